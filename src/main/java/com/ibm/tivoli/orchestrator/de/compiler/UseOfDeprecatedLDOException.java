/*
 * Compilation error for a reference to a deprecated workflow. It carries the workflow's name and
 * its deprecation text as two message parameters, plus the line and column of the reference.
 */
package com.ibm.tivoli.orchestrator.de.compiler;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.ibm.tivoli.orchestrator.de.dto.Workflow;

public class UseOfDeprecatedLDOException extends WorkflowCompilationException {
	
	public final static String IBM_COPYRIGHT = ""
	    + "Licensed Materials - Property of Example Corp" + "\n"
	    + "5724-F75" + "\n"
	    + "(C) Copyright Example Corp.  2003, 2004, 2005" + "\n"
	    + "All Rights Reserved" + "\n"
	    + "US Government Users Restricted Rights -"
	    + "Use, duplication or " + "\n"
	    + "disclosure restricted by GSA ADP Schedule "
	    + "Contract with Example Corp.";

	public UseOfDeprecatedLDOException(Workflow workflow, int sourceLine, int sourceColumn) {
		// The array order, name first and deprecation text second, is the order in which the
		// message receives them.
		super(DEErrorCode.COPDEX037EwlcUseOfDeprecatedLDO, new String[] {workflow.getName(), workflow.getDeprecated()}, sourceLine, sourceColumn);
	}
}
