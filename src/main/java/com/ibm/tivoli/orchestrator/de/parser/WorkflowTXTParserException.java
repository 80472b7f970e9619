/*
 * Turns the two parse failure types, ParseException and TokenMgrError, into a
 * WorkflowCompilationException. Both use the same error code and pass on the cause's message, the
 * cause itself and its line and column.
 */
package com.ibm.tivoli.orchestrator.de.parser;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.ibm.tivoli.orchestrator.de.compiler.WorkflowCompilationException;

/**
 * This exception is used when the compiler has problems parsing the workflow TXT format.
 */
public class WorkflowTXTParserException extends WorkflowCompilationException {

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n" +
            "5724-F75\n" + "(C) Copyright Example Corp.  2003, 2004, 2005\n" + "All Rights Reserved\n" +
            "US Government Users Restricted Rights -Use, duplication or \n" +
            "disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * Line and column come from getSourceLine and getSourceColumn; a null cause throws
     * NullPointerException before super runs.
     */
    public WorkflowTXTParserException(ParseException cause) {
    	super(DEErrorCode.COPDEX121EwpWorkflowTXTParserException,
                cause.getMessage(), cause, cause.getSourceLine(), cause.getSourceColumn());
    }

    /**
     * Here the position comes from getErrorLine and getErrorColumn instead.
     */
    public WorkflowTXTParserException(TokenMgrError cause) {
    	super(DEErrorCode.COPDEX121EwpWorkflowTXTParserException,
                cause.getMessage(), cause, cause.getErrorLine(), cause.getErrorColumn());
    }
}
