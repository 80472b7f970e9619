package com.ibm.tivoli.orchestrator.de.engine;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;

/**
 * An instruction's opcode names no executor class that can be loaded and built.
 */
public class InvalidOpcodeException extends WorkflowInterpreterException {

	public InvalidOpcodeException(String opcode, Throwable cause) {
		super(DEErrorCode.COPDEX040EunexpectedDeploymentEngineError, opcode, cause);
	}
}
