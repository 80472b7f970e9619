package com.ibm.tivoli.orchestrator.de.engine;

import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaSystemException;

/**
 * Unchecked: an error of the interpreter around a workflow rather than of the workflow itself (an
 * unknown request, an interrupted wait), which a workflow's catch blocks do not see.
 */
public class WorkflowInterpreterException extends KanahaSystemException {

	public WorkflowInterpreterException(ErrorCode errorCode, String messageParam) {
		super(errorCode, messageParam);
	}

	public WorkflowInterpreterException(ErrorCode errorCode, String messageParam, Throwable cause) {
		super(errorCode, messageParam, cause);
	}
}
