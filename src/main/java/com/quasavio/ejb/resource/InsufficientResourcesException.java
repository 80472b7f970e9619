package com.quasavio.ejb.resource;

import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaApplicationException;

/**
 * Thrown by the resource managers when a pool, cluster or subnet has nothing left to hand out:
 * no server to allocate or remove, no free IP address.
 */
public class InsufficientResourcesException extends KanahaApplicationException {

    public InsufficientResourcesException(ErrorCode errorCode, String[] messageParameters) {
        super(errorCode, messageParameters);
    }
}
