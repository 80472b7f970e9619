package com.quasavio.kanaha.datacentermodel;

import java.io.Serializable;

/**
 * Associates a software stack with a DCM object.
 */
public class DcmObjectSoftwareStack implements Serializable {

	private int id;
	private int stackId;
	private int dcmObjectId;

	public DcmObjectSoftwareStack() {
	}

	public DcmObjectSoftwareStack(int id, int stackId, int dcmObjectId) {
		this.id = id;
		this.stackId = stackId;
		this.dcmObjectId = dcmObjectId;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getStackId() {
		return stackId;
	}

	public void setStackId(int stackId) {
		this.stackId = stackId;
	}

	public int getDcmObjectId() {
		return dcmObjectId;
	}

	public void setDcmObjectId(int dcmObjectId) {
		this.dcmObjectId = dcmObjectId;
	}
}
