package com.quasavio.kanaha.datacentermodel;

import java.io.Serializable;

/**
 * A device model category, optionally inside a parent category.
 */
public class DeviceModelCategory implements Serializable {

	private int id;
	private String name;
	private String description;
	private Integer parentCategoryId;

	public DeviceModelCategory() {
	}

	public DeviceModelCategory(int id, String name, String description) {
		this.id = id;
		this.name = name;
		this.description = description;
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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Integer getParentCategoryId() {
		return parentCategoryId;
	}

	public void setParentCategoryId(Integer parentCategoryId) {
		this.parentCategoryId = parentCategoryId;
	}
}
