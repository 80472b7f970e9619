package com.quasavio.ejb.licensemanagement;

import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaApplicationException;

/**
 * Thrown by the licence allocation service and the licence brokers: an unknown broker, product or
 * host, an expired pool, too few free keys, or a database failure.
 */
public class LicenseManagementException extends KanahaApplicationException {

    public LicenseManagementException(ErrorCode errorCode, String messageParameter) {
        super(errorCode, messageParameter);
    }

    public LicenseManagementException(ErrorCode errorCode, String[] messageParameters) {
        super(errorCode, messageParameters);
    }

    public LicenseManagementException(ErrorCode errorCode, Throwable nestedException) {
        super(errorCode, nestedException);
    }
}
