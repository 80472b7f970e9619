package com.quasavio.kanaha.de;

import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaSystemException;

/**
 * The unchecked exception of the deployment engine, for failures the caller cannot recover from
 * (database and configuration errors). Each constructor only forwards to KanahaSystemException.
 */
public class DeploymentSystemException extends KanahaSystemException {

    public DeploymentSystemException(ErrorCode errorCode) {
        super(errorCode);
    }

    public DeploymentSystemException(ErrorCode errorCode, String messageParameter, Throwable nestedException) {
        super(errorCode, messageParameter, nestedException);
    }

    public DeploymentSystemException(ErrorCode errorCode, Throwable nestedException) {
        super(errorCode, nestedException);
    }
}
