package com.ibm.tivoli.orchestrator.de.instruction.impl;

import com.ibm.tivoli.orchestrator.de.dto.CallStackFrame;
import com.ibm.tivoli.orchestrator.de.dto.WorkflowExecutionThread;
import com.quasavio.kanaha.de.DeploymentException;

import java.sql.SQLException;

/**
 * Ends a workflow; the compiler puts it last in every workflow. An invoked workflow goes back to
 * the return instruction of the frame its invocation opened (the caller's POST_INVOKE, which pops
 * the frames). The request's own workflow has no return instruction, so the thread ends and its
 * frame stays for the engine to read the outputs.
 */
public class RETURN extends AbstractInstructionExecutor {

	public static final String OPCODE = "RETURN";

	protected Long execute(WorkflowExecutionThread thread, int retry)
			throws DeploymentException, SQLException {
		// Block frames of the workflow (try, loops) lie above the frame of its invocation.
		CallStackFrame invocationFrame = frame;
		while (invocationFrame.getParentFrameId() != null) {
			invocationFrame = dtos.getCallStackFrameDto().findByPrimaryKey(conn(), invocationFrame.getParentFrameId().longValue());
		}
		return invocationFrame.getReturnInstructionId();
	}

	public String getOpcode() {
		return OPCODE;
	}
}
