package com.quasavio.kanaha.datacentermodel;

import java.io.Serializable;

/**
 * The protocol end point a managed system uses by default for one device operation type.
 */
public class DefaultProtocolEndPoint implements Serializable {

	private int managedSystemId;
	private int operationTypeId;
	private int defaultEndPointId;

	public DefaultProtocolEndPoint() {
	}

	public DefaultProtocolEndPoint(int managedSystemId, int operationTypeId, int defaultEndPointId) {
		this.managedSystemId = managedSystemId;
		this.operationTypeId = operationTypeId;
		this.defaultEndPointId = defaultEndPointId;
	}

	public int getManagedSystemId() {
		return managedSystemId;
	}

	public void setManagedSystemId(int managedSystemId) {
		this.managedSystemId = managedSystemId;
	}

	public int getOperationTypeId() {
		return operationTypeId;
	}

	public void setOperationTypeId(int operationTypeId) {
		this.operationTypeId = operationTypeId;
	}

	public int getDefaultEndPointId() {
		return defaultEndPointId;
	}

	public void setDefaultEndPointId(int defaultEndPointId) {
		this.defaultEndPointId = defaultEndPointId;
	}
}
