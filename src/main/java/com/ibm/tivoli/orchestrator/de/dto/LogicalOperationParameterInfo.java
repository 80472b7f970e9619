package com.ibm.tivoli.orchestrator.de.dto;

import java.io.Serializable;

/**
 * A parameter of a logical operation: a COMMAND_VARIABLE_DESCRIPTOR row of the operation's command
 * with its VARIABLE_DESCRIPTOR row. A required variable is an input, a published one an output.
 */
public class LogicalOperationParameterInfo implements Serializable {

	private String id;
	private String name;
	private String logicalOperationInfoId;
	private boolean input = false;
	private boolean output = false;
	private boolean encrypted = false;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setLogicalOperationInfoId(String logicalOperationInfoId) {
		this.logicalOperationInfoId = logicalOperationInfoId;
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
}
