package com.ibm.tivoli.orchestrator.de.workflowlogexport;

import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.util.exception.ErrorCode;

/**
 * A workflow log export could not be done: a bad command option, an unreadable input file, a
 * database error or an unwritable output file.
 */
public class WorkflowLogExportException extends DeploymentException {

	public WorkflowLogExportException(ErrorCode errorCode) {
		super(errorCode);
	}

	public WorkflowLogExportException(ErrorCode errorCode, String messageParam) {
		super(errorCode, messageParam);
	}

	public WorkflowLogExportException(ErrorCode errorCode, String[] messageParams) {
		super(errorCode, messageParams);
	}

	public WorkflowLogExportException(ErrorCode errorCode, String messageParam, Throwable cause) {
		super(errorCode, messageParam, cause);
	}
}
