package com.ibm.tivoli.orchestrator.de.engine;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.quasavio.kanaha.de.DeploymentException;

/**
 * A request or an INVOKE named a workflow that is not in the database.
 */
public class NoSuchWorkflowException extends DeploymentException {

	public NoSuchWorkflowException(String workflowName) {
		super(DEErrorCode.COPDEX051EwiNoSuchWorkflow, workflowName);
	}

	public NoSuchWorkflowException(String workflowName, WorkflowSourceCodePosition position) {
		super(DEErrorCode.COPDEX051EwiNoSuchWorkflow, workflowName);
		if (position != null) {
			setSourcePosition(position.line, position.column);
		}
	}
}
