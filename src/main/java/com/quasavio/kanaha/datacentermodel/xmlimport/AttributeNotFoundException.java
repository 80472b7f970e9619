/*
 * Reports a missing attribute as a DcmAccessException whose error code is always the
 * attribute-not-found code; only the message parameter varies.
 */
package com.quasavio.kanaha.datacentermodel.xmlimport;

import com.quasavio.kanaha.util.exception.ErrorCode;

/**
 * Exception raised when an attribute cannot be found.
 */
class AttributeNotFoundException extends DcmAccessException {
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n" //$NON-NLS-1$
		+ "(C) Copyright Example Vendor  2003, 2004\n" //$NON-NLS-1$
		+ "All Rights Reserved\n" //$NON-NLS-1$
		+ "US Government Users Restricted Rights -Use, duplication or \n" //$NON-NLS-1$
		+ "disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

	/**
	 * The single argument fills the error code's message parameter; this class offers no way to
	 * attach a nested cause.
	 */
	public AttributeNotFoundException(String messageParameter) {
		super(
			ErrorCode.COPCOM146EdcmAttributeNotFound,
			messageParameter);
	}
}
