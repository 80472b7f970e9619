/*
 * Exception type for requirement validation failures. It adds no state or behavior and forwards
 * each constructor form to ValidationException, so a handler for ValidationException also catches
 * it.
 */
package com.ibm.tivoli.orchestrator.apptopo.exceptions;

import com.quasavio.kanaha.util.exception.ErrorCode;

/**
 * Signals that a requirement validation error has occurred
 */

public class RequirementValidationException extends ValidationException {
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
    public RequirementValidationException(ErrorCode errorCode) {
        super(errorCode);
    }
    public RequirementValidationException(ErrorCode errorCode, Throwable nestedException){
        super(errorCode, nestedException);
    }
    public RequirementValidationException(ErrorCode errorCode, String messageParameter, Throwable nestedException){
        super(errorCode, messageParameter, nestedException);
    }

    public RequirementValidationException(ErrorCode errorCode, String messageParameter){
        super(errorCode, messageParameter);
    }
}
