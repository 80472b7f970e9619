package com.ibm.tivoli.orchestrator.apptopo.template;

import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaApplicationException;

/**
 * Every constructor reports the same error code; only the message parameters and the cause differ.
 */
public class SubnetlessInterfaceException extends KanahaApplicationException {
    public final static String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n"
            + "5724-F75\n"
            + "(C) Copyright IBM Corp.  2003, 2004\n"
            + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -Use, duplication or \n"
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Shared by all constructors, so callers cannot raise this exception with another code.
	 */
	private static final ErrorCode ERROR_CODE = ErrorCode.COPJEE275EDefinedInterfaceNotUsed;

	/**
	 * Constructs a new exception with no detailed message
	 */
	public SubnetlessInterfaceException() {
		super(ERROR_CODE);
	}

	/**
	 * Constructs a new exception with the given detailed message
	 *
	 * @param messageParameter message parameter
	 */
	public SubnetlessInterfaceException(String messageParameter) {
		super(ERROR_CODE, messageParameter);
	}

	/**
	 * Constructs a new exception with the given detailed message and cause
	 *
	 * @param messageParameter message parameter
	 * @param nestedException nested exception
	 */
	public SubnetlessInterfaceException(String messageParameter, Throwable nestedException) {
		// The nested exception is passed on as the cause, together with the same fixed error code.
		super(ERROR_CODE, messageParameter, nestedException);
	}

	/**
	 * Constructs a new exception with the given detailed message
	 *
	 * @param messageParameters message parameters
	 */
	public SubnetlessInterfaceException(String[] messageParameters) {
		super(ERROR_CODE, messageParameters);
	}


}
