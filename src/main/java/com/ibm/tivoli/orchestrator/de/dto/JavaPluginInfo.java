package com.ibm.tivoli.orchestrator.de.dto;

import java.io.Serializable;

/**
 * A Java plug-in known to the engine: its id, name and implementing class, and the driver that installed it.
 */
public class JavaPluginInfo implements Serializable {

	public JavaPluginInfo() {
	}

	private String id;
	private String name;
	private String javaClassName;
	private Integer tcDriverId;
	private String description;
	private String deprecated;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getJavaClassName() {
		return javaClassName;
	}
	public void setJavaClassName(String javaClassName) {
		this.javaClassName = javaClassName;
	}
	public Integer getTcDriverId() {
		return tcDriverId;
	}
	public void setTcDriverId(Integer tcDriverId) {
		this.tcDriverId = tcDriverId;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getDeprecated() {
		return deprecated;
	}
	public void setDeprecated(String deprecated) {
		this.deprecated = deprecated;
	}
	/**
	 * Any non-null deprecation text, even "", marks the plug-in deprecated.
	 */
	public boolean isDeprecated() {
		return deprecated != null;
	}
}
