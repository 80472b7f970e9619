package com.quasavio.kanaha.datacentermodel;

import java.io.Serializable;

/**
 * A logical deployment template, kept as its XML document.
 */
public class LogicalDeploymentTemplateData implements Serializable {

	private int id;
	private String name;
	private String xml;

	public LogicalDeploymentTemplateData() {
	}

	public LogicalDeploymentTemplateData(int id, String name, String xml) {
		this.id = id;
		this.name = name;
		this.xml = xml;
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

	public String getXml() {
		return xml;
	}

	public void setXml(String xml) {
		this.xml = xml;
	}
}
