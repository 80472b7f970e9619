package com.quasavio.kanaha.datacentermodel;

import java.io.Serializable;

/**
 * A type of service level objective; a name may exist once as an internal and once as an external
 * type.
 */
public class ServiceLevelObjectiveType implements Serializable {

	private int id;
	private String name;
	private boolean internal;

	public ServiceLevelObjectiveType() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isInternal() {
		return internal;
	}

	public void setInternal(boolean internal) {
		this.internal = internal;
	}
}
