package com.quasavio.ejb.dcm.interaction;

import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaApplicationException;

/**
 * The checked exception of the DCM interaction beans. Each constructor only forwards to
 * KanahaApplicationException; the one taking another Kanaha application exception (a deployment,
 * data centre or licence management failure) keeps that exception's error code and message
 * parameters and makes it the cause.
 */
public class DcmInteractionException extends KanahaApplicationException {

    public DcmInteractionException(KanahaApplicationException kanahaException) {
        super(kanahaException);
    }

    public DcmInteractionException(ErrorCode errorCode) {
        super(errorCode);
    }

    public DcmInteractionException(ErrorCode errorCode, String messageParameter) {
        super(errorCode, messageParameter);
    }

    public DcmInteractionException(ErrorCode errorCode, String messageParameter, Throwable nestedException) {
        super(errorCode, messageParameter, nestedException);
    }

    public DcmInteractionException(ErrorCode errorCode, String[] messageParameters) {
        super(errorCode, messageParameters);
    }

    public DcmInteractionException(ErrorCode errorCode, String[] messageParameters, Throwable nestedException) {
        super(errorCode, messageParameters, nestedException);
    }
}
