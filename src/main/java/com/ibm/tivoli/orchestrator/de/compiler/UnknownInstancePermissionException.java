/*
 * Compilation error for an instance permission string, holding the string together with the source
 * line and column. The string becomes the message parameter and stays readable through
 * getPermission.
 */
package com.ibm.tivoli.orchestrator.de.compiler;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;

public class UnknownInstancePermissionException extends WorkflowCompilationException {

	public final static String IBM_COPYRIGHT = ""
	    + "Licensed Materials - Property of Example Corp" + "\n"
	    + "5724-F75" + "\n"
	    + "(C) Copyright Example Corp.  2003, 2004, 2005" + "\n"
	    + "All Rights Reserved" + "\n"
	    + "US Government Users Restricted Rights -"
	    + "Use, duplication or " + "\n"
	    + "disclosure restricted by GSA ADP Schedule "
	    + "Contract with Example Corp.";

	public UnknownInstancePermissionException(String permission, int sourceLine, int sourceColumn) {
		super(DEErrorCode.COPDEX150EwlcUnknownInstancePermission, permission, sourceLine, sourceColumn);
		// Set after the super call, since Java runs the superclass constructor first.
		this.permission = permission;
	}

	/**
	 * Final, so the permission reported never changes after construction.
	 */
	private final String permission;
	
	public String getPermission() {
		return permission;
	}
}
