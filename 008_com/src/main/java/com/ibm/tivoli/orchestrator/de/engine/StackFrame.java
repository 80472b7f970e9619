package com.ibm.tivoli.orchestrator.de.engine;

import com.ibm.tivoli.orchestrator.de.dto.Workflow;
import com.quasavio.kanaha.de.DeploymentException;

import java.util.HashMap;
import java.util.Map;

/**
 * A frame of a running workflow: its workflow, its variables by name, the exception being handled
 * and the exception table (the id of the PUSH_FRAME that opened a try block) it belongs to.
 */
public class StackFrame {

	private final Workflow workflow;
	private final Map variables = new HashMap();
	private DeploymentException exception;
	private Long exceptionTableId;

	public StackFrame(Workflow workflow) {
		this.workflow = workflow;
	}

	public Workflow getWorkflow() {
		return workflow;
	}

	/**
	 * The value of a variable of this frame, or null if the frame has none of that name.
	 */
	public StringValue getValue(String name) {
		return (StringValue) variables.get(name);
	}

	public void setValue(String name, StringValue value) {
		variables.put(name, value);
	}

	/**
	 * The variables of this frame, name to StringValue.
	 */
	public Map getVariableMap() {
		return variables;
	}

	public DeploymentException getException() {
		return exception;
	}

	public void setException(DeploymentException exception) {
		this.exception = exception;
	}

	public Long getExceptionTableId() {
		return exceptionTableId;
	}

	public void setExceptionTableId(Long exceptionTableId) {
		this.exceptionTableId = exceptionTableId;
	}
}
