/*
 * Serves as the public base for package-private exceptions such as AttributeNotFoundException,
 * each of which fixes its own error code; every constructor here forwards its arguments unchanged
 * to KanahaApplicationException.
 */
package com.quasavio.kanaha.datacentermodel.xmlimport;

import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaApplicationException;

/**
 * Base class for exceptions thrown while working with DCM data.
 */

public class DcmAccessException extends KanahaApplicationException {
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n" //$NON-NLS-1$
		+ "(C) Copyright Example Vendor  2003, 2004\n" //$NON-NLS-1$
		+ "All Rights Reserved\n" //$NON-NLS-1$
		+ "US Government Users Restricted Rights -Use, duplication or \n" //$NON-NLS-1$
		+ "disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

	public DcmAccessException(ErrorCode errorCode) {
		super(errorCode);
	}
	public DcmAccessException(ErrorCode errorCode, String messageParameter) {
		super(errorCode, messageParameter);
	}
	/**
	 * Use the array form when the error code's message takes several parameters rather than one.
	 */
	public DcmAccessException(ErrorCode errorCode, String[] messageParameters) {
		super(errorCode, messageParameters);
	}
	/**
	 * Keeps the causing Throwable as the nested exception alongside the code and one message
	 * parameter.
	 */
	public DcmAccessException(
		ErrorCode errorCode,
		String messageParameter,
		Throwable nestedException) {
		super(errorCode, messageParameter, nestedException);
	}
}
