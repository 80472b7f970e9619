package com.ibm.tivoli.orchestrator.de.engine;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.quasavio.kanaha.de.DeploymentException;

/**
 * The request was cancelled; raised at the instruction the worker was about to run.
 */
public class CancelledDeploymentRequestException extends DeploymentException {

	public CancelledDeploymentRequestException(long deploymentRequestId, int sourceLine, int sourceColumn) {
		super(DEErrorCode.COPDEX041EunexpectedDeploymentError, "cancelled request " + deploymentRequestId);
		setSourcePosition(sourceLine, sourceColumn);
	}

	/**
	 * The request was cancelled at once, by interrupting the thread that ran it.
	 */
	public CancelledDeploymentRequestException(long deploymentRequestId, Throwable cause) {
		super(DEErrorCode.COPDEX041EunexpectedDeploymentError, "cancelled request " + deploymentRequestId, cause);
	}
}
