package com.ibm.tivoli.orchestrator.de.dto;

import java.io.Serializable;

/**
 * One compiled workflow instruction: its opcode and index in the workflow.
 */
public class Instruction implements Serializable {

	public static final long NEW_OBJECT_ID = -1;

	public Instruction() {
	}

	public Instruction(int instructionIndex, String opcode, boolean xa, int sourceLine, int sourceColumn) {
		this.instructionIndex = instructionIndex;
		this.opcode = opcode;
		this.xa = xa;
		this.sourceLine = sourceLine;
		this.sourceColumn = sourceColumn;
	}

	private long id = NEW_OBJECT_ID;
	private Long workflowId;
	private String opcode;
	private int instructionIndex;
	private boolean xa;
	private int sourceLine;
	private int sourceColumn;

	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public Long getWorkflowId() {
		return workflowId;
	}
	public void setWorkflowId(Long workflowId) {
		this.workflowId = workflowId;
	}
	public String getOpcode() {
		return opcode;
	}
	public void setOpcode(String opcode) {
		this.opcode = opcode;
	}
	public int getInstructionIndex() {
		return instructionIndex;
	}
	public void setInstructionIndex(int instructionIndex) {
		this.instructionIndex = instructionIndex;
	}
	public boolean isXa() {
		return xa;
	}
	public void setXa(boolean xa) {
		this.xa = xa;
	}
	public int getSourceLine() {
		return sourceLine;
	}
	public void setSourceLine(int sourceLine) {
		this.sourceLine = sourceLine;
	}
	public int getSourceColumn() {
		return sourceColumn;
	}
	public void setSourceColumn(int sourceColumn) {
		this.sourceColumn = sourceColumn;
	}
}
