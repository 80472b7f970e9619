package com.quasavio.kanaha.datacentermodel;

import java.io.Serializable;

/**
 * A locale the data centre supports, keyed by its name (such as en_US).
 */
public class LocaleType implements Serializable {

	private String name;
	private String description;

	public LocaleType() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
