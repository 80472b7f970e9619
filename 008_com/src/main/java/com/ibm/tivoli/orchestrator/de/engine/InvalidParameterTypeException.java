package com.ibm.tivoli.orchestrator.de.engine;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.quasavio.kanaha.de.DeploymentException;

/**
 * A parameter of a kind the callee cannot take, such as an array given to a Java plug-in.
 */
public class InvalidParameterTypeException extends DeploymentException {

	public InvalidParameterTypeException(DEErrorCode errorCode) {
		super(errorCode);
	}
}
