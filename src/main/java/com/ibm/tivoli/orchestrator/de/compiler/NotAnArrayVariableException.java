/*
 * Compilation error for a variable used as an array when it was not added as one;
 * ScopeStack.isArrayVariable returns false in that case. The name is stored alongside the source
 * position.
 */
package com.ibm.tivoli.orchestrator.de.compiler;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;

public class NotAnArrayVariableException extends WorkflowCompilationException {

	public final static String IBM_COPYRIGHT = ""
	    + "Licensed Materials - Property of Example Corp" + "\n"
	    + "5724-F75" + "\n"
	    + "(C) Copyright Example Corp.  2003, 2004, 2005" + "\n"
	    + "All Rights Reserved" + "\n"
	    + "US Government Users Restricted Rights -"
	    + "Use, duplication or " + "\n"
	    + "disclosure restricted by GSA ADP Schedule "
	    + "Contract with Example Corp.";
	
	public NotAnArrayVariableException(String variableName, int sourceLine, int sourceColumn) {
		super(DEErrorCode.COPDEX164EwlcNotAnArrayVariable, variableName, sourceLine, sourceColumn);
		// Stored so that getVariableName returns the name exactly as given, null included.
		this.variableName = variableName;
	}

	private String variableName;
	
	public String getVariableName() {
		return variableName;
	}
}
