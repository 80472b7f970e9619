package com.ibm.tivoli.orchestrator.de.task;

import com.quasavio.kanaha.de.DeploymentException;

/**
 * Called by TaskExecutionHelper.traverse with each batch of targets a task runs its workflow on
 * in parallel.
 */
public interface Visitor {

	void visit(TaskTargetVisitorData[] targetVisitorData) throws DeploymentException;
}
