package com.quasavio.kanaha.util.exception;

/**
 * This exception is thrown when an operation request times out.
 *
 */
public class TimeOutException extends KanahaApplicationException {
    
    /**
     * IBM Copyright.
     */
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
    /**
     * creates a generic exception with the timed out error code
     */
    
    public TimeOutException() {
        // Always uses the fixed operation-timed-out error code, with no message parameters.
        super(ErrorCode.COPCOM116EoperationTimedOut);
    }
    
    /**
     * creates an exception with the timed out error code and a given parameter.
     * the parameter will be substituted in the message, 
     * so that the message can be more descriptive
     * @param errorParameter  Parameter for the message digits
     */
    public TimeOutException(String errorParameter) {
        // Same error code as the no-argument form. The text fills the message's placeholder.
        super(ErrorCode.COPCOM116EoperationTimedOut, errorParameter);
    }
    /**
     * creates an exception with the error code and a given parameter.
     * the parameter will be substituted in the message, 
     * so that the message can be more descriptive
     * @param errorCode  error code used to find the message
     * @param errorParameter  Parameter for the message digits
     */
    public TimeOutException(
        ErrorCode errorCode,
        String errorParameter) {
        // Lets the caller choose the error code while keeping the timeout exception type.
        super(errorCode, errorParameter);
    }
}
