package com.ibm.tivoli.orchestrator.de.workflowlogexport;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.quasavio.kanaha.de.DeploymentException;

/**
 * A workflow log export could not be done: a bad command option, an unreadable input file, a
 * database error or an unwritable output file.
 */
public class WorkflowLogExportException extends DeploymentException {

	public WorkflowLogExportException(DEErrorCode errorCode) {
		super(errorCode);
	}

	public WorkflowLogExportException(DEErrorCode errorCode, String messageParam) {
		super(errorCode, messageParam);
	}

	public WorkflowLogExportException(DEErrorCode errorCode, String[] messageParams) {
		super(errorCode, messageParams);
	}

	public WorkflowLogExportException(DEErrorCode errorCode, String messageParam, Throwable cause) {
		super(errorCode, messageParam, cause);
	}
}
