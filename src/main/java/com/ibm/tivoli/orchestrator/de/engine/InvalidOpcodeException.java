package com.ibm.tivoli.orchestrator.de.engine;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.quasavio.kanaha.de.DeploymentException;

/**
 * An instruction's opcode names no executor class that can be loaded and built.
 */
public class InvalidOpcodeException extends DeploymentException {

	public InvalidOpcodeException(String opcode, Throwable cause) {
		super(DEErrorCode.COPDEX040EunexpectedDeploymentEngineError, opcode, cause);
	}
}
