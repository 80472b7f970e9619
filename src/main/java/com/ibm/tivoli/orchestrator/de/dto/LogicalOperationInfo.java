package com.ibm.tivoli.orchestrator.de.dto;

import java.io.Serializable;

/**
 * A logical operation (request type): a REQUEST_DOMAIN row and the COMMAND row of the same id.
 * Its name is "LogicalDevice.Operation", e.g. "Device.Start"; workflows name it in their
 * implements clause. The request is handed to the EJB proxy class and method named here.
 */
public class LogicalOperationInfo implements Serializable {

	private String id;
	private String name;
	private String description;
	private String ejbProxy;
	private String ejbMethod;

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
	public void setDescription(String description) {
		this.description = description;
	}
	public String getEjbProxy() {
		return ejbProxy;
	}
	public void setEjbProxy(String ejbProxy) {
		this.ejbProxy = ejbProxy;
	}
	public String getEjbMethod() {
		return ejbMethod;
	}
	public void setEjbMethod(String ejbMethod) {
		this.ejbMethod = ejbMethod;
	}

	/**
	 * The part of the name after the first dot ("Start" of "Device.Start"); the whole name when it
	 * has no dot.
	 */
	public String getOperationName() {
		if (name == null) {
			return null;
		}
		return name.substring(name.indexOf('.') + 1);
	}
}
