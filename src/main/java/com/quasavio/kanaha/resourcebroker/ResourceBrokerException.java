package com.quasavio.kanaha.resourcebroker;

import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaApplicationException;

/**
 * Base class for exceptions thrown by the Resource Broker component.
 *
 */
public class ResourceBrokerException extends KanahaApplicationException {
    /**
     * ResourceBrokerBean wraps LoginException, PrivilegedActionException and RuntimeException in
     * COPPEZ079EunexpectedResourceBrokerError through the Throwable constructor. persist() instead
     * reuses the error code of the DataCenterException it wraps.
     */
    public static final java.lang.String IBM_COPYRIGHT = "Licensed Materials - Property of Example\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * Constructs a new exception for the Resource Broker
     * component. The exception is associated with the specified error code
     * that defines the meaning and nature of the exception that has occured.
     * @param errorCode
     */
    public ResourceBrokerException(ErrorCode errorCode) {
        // The error code alone selects the message text; no parameters are substituted.
        super(errorCode);
    }

    /**
     * Constructs a new exception for the Resource Broker
     * component. The exception is associated with the specified error code
     * that defines the meaning and nature of the exception that has occured, and
     * a single parameter to be substituted into the error message text.
     * @param errorCode
     * @param messageParameter
     */
    public ResourceBrokerException(ErrorCode errorCode, String messageParameter) {
        super(errorCode, messageParameter);
    }

    /**
     * Constructs a new exception for the Resource Broker
     * component. The exception is associated with the specified error code
     * that defines the meaning and nature of the exception that has occured, a
     * single parameter to be substituted into the error message text, and an
     * exception that caused this exception to be thrown.
     * @param errorCode
     * @param messageParameter
     * @param cause
     */
    public ResourceBrokerException(ErrorCode errorCode,
            String messageParameter, Throwable cause) {
        // The parameter fills the message text, while the cause is kept as the nested exception.
        super(errorCode, messageParameter, cause);
    }

    /**
     * Constructs a new exception for the Resource Broker
     * component. The exception is associated with the specified error code
     * that defines the meaning and nature of the exception that has occured,
     * and a set of parameters to be substituted into the error message text.
     * @param errorCode
     * @param messageParameters
     */
    public ResourceBrokerException(ErrorCode errorCode,
            String[] messageParameters) {
        // The parameters are substituted into the error message text in array order.
        super(errorCode, messageParameters);
    }

    /**
     * Constructs a new exception for the Resource Broker
     * component. The exception is associated with the specified error code
     * that defines the meaning and nature of the exception that has occured,
     * and an exception that caused this exception to be thrown.
     * @param errorCode
     * @param nestedException
     */
    public ResourceBrokerException(ErrorCode errorCode, Throwable nestedException) {
        // The nested exception is passed through unchanged. Callers log these exceptions with
        // getLogString() or getMessage().
        super(errorCode, nestedException);
    }
}
