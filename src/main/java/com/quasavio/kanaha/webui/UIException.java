/*
 * An application-level UI exception that carries an ErrorCode plus optional message parameters and
 * a nested cause. Each constructor passes its arguments unchanged to the matching
 * KanahaApplicationException constructor and adds nothing of its own.
 */
package com.quasavio.kanaha.webui;

import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaApplicationException;

/**
 * All Orchestrator UI exceptions should be  one of subclasses of this class.<br /> 
 */
public class UIException extends KanahaApplicationException {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * Constructor.
     * @param errorCode    The error code that represents this exception.
     */
    public UIException(ErrorCode errorCode) {
        super(errorCode);
    }

    public UIException(ErrorCode errorCode, String messageParam) {
        super(errorCode,messageParam);
    }

    public UIException(ErrorCode errorCode, String messageParam, Throwable nestedException) {
        super(errorCode,messageParam, nestedException);
    }

 

    /**
     * For error codes whose message takes several parameters, supplied in array order.
     */
    public UIException(ErrorCode errorCode, String[] messageParameters) {
        super(errorCode, messageParameters);
    }

    public UIException(ErrorCode errorCode, String[] messageParameters, Throwable nestedException) {
        super(errorCode, messageParameters, nestedException);
    }    
  
    /**
     * Keeps the cause without adding any message parameter.
     */
    public UIException(ErrorCode errorCode, Throwable nestedException) {
        super(errorCode,nestedException);
    }

      
}
