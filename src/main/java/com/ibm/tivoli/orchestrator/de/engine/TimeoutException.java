package com.ibm.tivoli.orchestrator.de.engine;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.quasavio.kanaha.de.DeploymentException;

/**
 * A request did not finish within the time its caller waited; its message gives the seconds waited.
 */
public class TimeoutException extends DeploymentException {

	public TimeoutException(double seconds) {
		super(DEErrorCode.COPDEX041EunexpectedDeploymentError, "timeout after " + seconds + " s");
	}
}
