package com.quasavio.kanaha.datacentermodel.xmlimport;

import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaApplicationException;

/**
 * Generic base class for exception conditions in the DCM Importer. 
 */

public class DcmImportException extends KanahaApplicationException {
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n" //$NON-NLS-1$
		+ "(C) Copyright Example Vendor  2003, 2004\n" //$NON-NLS-1$
		+ "All Rights Reserved\n" //$NON-NLS-1$
		+ "US Government Users Restricted Rights -Use, duplication or \n" //$NON-NLS-1$
		+ "disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

	/**
	 * Generic <code>DcmImportException</code>.
	 * 
	 * @param code
	 *            {@link ErrorCode} of the exception to be thrown.
	 */

	public DcmImportException(ErrorCode code) {
		// This is a sibling of DcmAccessException, not a subclass or parent, so a catch of one
		// type never catches the other. Both extend KanahaApplicationException.
		super(code);
	}
	/**
	 * Generic <code>DcmImportException</code> with an
	 * <code>ErrorCode message parameter</code>.
	 * 
	 * @param code
	 *            {@link ErrorCode} of the exception to be thrown.
	 * @param messageParameter
	 *            Message parameter of the <code>ErrorCode</code> of the
	 *            exception to be thrown.
	 */

	public DcmImportException(ErrorCode code, String messageParameter) {
		super(code, messageParameter);
	}
	/**
	 * Generic <code>DcmImportException</code> with an
	 * <code>ErrorCode Message parameters</code>.
	 * 
	 * @param code
	 *            {@link ErrorCode} of the exception to be thrown.
	 * @param messageParameters
	 *            Message parameter of the <code>ErrorCode</code> of the
	 *            exception to be thrown.
	 */

	public DcmImportException(ErrorCode code, String[] messageParameters) {
		// Use this form when the error code's message takes more than one parameter.
		super(code, messageParameters);
	}
	/**
	 * Generic <code>DcmImportException</code> with an
	 * <code>ErrorCode message parameter</code> and nested exception.
	 * 
	 * @param code
	 *            {@link ErrorCode} of the exception to be thrown.
	 */

	public DcmImportException(
		ErrorCode code,
		String messageParameter,
		Throwable nestedException) {
		// messageParameter fills the error code's message. nestedException is passed on with it to
		// KanahaApplicationException.
		super(code, messageParameter, nestedException);
	}
}
