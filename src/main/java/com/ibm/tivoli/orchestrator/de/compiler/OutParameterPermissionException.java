/*
 * Compilation error carrying a parameter name and its source position under the out-parameter
 * permission error code. The name is only passed into the message.
 */
package com.ibm.tivoli.orchestrator.de.compiler;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;

public class OutParameterPermissionException extends WorkflowCompilationException {

	public final static String IBM_COPYRIGHT = ""
	    + "Licensed Materials - Property of Example Corp" + "\n"
	    + "5724-F75" + "\n"
	    + "(C) Copyright Example Corp.  2003, 2004, 2005" + "\n"
	    + "All Rights Reserved" + "\n"
	    + "US Government Users Restricted Rights -"
	    + "Use, duplication or " + "\n"
	    + "disclosure restricted by GSA ADP Schedule "
	    + "Contract with Example Corp.";

	public OutParameterPermissionException(String param, int sourceLine, int sourceColumn) {
		// Unlike NoSuchParameterException, no field keeps the parameter name, so there is no
		// getter.
		super(DEErrorCode.COPDEX152EwlcOutParameterPermission, param, sourceLine, sourceColumn);
	}
}
