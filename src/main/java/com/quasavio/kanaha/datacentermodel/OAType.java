package com.quasavio.kanaha.datacentermodel;

import java.io.Serializable;

/**
 * A type of objective analyzer: its name, the class that implements it and a description.
 */
public class OAType implements Serializable {

	private int id;
	private String name;
	private String oaClassName;
	private String description;

	public OAType() {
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

	public String getOaClassName() {
		return oaClassName;
	}

	public void setOaClassName(String oaClassName) {
		this.oaClassName = oaClassName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
