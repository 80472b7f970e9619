package com.quasavio.kanaha.datacentermodel;

import java.io.Serializable;

/**
 * A capability that a software module provides: a requirement name id and its value.
 */
public class Capability implements Serializable {

	private int capabilityId;
	private int softwareModuleId;
	private int nameId;
	private String value;

	public Capability() {
	}

	public Capability(int capabilityId, int softwareModuleId, int nameId, String value) {
		this.capabilityId = capabilityId;
		this.softwareModuleId = softwareModuleId;
		this.nameId = nameId;
		this.value = value;
	}

	public int getCapabilityId() {
		return capabilityId;
	}

	public void setCapabilityId(int capabilityId) {
		this.capabilityId = capabilityId;
	}

	public int getSoftwareModuleId() {
		return softwareModuleId;
	}

	public void setSoftwareModuleId(int softwareModuleId) {
		this.softwareModuleId = softwareModuleId;
	}

	public int getNameId() {
		return nameId;
	}

	public void setNameId(int nameId) {
		this.nameId = nameId;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
