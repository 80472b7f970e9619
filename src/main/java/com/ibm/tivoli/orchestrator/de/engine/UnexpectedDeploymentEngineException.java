package com.ibm.tivoli.orchestrator.de.engine;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaSystemException;

/**
 * Unchecked: a failure of the engine itself (JNDI, JMS, sign-in), not of the workflow it runs.
 */
public class UnexpectedDeploymentEngineException extends KanahaSystemException {

	public UnexpectedDeploymentEngineException(Throwable cause) {
		super(DEErrorCode.COPDEX040EunexpectedDeploymentEngineError, String.valueOf(cause.getMessage()), cause);
	}

	public UnexpectedDeploymentEngineException(ErrorCode errorCode, Throwable cause) {
		super(errorCode, String.valueOf(cause.getMessage()), cause);
	}

	public UnexpectedDeploymentEngineException(ErrorCode errorCode, String messageParam, Throwable cause) {
		super(errorCode, messageParam, cause);
	}
}
