/*
 * Unchecked error for failed persistence work: the DAO classes throw it without declaring it,
 * mostly by wrapping an SQLException.
 */
package com.ibm.tivoli.orchestrator.de.dao;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.quasavio.kanaha.util.exception.KanahaSystemException;

import java.sql.SQLException;

public class PersistentStateException extends KanahaSystemException {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n(C) Copyright Example Vendor Inc.  2003, 2004, 2005\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.";

	public PersistentStateException(DEErrorCode errorCode) {
		super(errorCode);
	}

	/**
	 * Uses the persistent-state error code, passes the driver's message as the message parameter
	 * and keeps the SQLException as the cause.
	 */
	public PersistentStateException(SQLException cause) {
		super(DEErrorCode.COPDEX038EpersistentStateError, cause.getMessage(), cause);
	}

	public PersistentStateException(DEErrorCode errorCode, String messageParam, Throwable cause) {
		super(errorCode, messageParam, cause);
	}
}
