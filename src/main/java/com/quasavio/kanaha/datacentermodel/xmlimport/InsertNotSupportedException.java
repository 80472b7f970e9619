/*
 * Signals that an insert is not supported, always with error code COPCOM148EdcmInsertNotSupported
 * and the caller's single message parameter; package-private, so only code in this package can
 * construct it.
 */
package com.quasavio.kanaha.datacentermodel.xmlimport;

import com.quasavio.kanaha.util.exception.ErrorCode;

class InsertNotSupportedException extends DcmAccessException {

	public static final String IBM_COPYRIGHT = 
	    "Licensed Materials - Property of Example Vendor\n" +
		"5724-F75\n" +
	    "(C) Copyright Example Vendor  2003, 2004\n" +
	    "All Rights Reserved\n" +
	    "US Government Users Restricted Rights -" +
	    "Use, duplication or \n" +
	    "disclosure restricted by GSA ADP Schedule Contract with Example Vendor";

	public InsertNotSupportedException( String messageParameter ) {
        super( ErrorCode.COPCOM148EdcmInsertNotSupported , messageParameter );
    }
}
