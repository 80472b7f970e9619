/*
 * Common parent of the LAS, LDT and requirement validation exceptions, so a single handler for
 * this type catches all three. It adds no state and forwards each constructor form to the
 * application exception base.
 */
package com.ibm.tivoli.orchestrator.apptopo.exceptions;

import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaApplicationException;

/**
 * Base validation exception class
 */

public class ValidationException extends KanahaApplicationException {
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
    public ValidationException(ErrorCode errorCode) {
        super(errorCode);
    }
    public ValidationException(ErrorCode errorCode, Throwable nestedException){
        super(errorCode, nestedException);
    }
    public ValidationException(ErrorCode errorCode, String messageParameter, Throwable nestedException){
        super(errorCode, messageParameter, nestedException);
    }

    public ValidationException(ErrorCode errorCode, String messageParameter){
        super(errorCode, messageParameter);
    }
}
