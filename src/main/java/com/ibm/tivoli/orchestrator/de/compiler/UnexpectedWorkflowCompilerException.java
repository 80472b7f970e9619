/*
 * Wraps an unexpected internal compiler failure in a WorkflowCompilerException, with the free-text
 * message as the parameter of a generic error code. Unlike WorkflowCompilationException
 * subclasses, it carries no source position.
 */
package com.ibm.tivoli.orchestrator.de.compiler;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;

public class UnexpectedWorkflowCompilerException extends WorkflowCompilerException {
	
    public final static String IBM_COPYRIGHT = ""
        + "Licensed Materials - Property of Example Corp" + "\n"
        + "5724-F75" + "\n"
        + "(C) Copyright Example Corp.  2003, 2004, 2005" + "\n"
        + "All Rights Reserved" + "\n"
        + "US Government Users Restricted Rights -"
        + "Use, duplication or " + "\n"
        + "disclosure restricted by GSA ADP Schedule "
        + "Contract with Example Corp.";	
	
	/**
	 * Constructor for UnexpectedWorkflowCompilerException.
	 * @param message
	 */
	public UnexpectedWorkflowCompilerException(String message) {
		// The message is passed through unchanged as the error code's parameter.
		super(DEErrorCode.COPDEX129EwlcUnexpectedError, message);
	}
}
