package com.ibm.tivoli.orchestrator.de.engine;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;

/**
 * The thread running or awaiting a request was interrupted.
 */
public class DeploymentInterruptedException extends WorkflowInterpreterException {

	public DeploymentInterruptedException(InterruptedException cause) {
		super(DEErrorCode.COPDEX041EunexpectedDeploymentError, String.valueOf(cause.getMessage()), cause);
	}
}
