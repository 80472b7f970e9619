package com.quasavio.kanaha.packager;

import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaApplicationException;

/**
 * A failure of the package builder: a file that cannot be written, read or fetched from the
 * repository, or a repository workflow that fails.
 */
public class PackagerException extends KanahaApplicationException {

    public PackagerException(ErrorCode errorCode, String messageParameter, Throwable cause) {
        super(errorCode, messageParameter, cause);
    }
}
