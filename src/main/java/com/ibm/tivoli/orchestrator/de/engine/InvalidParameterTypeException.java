package com.ibm.tivoli.orchestrator.de.engine;

import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.util.exception.ErrorCode;

/**
 * A parameter of a kind the callee cannot take, such as an array given to a Java plug-in.
 */
public class InvalidParameterTypeException extends DeploymentException {

	public InvalidParameterTypeException(ErrorCode errorCode) {
		super(errorCode);
	}
}
