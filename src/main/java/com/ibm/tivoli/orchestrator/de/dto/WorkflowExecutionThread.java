/*
 * Bean for one execution thread of a deployment request. It records the instruction the thread is
 * on, which may be null, and a last log position.
 */
package com.ibm.tivoli.orchestrator.de.dto;

import java.io.Serializable;

public class WorkflowExecutionThread implements Serializable {
    
	public static final String IBM_COPYRIGHT =
		"Licensed Materials - Property of IBM\n"
			+ "5724-F75\n"
			+ "(C) Copyright IBM Corp.  2003, 2004, 2005\n"
			+ "All Rights Reserved\n"
			+ "US Government Users Restricted Rights -"
			+ "Use, duplication or \ndisclosure "
			+ "restricted by GSA ADP Schedule Contract with IBM Corp.";

	public static final long NEW_OBJECT_ID = -1;

	public WorkflowExecutionThread() {
	}

	/**
	 * The instruction id is a Long, so a thread can be built with no current instruction by
	 * passing null.
	 */
	public WorkflowExecutionThread(long deploymentRequestId, Long instructionId) {
		this.deploymentRequestId = deploymentRequestId;
		this.instructionId = instructionId;
	}

	private Long instructionId = null;

	public Long getInstructionId() {
		return instructionId;
	}

	public void setInstructionId(Long id) {
		this.instructionId = id;
	}

	private long id = NEW_OBJECT_ID;
	private long deploymentRequestId;

	public static final int FIRST_LOG_POSITION = 0;
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public long getDeploymentRequestId() {
		return deploymentRequestId;
	}
	public void setDeploymentRequestId(long deploymentRequestId) {
		this.deploymentRequestId = deploymentRequestId;
	}
    
    /**
     * The default -1 sits one below FIRST_LOG_POSITION, so adding one to it gives the first
     * position, 0.
     */
    private int lastLogPosition = -1;
    
    public int getLastLogPosition() {
        return lastLogPosition;
    }
    
    public void setLastLogPosition(int i) {
        this.lastLogPosition = i;
    }

}
