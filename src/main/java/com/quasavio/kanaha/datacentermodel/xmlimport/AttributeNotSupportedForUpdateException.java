/*
 * Reports an attempt to update an attribute that cannot be updated, as a DcmAccessException tied
 * to one error code; both constructors pass that same code.
 */
package com.quasavio.kanaha.datacentermodel.xmlimport;

import com.quasavio.kanaha.util.exception.ErrorCode;

/**
 *	Exception used when trying to update an attribute that is not 
 *	supported for update.
 */
class AttributeNotSupportedForUpdateException extends DcmAccessException {
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n" //$NON-NLS-1$
		+ "(C) Copyright Example Vendor  2003, 2004\n" //$NON-NLS-1$
		+ "All Rights Reserved\n" //$NON-NLS-1$
		+ "US Government Users Restricted Rights -Use, duplication or \n" //$NON-NLS-1$
		+ "disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

	public AttributeNotSupportedForUpdateException(String messageParameter) {
		super(
			ErrorCode.COPCOM149EdcmAttributeNotSupportedForUpdate,
			messageParameter);
	}

	/**
	 * Use this form to keep the underlying failure as the nested exception while still reporting
	 * the update-not-supported code with its message parameter.
	 */
	public AttributeNotSupportedForUpdateException(
		String messageParameter,
		Throwable nestedException) {
		super(
			ErrorCode.COPCOM149EdcmAttributeNotSupportedForUpdate,
			messageParameter,
			nestedException);
	}
}
