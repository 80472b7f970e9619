/*
 * Exception type whose single constructor always pairs the caller's message with one fixed error
 * code from DEErrorCode, so every instance carries that same code and differs only in its message
 * text.
 */
package com.ibm.tivoli.orchestrator.dcmqueryengine.query;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.quasavio.kanaha.util.exception.KanahaSystemException;

public class NoSuchSpecialFieldException extends KanahaSystemException {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F75\n(C) Copyright Example Corp.  2003, 2004, 2005\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    public NoSuchSpecialFieldException(String msg) {
        super(DEErrorCode.COPDEX064EdcmqeNoSuchSpecialField, msg);
    }
}
