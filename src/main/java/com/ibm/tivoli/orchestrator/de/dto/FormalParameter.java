package com.ibm.tivoli.orchestrator.de.dto;

import java.io.Serializable;

/**
 * A declared parameter of a workflow: a FORMAL_PARAMETER row, numbered by its position in the
 * workflow's parameter list.
 */
public class FormalParameter implements Serializable, Parameter {

	public static final long NEW_OBJECT_ID = -1;

	public FormalParameter() {
	}

	private long id = NEW_OBJECT_ID;
	private long workflowId;
	private String name;
	private int position;
	private boolean input;
	private boolean output;
	private boolean encrypted;
	private boolean array;
	private String defaultValue;

	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public long getWorkflowId() {
		return workflowId;
	}
	public void setWorkflowId(long workflowId) {
		this.workflowId = workflowId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getPosition() {
		return position;
	}
	public void setPosition(int position) {
		this.position = position;
	}
	public boolean isInput() {
		return input;
	}
	public void setInput(boolean input) {
		this.input = input;
	}
	public boolean isOutput() {
		return output;
	}
	public void setOutput(boolean output) {
		this.output = output;
	}
	public boolean isEncrypted() {
		return encrypted;
	}
	public void setEncrypted(boolean encrypted) {
		this.encrypted = encrypted;
	}
	public boolean isArray() {
		return array;
	}
	public void setArray(boolean array) {
		this.array = array;
	}
	public String getDefaultValue() {
		return defaultValue;
	}
	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}
}
