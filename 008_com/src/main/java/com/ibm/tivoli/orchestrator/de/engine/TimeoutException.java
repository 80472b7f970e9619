package com.ibm.tivoli.orchestrator.de.engine;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.quasavio.kanaha.de.DeploymentException;

/**
 * A request did not finish within the time its caller waited; carries the seconds waited.
 */
public class TimeoutException extends DeploymentException {

	private final double seconds;

	public TimeoutException(double seconds) {
		super(DEErrorCode.COPDEX041EunexpectedDeploymentError, "timeout after " + seconds + " s");
		this.seconds = seconds;
	}

	public double getSeconds() {
		return seconds;
	}
}
