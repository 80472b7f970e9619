package com.quasavio.kanaha.util;

import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaApplicationException;

/**
 * Thrown by ShellCommandHelper when a local command cannot be started or ends with a non-zero
 * exit value.
 */
public class ShellCommandException extends KanahaApplicationException {

    public ShellCommandException(ErrorCode errorCode, String[] messageParams) {
        super(errorCode, messageParams);
    }

    public ShellCommandException(ErrorCode errorCode, String messageParam, Throwable nestedException) {
        super(errorCode, messageParam, nestedException);
    }
}
