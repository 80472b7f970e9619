package com.ibm.tivoli.orchestrator.de.task;

import com.quasavio.kanaha.datacentermodel.TaskTarget;

import java.util.Properties;

/**
 * One target of a task batch: the target, the workflow (operation) to run on it and the resolved
 * workflow parameters by name.
 */
public class TaskTargetVisitorData {

	private TaskTarget target;
	private String operation;
	private Properties params;

	public void setTarget(TaskTarget target) {
		this.target = target;
	}
	public String getOperation() {
		return operation;
	}
	public void setOperation(String operation) {
		this.operation = operation;
	}
	public Properties getParams() {
		return params;
	}
	public void setParams(Properties params) {
		this.params = params;
	}
}
