/*
 * Exception type that adds nothing to KanahaApplicationException beyond its own class, so callers
 * can catch it on its own.
 */
package com.ibm.tivoli.orchestrator.apptopo;

import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaApplicationException;

public class LogicalDeploymentException extends KanahaApplicationException {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" +
            "5724-F75\n" +
            "(C) Copyright IBM Corp.  2003, 2004\n" +
            "All Rights Reserved\n" +
            "US Government Users Restricted Rights -" +
            "Use, duplication or \n" +
            "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Each constructor passes its error code, together with any message parameter and nested cause
     * it receives, unchanged to the matching superclass constructor.
     */
    public LogicalDeploymentException(ErrorCode errorCode) {
        super(errorCode);
    }

    public LogicalDeploymentException(ErrorCode errorCode, Throwable nestedException) {
        super(errorCode, nestedException);
    }

    public LogicalDeploymentException(ErrorCode errorCode, String messageParameter, Throwable nestedException) {
        super(errorCode, messageParameter, nestedException);
    }

    public LogicalDeploymentException(ErrorCode errorCode, String messageParameter) {
        super(errorCode, messageParameter);
    }


}
