/*
 * Compilation error carrying an operation type string and the source line and column where it
 * occurred. The string is handed to the superclass as the single message parameter of the error
 * code.
 */
package com.ibm.tivoli.orchestrator.de.compiler;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;

public class InvalidOperationTypeException extends WorkflowCompilationException {

	public final static String IBM_COPYRIGHT = ""
	    + "Licensed Materials - Property of Example Corp" + "\n"
	    + "5724-F75" + "\n"
	    + "(C) Copyright Example Corp.  2003, 2004, 2005" + "\n"
	    + "All Rights Reserved" + "\n"
	    + "US Government Users Restricted Rights -"
	    + "Use, duplication or " + "\n"
	    + "disclosure restricted by GSA ADP Schedule "
	    + "Contract with Example Corp.";
	
	public InvalidOperationTypeException(String operationType, int sourceLine, int sourceColumn) {
		// The operation type is not kept in a field, so no getter exposes it apart from the
		// message.
		super(DEErrorCode.COPDEX055EwlcInvalidOperationType, operationType, sourceLine, sourceColumn);
	}
}
