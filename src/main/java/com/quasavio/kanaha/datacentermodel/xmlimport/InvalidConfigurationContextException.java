/*
 * Signals that a configuration is not valid for a context, always with error code
 * COPCOM101Edcm_isNotValidFor_.
 */
package com.quasavio.kanaha.datacentermodel.xmlimport;

import com.quasavio.kanaha.util.exception.ErrorCode;

class InvalidConfigurationContextException extends DcmAccessException {

	public static final String IBM_COPYRIGHT = 
	    "Licensed Materials - Property of Example Vendor\n" +
		"5724-F75\n" +
	    "(C) Copyright Example Vendor  2003, 2004\n" +
	    "All Rights Reserved\n" +
	    "US Government Users Restricted Rights -" +
	    "Use, duplication or \n" +
	    "disclosure restricted by GSA ADP Schedule Contract with Example Vendor";

	/**
	 * The array holds config first and then context, which is the reverse of the argument order.
	 */
	public InvalidConfigurationContextException( String context, String config ) {
        super( ErrorCode.COPCOM101Edcm_isNotValidFor_ , new String[] { config, context } );
    }
}
