/*
 * Signals a failed export of data centre model objects: each constructor hands its error code, and
 * any message parameters or cause, straight to the superclass.
 */
package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaApplicationException;

/**
 * Exceptions for exporting Data Centre Model. 
 * 
 *
 */
public class DcmExportException extends KanahaApplicationException {

	public static final String IBM_COPYRIGHT =
		"Licensed Materials - Property of Acme" + '\n' + "5724-F75" + '\n' + "(C) Copyright Acme Corp.  2003, 2004" + '\n' + "All Rights Reserved" + '\n' + "US Government Users Restricted Rights -"
			+ "Use, duplication or " + '\n' + "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

	public DcmExportException(ErrorCode code) {
		super(code);
	}

	/**
	 * Single-parameter form; the export base class passes the literal text "null" here when handed
	 * a missing object.
	 */
	public DcmExportException(ErrorCode code, String messageParameter) {
		super(code, messageParameter);
	}

	/**
	 * Keeps the underlying failure as the cause so it stays attached to the export error.
	 */
	public DcmExportException(ErrorCode code, String messageParameter, Throwable nestedException) {
		super(code, messageParameter, nestedException);
	}

	/**
	 * Array form; lookups pass two values, the missing item's class name and its id.
	 */
	public DcmExportException(ErrorCode code, String[] messageParameters) {
		super(code, messageParameters);
	}

}
