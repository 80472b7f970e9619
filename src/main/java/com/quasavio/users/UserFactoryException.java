package com.quasavio.users;

import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaApplicationException;

/**
 * A user factory could not be made or could not find, store or remove a user.
 */
public class UserFactoryException extends KanahaApplicationException {

    public UserFactoryException(ErrorCode errorCode, String messageParam) {
        super(errorCode, messageParam);
    }

    public UserFactoryException(ErrorCode errorCode, String messageParam, Throwable nestedException) {
        super(errorCode, messageParam, nestedException);
    }
}
