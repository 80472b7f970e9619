package com.ibm.tivoli.orchestrator.de.dto;

import java.io.Serializable;

/**
 * Ties a workflow's formal parameter to the instance permission a caller needs on the object it names.
 */
public class FormalParameterPermission implements Serializable {

	public static final long NEW_OBJECT_ID = -1;

	public FormalParameterPermission() {
	}

	private long formalParameterPermissionId = NEW_OBJECT_ID;
	private long formalParameterId;
	private int instancePermissionId;

	public long getFormalParameterPermissionId() {
		return formalParameterPermissionId;
	}
	public void setFormalParameterPermissionId(long formalParameterPermissionId) {
		this.formalParameterPermissionId = formalParameterPermissionId;
	}
	public long getFormalParameterId() {
		return formalParameterId;
	}
	public void setFormalParameterId(long formalParameterId) {
		this.formalParameterId = formalParameterId;
	}
	public int getInstancePermissionId() {
		return instancePermissionId;
	}
	public void setInstancePermissionId(int instancePermissionId) {
		this.instancePermissionId = instancePermissionId;
	}
}
