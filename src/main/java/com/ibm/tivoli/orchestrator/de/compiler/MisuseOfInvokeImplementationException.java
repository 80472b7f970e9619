/*
 * Compilation error that carries only the source line and column of the offending statement, with
 * no message parameter, under the invoke-implementation misuse error code.
 */
package com.ibm.tivoli.orchestrator.de.compiler;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;

public class MisuseOfInvokeImplementationException extends WorkflowCompilationException {

	public final static String IBM_COPYRIGHT = ""
	    + "Licensed Materials - Property of Example Corp" + "\n"
	    + "5724-F75" + "\n"
	    + "(C) Copyright Example Corp.  2003, 2004, 2005" + "\n"
	    + "All Rights Reserved" + "\n"
	    + "US Government Users Restricted Rights -"
	    + "Use, duplication or " + "\n"
	    + "disclosure restricted by GSA ADP Schedule "
	    + "Contract with Example Corp.";
	
	public MisuseOfInvokeImplementationException(int sourceLine, int sourceColumn) {
		// Line and column go to the superclass, which stores them for getSourceLine and
		// getSourceColumn.
		super(DEErrorCode.COPDEX135EwlcMisuseOfInvokeImplementation, sourceLine, sourceColumn);
	}
}
