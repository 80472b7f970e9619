/*
 * Exception type that adds no fields or behaviour beyond its own class, so callers can catch it
 * apart from other application exceptions. It carries an error code, with an optional message
 * parameter and nested cause.
 */
package com.ibm.tivoli.orchestrator.apptopo;

import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaApplicationException;

/** An exception which is thrown when there are not enough resources for a logical deployment request.
 */
public class InsufficientResourcesException extends KanahaApplicationException {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" +
            "5724-F75\n" +
            "(C) Copyright IBM Corp.  2003, 2004\n" +
            "All Rights Reserved\n" +
            "US Government Users Restricted Rights -" +
            "Use, duplication or \n" +
            "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * All four constructors pass their arguments unchanged to the matching
     * KanahaApplicationException constructor.
     */
    public InsufficientResourcesException(ErrorCode errorCode) {
        super(errorCode);
    }

    public InsufficientResourcesException(ErrorCode errorCode, Throwable nestedException) {
        super(errorCode, nestedException);
    }

    public InsufficientResourcesException(ErrorCode errorCode, String messageParameter, Throwable nestedException) {
        super(errorCode, messageParameter, nestedException);
    }

    public InsufficientResourcesException(ErrorCode errorCode, String messageParameter) {
        super(errorCode, messageParameter);
    }


}
