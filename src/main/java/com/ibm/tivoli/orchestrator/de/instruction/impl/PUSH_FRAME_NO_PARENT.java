/*
 * Executes PUSH_FRAME_NO_PARENT by pushing a fresh frame for the current top frame's workflow with
 * the push flag false, then returning the base executor's result.
 */
package com.ibm.tivoli.orchestrator.de.instruction.impl;

import com.ibm.tivoli.orchestrator.de.dto.WorkflowExecutionThread;
import com.ibm.tivoli.orchestrator.de.engine.StackFrame;
import com.quasavio.kanaha.de.DeploymentException;

import java.sql.SQLException;

public class PUSH_FRAME_NO_PARENT extends AbstractInstructionExecutor {

	protected Long execute(WorkflowExecutionThread thread, int retry)
			throws DeploymentException, SQLException {
		// The top frame must exist to supply the workflow; unlike PUSH_FRAME, no exception table
		// lookup is made, so the new frame never gets an exception table id.
		stack.push(new StackFrame(stack.peek().getWorkflow()), false);
		return super.execute(thread, retry);
	}
	
    public static final String IBM_COPYRIGHT = 
        "Licensed Materials - Property of IBM\n"
      + "5724-F75\n"
      + "(C) Copyright IBM Corp.  2003, 2004, 2005, 2006\n"
      + "All Rights Reserved\n"
      + "US Government Users Restricted Rights -Use, duplication or \n"
      + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
	public static final String OPCODE = "PUSH_FRAME_NO_PARENT";

	/**
	 * XA is false here, as in PUSH_FRAME, and unlike NOOP.
	 */
	public static final boolean XA = false;

	public String getOpcode() {
		return OPCODE;
	}
}
