package com.quasavio.kanaha.datacentermodel.xmlimport;

import com.quasavio.kanaha.util.exception.ErrorCode;

/**
 * Exception raised when a object's delete method is called that does not support
 * delete functionality.
 */
class DeleteNotSupportedException extends DcmAccessException {
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n" //$NON-NLS-1$
		+ "(C) Copyright Example Vendor  2003, 2004\n" //$NON-NLS-1$
		+ "All Rights Reserved\n" //$NON-NLS-1$
		+ "US Government Users Restricted Rights -Use, duplication or \n" //$NON-NLS-1$
		+ "disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

	/**
	 * The delete-not-supported code is always used, with messageParameter filling its message.
	 */
	public DeleteNotSupportedException(String messageParameter) {
		super(
			ErrorCode.COPCOM169EdcmDeleteNotSupported,
			messageParameter);
	}
}
