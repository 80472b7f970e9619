/*
 * Creates and removes the stored execution threads of deployment requests. A new thread starts at
 * its workflow's first instruction, found through InstructionDAOBean. Removing a thread first
 * unwinds its call stack through CallStackDAOBean. Both helpers are new instances on every call,
 * so no state carries over between calls.
 */
package com.ibm.tivoli.orchestrator.de.dao;

import com.ibm.tivoli.orchestrator.de.dto.Workflow;
import com.ibm.tivoli.orchestrator.de.dto.WorkflowExecutionThread;

import java.sql.Connection;
import java.sql.SQLException;

public class WorkflowExecutionThreadDAOBean extends BaseDAO {
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n(C) Copyright Example Vendor Inc.  2003, 2004, 2005\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.";

	private InstructionDAOBean getInstructionDAO() {
		return new InstructionDAOBean();
	}

	private CallStackDAOBean getCallStackDAO() {
		return new CallStackDAOBean();
	}

	/**
	 * Returns the id the insert produces; the thread's current instruction is the workflow's index
	 * 0 instruction.
	 */
	public long create(Connection conn,
					   long deploymentRequestId,
					   long workflowId) {
		try {
			Workflow workflow = dtos.getWorkflowDto().findByPrimaryKey(conn,workflowId);
			long firstWorkflowInstructionId = getInstructionDAO().getFirstWorkflowInstruction(conn,workflow.getId()).getId();
			WorkflowExecutionThread weThread = new WorkflowExecutionThread(deploymentRequestId, new Long(firstWorkflowInstructionId)); 
		
		return dtos.getWorkflowExecutionThreadDto().insert(conn,weThread);
		} catch (SQLException ex) {
			throw new PersistentStateException(ex);
		}
	}

	/**
	 * A missing thread is ignored; the thread row is deleted only after the loop below has emptied
	 * its call stack.
	 */
	public void delete(Connection conn, long workflowExecutionThreadId) {
		try {
			WorkflowExecutionThread weThread = dtos.getWorkflowExecutionThreadDto().findByPrimaryKey(conn,workflowExecutionThreadId);
			if (weThread == null) return;
			// discard call stack frames until the stack is empty
			Long frameId = null;
			// A non-null result means a frame was removed and another discard is needed; null ends
			// the loop.
			do {
				frameId = getCallStackDAO().discard(conn,workflowExecutionThreadId);
			} while (frameId != null);
			dtos.getWorkflowExecutionThreadDto().delete(conn,workflowExecutionThreadId);
		} catch (SQLException ex) {
			throw new PersistentStateException(ex);
		}
	}
}
