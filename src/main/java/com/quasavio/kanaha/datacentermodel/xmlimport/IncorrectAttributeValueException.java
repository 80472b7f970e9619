/*
 * Signals an XML attribute whose value is not accepted; each constructor packs its strings, in the
 * order given, into the parameter array passed to DcmAccessException along with an error code.
 */
package com.quasavio.kanaha.datacentermodel.xmlimport;

import com.quasavio.kanaha.util.exception.ErrorCode;

class IncorrectAttributeValueException extends DcmAccessException {

	public static final String IBM_COPYRIGHT = 
	    "Licensed Materials - Property of Example Vendor\n" +
		"5724-F75\n" +
	    "(C) Copyright Example Vendor  2003, 2004\n" +
	    "All Rights Reserved\n" +
	    "US Government Users Restricted Rights -" +
	    "Use, duplication or \n" +
	    "disclosure restricted by GSA ADP Schedule Contract with Example Vendor";

	/**
	 * Uses the fixed error code COPCOM147EdcmIncorrectAttributeValue; the caller provides every
	 * message parameter.
	 */
	public IncorrectAttributeValueException( String messageParameter[] ) {
        super( ErrorCode.COPCOM147EdcmIncorrectAttributeValue , messageParameter );
    }
    
    public IncorrectAttributeValueException( ErrorCode messageKey, String object, String attribute) {
        super( messageKey, new String[] { object, attribute });
    }
    
    public IncorrectAttributeValueException( ErrorCode messageKey, String dataString, String attributeName, String correctValue) {
        super( messageKey, new String[] { dataString, attributeName, correctValue });
    }
    /**
     * Passes the single parameter straight to the DcmAccessException constructor that takes one
     * string.
     */
    public IncorrectAttributeValueException( ErrorCode messageKey, String messageParameter ) {
        super( messageKey, messageParameter );
    }
    
    public IncorrectAttributeValueException( ErrorCode messageKey, String messageParameter[] ) {
        super( messageKey, messageParameter );
    }

}
