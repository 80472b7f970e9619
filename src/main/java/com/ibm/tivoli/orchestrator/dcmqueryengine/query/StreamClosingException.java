/*
 * Unchecked Kanaha system exception for a stream that failed to close, always reported under the
 * could-not-close-input-stream error code.
 */
package com.ibm.tivoli.orchestrator.dcmqueryengine.query;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.quasavio.kanaha.util.exception.KanahaSystemException;

/**
 * Thrown when an input stream could not be closed.
 */

public class StreamClosingException extends KanahaSystemException {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Sample Vendor Inc."+"\n"+
    "5724-F75"+"\n"+
    "(C) Copyright Sample Vendor Inc.  2003, 2004, 2005"+"\n"+
    "All Rights Reserved"+"\n"+
    "US Government Users Restricted Rights -"+
    "Use, duplication or "+"\n"+
    "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Inc.";

    /**
     * Only the message parameter and the cause vary; the error code is fixed by the superclass
     * call.
     */
    public StreamClosingException(String messageParameter, Throwable nestedException) {
        super(DEErrorCode.COPDEX066EdcmqeCouldNotCloseInputStream, messageParameter, nestedException);
    }

}
