/*
 * Compilation error raised with a variable name and its source line and column. The name is passed
 * to the superclass as the message parameter and is also kept here so callers can read it back
 * through getVariableName.
 */
package com.ibm.tivoli.orchestrator.de.compiler;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;

public class DuplicatedVariableException extends WorkflowCompilationException {

	public final static String IBM_COPYRIGHT = ""
	    + "Licensed Materials - Property of Example Corp" + "\n"
	    + "5724-F75" + "\n"
	    + "(C) Copyright Example Corp.  2003, 2004, 2005" + "\n"
	    + "All Rights Reserved" + "\n"
	    + "US Government Users Restricted Rights -"
	    + "Use, duplication or " + "\n"
	    + "disclosure restricted by GSA ADP Schedule "
	    + "Contract with Example Corp.";
	
	public DuplicatedVariableException(String variableName, int sourceLine, int sourceColumn) {
		// The superclass stores the line and column, so this class only needs a field for the
		// name.
		super(DEErrorCode.COPDEX127EwlcDuplicatedVariable, variableName, sourceLine, sourceColumn);
		this.variableName = variableName;
	}

	private String variableName;
	
	public String getVariableName() {
		return variableName;
	}
}
