package com.quasavio.kanaha.util.snmp;

import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaApplicationException;

/**
 * Thrown by SNMPHelper when a device cannot be reached or its answer reports an error or holds no
 * value.
 */
public class SNMPException extends KanahaApplicationException {

    public SNMPException(ErrorCode errorCode, String[] messageParams) {
        super(errorCode, messageParams);
    }

    public SNMPException(ErrorCode errorCode, String messageParam, Throwable nestedException) {
        super(errorCode, messageParam, nestedException);
    }
}
