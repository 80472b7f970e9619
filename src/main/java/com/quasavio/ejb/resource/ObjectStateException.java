package com.quasavio.ejb.resource;

import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaApplicationException;

/**
 * Thrown when a DCM object is not in the state an operation needs: locked by someone else, not
 * locked under the given key, not in the pool or cluster it should be in, or lacking the
 * attribute (maintenance, failure, operating mode) that is to be set.
 */
public class ObjectStateException extends KanahaApplicationException {

    public ObjectStateException(ErrorCode errorCode) {
        super(errorCode);
    }

    public ObjectStateException(ErrorCode errorCode, String messageParameter) {
        super(errorCode, messageParameter);
    }

    public ObjectStateException(ErrorCode errorCode, String[] messageParameters) {
        super(errorCode, messageParameters);
    }
}
