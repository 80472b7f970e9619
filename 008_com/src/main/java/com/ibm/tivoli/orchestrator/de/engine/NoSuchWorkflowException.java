package com.ibm.tivoli.orchestrator.de.engine;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;

/**
 * A request or an INVOKE named a workflow that is not in the database.
 */
public class NoSuchWorkflowException extends WorkflowInterpreterException {

	public NoSuchWorkflowException(String workflowName) {
		super(DEErrorCode.COPDEX051EwiNoSuchWorkflow, workflowName);
	}

	public NoSuchWorkflowException(String workflowName, WorkflowSourceCodePosition position) {
		super(DEErrorCode.COPDEX051EwiNoSuchWorkflow, workflowName, position);
	}
}
