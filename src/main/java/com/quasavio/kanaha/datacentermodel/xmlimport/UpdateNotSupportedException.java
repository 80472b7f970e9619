/*
 * Exception that passes one message parameter to DcmAccessException under the fixed error code
 * COPCOM168EdcmUpdateNotSupported.
 */
package com.quasavio.kanaha.datacentermodel.xmlimport;

import com.quasavio.kanaha.util.exception.ErrorCode;

class UpdateNotSupportedException extends DcmAccessException {
    
    public static final String IBM_COPYRIGHT  = "Licensed Materials - Property of Example Vendor\n5724-F75\n(C) Copyright Example Vendor  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
    
    public UpdateNotSupportedException(String messageParameter) {
        // Only the message text varies between instances; the error code is the same every time.
        super( ErrorCode.COPCOM168EdcmUpdateNotSupported, messageParameter );
    }

}
