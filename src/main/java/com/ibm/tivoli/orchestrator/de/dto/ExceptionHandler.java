package com.ibm.tivoli.orchestrator.de.dto;

import java.io.Serializable;

/**
 * A catch, catch-all or finally block of an exception table: the exception type it takes and the index of its first instruction.
 */
public class ExceptionHandler implements Serializable {

	public static final long NEW_OBJECT_ID = -1;

	public ExceptionHandler() {
	}

	public ExceptionHandler(int position, String exceptionType, int firstInstructionIndex, String type) {
		this.position = position;
		this.exceptionType = exceptionType;
		this.firstInstructionIndex = firstInstructionIndex;
		this.type = type;
	}

	private long id = NEW_OBJECT_ID;
	private long exceptionTableId;
	private int position;
	private String exceptionType;
	private int firstInstructionIndex;
	private String type;

	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public long getExceptionTableId() {
		return exceptionTableId;
	}
	public void setExceptionTableId(long exceptionTableId) {
		this.exceptionTableId = exceptionTableId;
	}
	public int getPosition() {
		return position;
	}
	public void setPosition(int position) {
		this.position = position;
	}
	public String getExceptionType() {
		return exceptionType;
	}
	public void setExceptionType(String exceptionType) {
		this.exceptionType = exceptionType;
	}
	public int getFirstInstructionIndex() {
		return firstInstructionIndex;
	}
	public void setFirstInstructionIndex(int firstInstructionIndex) {
		this.firstInstructionIndex = firstInstructionIndex;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
}
