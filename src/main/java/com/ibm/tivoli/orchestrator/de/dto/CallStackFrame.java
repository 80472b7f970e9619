package com.ibm.tivoli.orchestrator.de.dto;

import java.io.Serializable;

/**
 * One frame of a workflow execution thread's call stack, chained to the frame above through nextFrameId.
 */
public class CallStackFrame implements Serializable {

	public static final long NEW_OBJECT_ID = -1;

	public CallStackFrame() {
	}

	public CallStackFrame(long workflowExecutionThreadId) {
		this.workflowExecutionThreadId = workflowExecutionThreadId;
	}

	private long id = NEW_OBJECT_ID;
	private Long workflowId;
	private long workflowExecutionThreadId;
	private Long parentFrameId;
	private Long nextFrameId;
	private Long returnInstructionId;
	private Long exceptionTableId;
	private int callLevel;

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
	public long getWorkflowExecutionThreadId() {
		return workflowExecutionThreadId;
	}
	public void setWorkflowExecutionThreadId(long workflowExecutionThreadId) {
		this.workflowExecutionThreadId = workflowExecutionThreadId;
	}
	public Long getParentFrameId() {
		return parentFrameId;
	}
	public void setParentFrameId(Long parentFrameId) {
		this.parentFrameId = parentFrameId;
	}
	public Long getNextFrameId() {
		return nextFrameId;
	}
	public void setNextFrameId(Long nextFrameId) {
		this.nextFrameId = nextFrameId;
	}
	public Long getReturnInstructionId() {
		return returnInstructionId;
	}
	public void setReturnInstructionId(Long returnInstructionId) {
		this.returnInstructionId = returnInstructionId;
	}
	public Long getExceptionTableId() {
		return exceptionTableId;
	}
	public void setExceptionTableId(Long exceptionTableId) {
		this.exceptionTableId = exceptionTableId;
	}
	public int getCallLevel() {
		return callLevel;
	}
	public void setCallLevel(int callLevel) {
		this.callLevel = callLevel;
	}
}
