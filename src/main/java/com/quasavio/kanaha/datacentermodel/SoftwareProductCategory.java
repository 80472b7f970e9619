package com.quasavio.kanaha.datacentermodel;

import java.io.Serializable;

/**
 * A software product category, optionally inside a parent category.
 */
public class SoftwareProductCategory implements Serializable {

	private int id;
	private String name;
	private String description;
	private Integer parentCategoryId;

	public SoftwareProductCategory() {
	}

	public SoftwareProductCategory(int id, String name, String description) {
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
