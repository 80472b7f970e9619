/*
 * A system-level UI exception built from an ErrorCode with optional message parameters and cause.
 * Each constructor forwards its arguments to KanahaSystemException. The last constructor turns an
 * application exception into a system one.
 */
package com.quasavio.kanaha.webui;

import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaApplicationException;
import com.quasavio.kanaha.util.exception.KanahaSystemException;

/**
 * All Orchestrator UI system exceptions should be  one of subclasses of this class.<br /> 
 *  
 */

public class UISystemException extends KanahaSystemException {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * Constructor.
     * @param errorCode    The error code that represents this exception.
     */
    public UISystemException( ErrorCode errorCode ) {
        super( errorCode );
    }

    public UISystemException(ErrorCode errorCode, String messageParam) {
        super(errorCode,messageParam);
    }

    public UISystemException(ErrorCode errorCode, String[] messageParameters) {
        super(errorCode, messageParameters );
    }

    public UISystemException(ErrorCode errorCode, String messageParam, Throwable nestedException) {
        super(errorCode,messageParam, nestedException);
    }

    /**
     * Copies only the error code and message parameters; exc itself is not passed on as the nested
     * cause.
     */
    public UISystemException(KanahaApplicationException exc) {
        super( exc.getErrorCode(), exc.getMessageParameters() );
    }
}
