/*
 * Compiler error naming a node kind. It extends WorkflowCompilerException rather than
 * WorkflowCompilationException, so it holds no source line or column.
 */
package com.ibm.tivoli.orchestrator.de.compiler;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;

public class UnsupportedNodeException extends WorkflowCompilerException {
	
	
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
	 * Constructor for UnsupportedNodeException.
	 * @param nodeName
	 */
	public UnsupportedNodeException(String nodeName) {
		// The node name is the only message parameter.
		super(DEErrorCode.COPDEX059EwlcUnsupportedNode, nodeName);
	}
}
