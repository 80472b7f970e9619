package com.ibm.tivoli.orchestrator.de.engine;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.quasavio.kanaha.de.DeploymentException;

/**
 * A DCM query, insert, update or delete of a running workflow failed, in the query engine or in
 * evaluating the expression. The runtime twin of the compiler's DCMAccessException.
 */
public class DCMAccessException extends DeploymentException {

	public DCMAccessException(Exception cause, WorkflowSourceCodePosition position) {
		super(DEErrorCode.COPDEX027EdcmqeQueryExecutionProblem, cause.getMessage(), cause);
		if (position != null) {
			setSourcePosition(position.line, position.column);
		}
	}
}
