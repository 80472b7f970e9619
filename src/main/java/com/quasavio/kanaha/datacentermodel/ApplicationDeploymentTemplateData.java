package com.quasavio.kanaha.datacentermodel;

import java.io.Serializable;

/**
 * An application deployment template: a logical deployment template (ldtId) bound to a network
 * topology template (nttId).
 */
public class ApplicationDeploymentTemplateData implements Serializable {

	private int id;
	private String name;
	private int ldtId;
	private int nttId;

	public ApplicationDeploymentTemplateData() {
	}

	public ApplicationDeploymentTemplateData(int id, String name, int ldtId, int nttId) {
		this.id = id;
		this.name = name;
		this.ldtId = ldtId;
		this.nttId = nttId;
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

	public int getLdtId() {
		return ldtId;
	}

	public void setLdtId(int ldtId) {
		this.ldtId = ldtId;
	}

	public int getNttId() {
		return nttId;
	}

	public void setNttId(int nttId) {
		this.nttId = nttId;
	}
}
