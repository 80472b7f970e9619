/*
 * Exception whose constructors let the caller choose the error code and pass one, two, three or an
 * array of message parameters, all forwarded to DcmAccessException.
 */
package com.quasavio.kanaha.datacentermodel.xmlimport;

import com.quasavio.kanaha.util.exception.ErrorCode;

class ObjectNotFoundException extends DcmAccessException {
    
    public static final String IBM_COPYRIGHT  = "Licensed Materials - Property of Example Vendor\n5724-F75\n(C) Copyright Example Vendor  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
    
    public ObjectNotFoundException(ErrorCode code, String parameter1, String parameter2) {
        // Separate parameters are packed into an array in the order given, so parameter1 always
        // comes first.
        super(code, new String[] {parameter1, parameter2});
    }

    public ObjectNotFoundException(ErrorCode code, String parameter1, String parameter2, String parameter3) {
        super(code, new String[] {parameter1, parameter2, parameter3});
    }

    /**
     * The single-parameter form hands the string straight to the matching DcmAccessException
     * constructor without wrapping it in an array.
     */
    public ObjectNotFoundException(ErrorCode code, String messageParameter) {
        super(code, messageParameter);
    }

    public ObjectNotFoundException(ErrorCode code, String[] messageParameters) {
        super(code, messageParameters);
    }

}
