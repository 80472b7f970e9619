/*
 * Compilation error reporting a workflow name together with the source line and column of the
 * reference. The name is the single message parameter.
 */
package com.ibm.tivoli.orchestrator.de.compiler;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;

public class NoSuchWorkflowException extends WorkflowCompilationException {

    public final static String IBM_COPYRIGHT = ""
        + "Licensed Materials - Property of Example Corp" + "\n"
        + "5724-F75" + "\n"
        + "(C) Copyright Example Corp.  2003, 2004, 2005" + "\n"
        + "All Rights Reserved" + "\n"
        + "US Government Users Restricted Rights -"
        + "Use, duplication or " + "\n"
        + "disclosure restricted by GSA ADP Schedule "
        + "Contract with Example Corp.";	
	
	public NoSuchWorkflowException(String workflowName, int sourceLine, int sourceColumn) {
		// Nothing keeps the workflow name apart from the message, so this class has no getter for
		// it.
		super(DEErrorCode.COPDEX051EwiNoSuchWorkflow, workflowName, sourceLine, sourceColumn);
	}
}
