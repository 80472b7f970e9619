package com.ibm.tivoli.orchestrator.de.engine;

import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.util.exception.ErrorCode;

/**
 * Base of the errors the workflow interpreter raises while it runs a request.
 */
public class WorkflowInterpreterException extends DeploymentException {

	public WorkflowInterpreterException(ErrorCode errorCode, String messageParam) {
		super(errorCode, messageParam);
	}

	public WorkflowInterpreterException(ErrorCode errorCode, String[] messageParams) {
		super(errorCode, messageParams);
	}

	public WorkflowInterpreterException(ErrorCode errorCode, String messageParam, Throwable cause) {
		super(errorCode, messageParam, cause);
	}

	/**
	 * The same error, placed at a position of the running workflow's source.
	 */
	public WorkflowInterpreterException(ErrorCode errorCode, String messageParam, WorkflowSourceCodePosition position) {
		super(errorCode, messageParam);
		if (position != null) {
			setSourcePosition(position.line, position.column);
		}
	}
}
