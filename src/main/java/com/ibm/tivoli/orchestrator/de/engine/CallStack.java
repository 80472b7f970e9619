package com.ibm.tivoli.orchestrator.de.engine;

import com.ibm.tivoli.orchestrator.de.dao.CallStackDAOBean;
import com.ibm.tivoli.orchestrator.de.dto.CallStackFrame;

import java.sql.Connection;

/**
 * The call stack of one workflow execution thread as an instruction executor sees it, over the
 * connection the executor runs on: the top frame, and push for a frame over it. Kept in the
 * database through CallStackDAOBean.
 */
public class CallStack {

	private final Connection conn;
	private final long workflowExecutionThreadId;
	private final CallStackDAOBean stackDAO = new CallStackDAOBean();

	public CallStack(Connection conn, long workflowExecutionThreadId) {
		this.conn = conn;
		this.workflowExecutionThreadId = workflowExecutionThreadId;
	}

	/**
	 * The top frame, or null if the stack is empty.
	 */
	public StackFrame peek() {
		CallStackFrame top = stackDAO.peek(conn, workflowExecutionThreadId);
		return top == null ? null : new StackFrame(conn, top);
	}

	/**
	 * Puts the frame on top. With parent the new frame is a block of the top frame: it runs the
	 * same workflow and sees the top frame's variables. Without, it starts a scope of its own, as
	 * an invoked workflow does.
	 */
	public void push(StackFrame frame, boolean parent) {
		CallStackFrame top = stackDAO.peek(conn, workflowExecutionThreadId);
		CallStackFrame row = new CallStackFrame(workflowExecutionThreadId);
		if (frame.getWorkflow() != null) {
			row.setWorkflowId(new Long(frame.getWorkflow().getId()));
		}
		row.setExceptionTableId(frame.getExceptionTableId());
		if (parent && top != null) {
			row.setParentFrameId(new Long(top.getId()));
		}
		stackDAO.push(conn, row);
		frame.attach(conn, row);
	}
}
