/*
 * Executes PUSH_FRAME by creating a new stack frame for the same workflow as the current top
 * frame. It ties the frame to this instruction's exception table when handlers exist, pushes it
 * with the flag true, then returns the base executor's result.
 */
package com.ibm.tivoli.orchestrator.de.instruction.impl;

import com.ibm.tivoli.orchestrator.de.dto.WorkflowExecutionThread;
import com.ibm.tivoli.orchestrator.de.engine.StackFrame;
import com.quasavio.kanaha.de.DeploymentException;

import java.sql.SQLException;
import java.util.Collection;

public class PUSH_FRAME extends AbstractInstructionExecutor {

	protected Long execute(WorkflowExecutionThread weThread, int retry)
			throws DeploymentException, SQLException {
		// A frame must already be on the stack, because the new frame copies its workflow.
		StackFrame frame = new StackFrame(stack.peek().getWorkflow());

		long instructionId = weThread.getInstructionId();
		Collection exHandl = dtos.getExceptionHandlerDto()
				.findByExceptionTableId(conn(), instructionId);

		// The instruction id is also the exception table id; for example, if instruction 42 has
		// any handlers, the frame records 42, and otherwise no id is set.
		if (exHandl.size() > 0)
			frame.setExceptionTableId(new Long(instructionId));

		stack.push(frame, true);
		return super.execute(weThread, retry);
	}
	
    public static final String IBM_COPYRIGHT = 
        "Licensed Materials - Property of IBM\n"
      + "5724-F75\n"
      + "(C) Copyright IBM Corp.  2003, 2004, 2005, 2006\n"
      + "All Rights Reserved\n"
      + "US Government Users Restricted Rights -Use, duplication or \n"
      + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
	public static final String OPCODE = "PUSH_FRAME";

	public static final boolean XA = false;

	public String getOpcode() {
		return OPCODE;
	}
}
