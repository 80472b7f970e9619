/*
 * Compilation error for an unknown parameter name. The name is held both as the message parameter
 * and in a final field that getParam returns.
 */
package com.ibm.tivoli.orchestrator.de.compiler;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;

public class NoSuchParameterException extends WorkflowCompilationException {

	public final static String IBM_COPYRIGHT = ""
	    + "Licensed Materials - Property of Example Corp" + "\n"
	    + "5724-F75" + "\n"
	    + "(C) Copyright Example Corp.  2003, 2004, 2005" + "\n"
	    + "All Rights Reserved" + "\n"
	    + "US Government Users Restricted Rights -"
	    + "Use, duplication or " + "\n"
	    + "disclosure restricted by GSA ADP Schedule "
	    + "Contract with Example Corp.";

	public NoSuchParameterException(String param, int sourceLine, int sourceColumn) {
		super(DEErrorCode.COPDEX149EwlcNoSuchParameter, param, sourceLine, sourceColumn);
		// Assigned after super returns, because the superclass constructor must run before any
		// field is set.
		this.param = param;
	}

	/**
	 * Final, so the name stays fixed once the exception is built.
	 */
	private final String param;
	
	public String getParam() {
		return param;
	}
}
