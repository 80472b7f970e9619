package com.quasavio.kanaha.datacentermodel;

import java.io.Serializable;

/**
 * Named storage policy settings.
 */
public class StoragePolicySettings implements Serializable {

	private int id;
	private String name;

	public StoragePolicySettings() {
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
}
