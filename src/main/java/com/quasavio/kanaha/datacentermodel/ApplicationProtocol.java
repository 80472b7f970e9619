package com.quasavio.kanaha.datacentermodel;

import java.io.Serializable;

/**
 * An application protocol (such as SNMP or SSH) of a protocol type, with its default client and host
 * ports.
 */
public class ApplicationProtocol implements Serializable {

	private int id;
	private int typeId;
	private String name;
	private String description;
	private Integer defaultClientPort;
	private Integer defaultHostPort;

	public ApplicationProtocol() {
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

	public Integer getDefaultClientPort() {
		return defaultClientPort;
	}

	public void setDefaultClientPort(Integer defaultClientPort) {
		this.defaultClientPort = defaultClientPort;
	}

	public Integer getDefaultHostPort() {
		return defaultHostPort;
	}

	public void setDefaultHostPort(Integer defaultHostPort) {
		this.defaultHostPort = defaultHostPort;
	}
}
