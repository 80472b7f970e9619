/*
 * Exception type that adds no fields or behaviour beyond its own class. It only forwards an error
 * code, an optional message parameter and an optional nested cause to KanahaApplicationException,
 * so it can be caught apart from other application exceptions.
 */
package com.ibm.tivoli.orchestrator.apptopo;

import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaApplicationException;

public class DcfException extends KanahaApplicationException {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" +
            "5724-F75\n" +
            "(C) Copyright IBM Corp.  2003, 2004\n" +
            "All Rights Reserved\n" +
            "US Government Users Restricted Rights -" +
            "Use, duplication or \n" +
            "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Each of the four constructors passes its arguments unchanged to the matching superclass
     * constructor and keeps no state of its own.
     */
    public DcfException(ErrorCode errorCode) {
        super(errorCode);
    }

    public DcfException(ErrorCode errorCode, Throwable nestedException) {
        super(errorCode, nestedException);
    }

    public DcfException(ErrorCode errorCode, String messageParameter, Throwable nestedException) {
        super(errorCode, messageParameter, nestedException);
    }

    public DcfException(ErrorCode errorCode, String messageParameter) {
        super(errorCode, messageParameter);
    }

}
