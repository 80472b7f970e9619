package com.quasavio.kanaha.datacentermodel;

import java.io.Serializable;

/**
 * An objective of a service level agreement, for one cluster or, with no cluster (an external
 * objective), for the whole application: the objective type (its id, whether it is internal, its
 * name) and the value to reach.
 */
public class ServiceLevelObjective implements Serializable {

	private int id;
	private int typeId;
	private boolean internal;
	private String typeName;
	private double value;
	private int slaId;
	private Integer clusterId;

	public ServiceLevelObjective() {
	}

	public ServiceLevelObjective(int id, int typeId, boolean internal, String typeName, double value, int slaId, Integer clusterId) {
		this.id = id;
		this.typeId = typeId;
		this.internal = internal;
		this.typeName = typeName;
		this.value = value;
		this.slaId = slaId;
		this.clusterId = clusterId;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getTypeId() {
		return typeId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public boolean isInternal() {
		return internal;
	}

	public void setInternal(boolean internal) {
		this.internal = internal;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public double getValue() {
		return value;
	}

	public void setValue(double value) {
		this.value = value;
	}

	public int getSlaId() {
		return slaId;
	}

	public void setSlaId(int slaId) {
		this.slaId = slaId;
	}

	public Integer getClusterId() {
		return clusterId;
	}

	public void setClusterId(Integer clusterId) {
		this.clusterId = clusterId;
	}
}
