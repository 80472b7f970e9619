package com.quasavio.ejb.operatingmode;

import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaApplicationException;

/**
 * Thrown when an operating mode is set to a name that is not one of the permitted modes; the
 * rejected name is the message parameter.
 */
public class InvalidOperatingModeException extends KanahaApplicationException {

    public InvalidOperatingModeException(String operatingMode) {
        super(ErrorCode.COPJEE049EejbInvalidOperatingMode, operatingMode);
    }
}
