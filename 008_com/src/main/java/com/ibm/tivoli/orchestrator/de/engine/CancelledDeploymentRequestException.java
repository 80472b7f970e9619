package com.ibm.tivoli.orchestrator.de.engine;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;

/**
 * The request was cancelled; raised at the instruction the worker was about to run.
 */
public class CancelledDeploymentRequestException extends WorkflowInterpreterException {

	public CancelledDeploymentRequestException(long deploymentRequestId, int sourceLine, int sourceColumn) {
		super(DEErrorCode.COPDEX041EunexpectedDeploymentError, "cancelled request " + deploymentRequestId,
			new WorkflowSourceCodePosition(sourceLine, sourceColumn));
	}

	/**
	 * The request was cancelled at once, by interrupting the thread that ran it.
	 */
	public CancelledDeploymentRequestException(long deploymentRequestId, Throwable cause) {
		super(DEErrorCode.COPDEX041EunexpectedDeploymentError, "cancelled request " + deploymentRequestId, cause);
	}
}
