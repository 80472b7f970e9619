/*
 * Exception type for LAS validation failures. It adds no state or behavior and only forwards each
 * constructor form to ValidationException, so callers can catch this kind apart from the other
 * validation errors.
 */
package com.ibm.tivoli.orchestrator.apptopo.exceptions;

import com.quasavio.kanaha.util.exception.ErrorCode;

/**
 * Signals that a logical application structure validation error has occurred
 */

public class LASValidationException extends ValidationException {
    public static final String IBM_COPYRIGHT =
      "Licensed Materials - Property of IBM\n" +
      "5724-F75\n" +
      "(C) Copyright IBM Corp.  2003, 2004\n" +
      "All Rights Reserved\n" +
      "US Government Users Restricted Rights -" +
      "Use, duplication or \n" +
      "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Each form takes the ErrorCode that names the failure; the other forms add a cause, a message
     * parameter or both, all passed up unchanged.
     */
    public LASValidationException(ErrorCode errorCode) {
        super(errorCode);
    }
    public LASValidationException(ErrorCode errorCode, Throwable nestedException){
        super(errorCode, nestedException);
    }
    public LASValidationException(ErrorCode errorCode, String messageParameter, Throwable nestedException){
        super(errorCode, messageParameter, nestedException);
    }

    public LASValidationException(ErrorCode errorCode, String messageParameter){
        super(errorCode, messageParameter);
    }
}
