package com.quasavio.kanaha.datacentermodel;

import java.io.Serializable;

/**
 * Associates a workflow, by name, with a DCM object.
 */
public class DCMObjectWorkflowAssoc implements Serializable {

	private int dcmObjectId;
	private String workflowName;

	public DCMObjectWorkflowAssoc() {
	}

	public DCMObjectWorkflowAssoc(int dcmObjectId, String workflowName) {
		this.dcmObjectId = dcmObjectId;
		this.workflowName = workflowName;
	}

	public int getDcmObjectId() {
		return dcmObjectId;
	}

	public void setDcmObjectId(int dcmObjectId) {
		this.dcmObjectId = dcmObjectId;
	}

	public String getWorkflowName() {
		return workflowName;
	}

	public void setWorkflowName(String workflowName) {
		this.workflowName = workflowName;
	}
}
