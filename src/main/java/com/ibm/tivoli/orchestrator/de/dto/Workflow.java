/*
 * Bean describing a workflow: its id, its name, the logical operation it implements, a legacy id,
 * an optional driver id and its source text. It also holds flags for locale sensitivity,
 * editability, being a logical operation, and deprecation. The four-argument constructor sets the
 * identifying fields and leaves the rest at their defaults.
 */
package com.ibm.tivoli.orchestrator.de.dto;

import java.io.Serializable;

public class Workflow implements Serializable {

	public static final String IBM_COPYRIGHT =
		"Licensed Materials - Property of IBM\n"
			+ "5724-F75\n"
			+ "(C) Copyright IBM Corp.  2003, 2004, 2005\n"
			+ "All Rights Reserved\n"
			+ "US Government Users Restricted Rights -"
			+ "Use, duplication or \ndisclosure "
			+ "restricted by GSA ADP Schedule Contract with IBM Corp.";

	public Workflow() {
	}

	/**
	 * Marks a workflow whose id has not been assigned; the id field starts at this value.
	 */
	public static final long NEW_OBJECT_ID = -1;

	/**
	 * The id stays NEW_OBJECT_ID and sourceCode stays null. The boolean argument sets the
	 * logicalOperation flag.
	 */
	public Workflow(
		String name,
		String implementsLogicalOperation,
		String legacyWorkflowId,
		boolean isLogicalOperation) {
		this.name = name;
		this.implementsLogicalOperation = implementsLogicalOperation;
		this.legacyWorkflowId = legacyWorkflowId;
		this.logicalOperation = isLogicalOperation;
	}

	public static final int FIRST_INSTRUCTION_INDEX = 0;

	private long id = NEW_OBJECT_ID;
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}

	private String name;
	public String getName() {
		return name;
	}
	public void setName(String string) {
		name = string;
	}

	private String implementsLogicalOperation = null;
	private String legacyWorkflowId;
	/**
	 * Declared as an Integer rather than an int so it can be null, which is also its default.
	 */
	private Integer tcDriverId;
	public String getImplementsLogicalOperation() {
		return implementsLogicalOperation;
	}
	public void setImplementsLogicalOperation(String implementsLogicalOperation) {
		this.implementsLogicalOperation = implementsLogicalOperation;
	}
	public String getLegacyWorkflowId() {
		return legacyWorkflowId;
	}
	public void setLegacyWorkflowId(String pLegacyWorkflowId) {
		this.legacyWorkflowId = pLegacyWorkflowId;
	}

	public Integer getTcDriverId() {
	    return tcDriverId;
	}
	public void setTcDriverId(Integer tcDriverId) {
	    this.tcDriverId = tcDriverId;
	}

	private String sourceCode = null;
	public String getSourceCode() {
		return sourceCode;
	}
	public void setSourceCode(String s) {
		sourceCode = s;
	}

	/**
	 * Defaults differ between the flags: locale sensitivity starts true, while editable starts
	 * false.
	 */
	private boolean localeSensitive = true;
	public boolean isLocaleSensitive() {
		return localeSensitive;
	}
	public void setLocaleSensitive(boolean b) {
		localeSensitive = b;
	}
	
	private boolean editable = false;
	public boolean isEditable() {
		return editable;
	}
	public void setEditable(boolean b) {
		editable = b;
	}
	
	private boolean logicalOperation = false;
	public boolean isLogicalOperation() {
		return logicalOperation;
	}
	public void setLogicalOperation(boolean logicalOperation) {
		this.logicalOperation = logicalOperation;
	}
	
	/**
	 * The presence of this text, not its content, marks the workflow as deprecated.
	 */
	private String deprecated;
	
	public String getDeprecated() {
		return deprecated;
	}
	
	public void setDeprecated(String deprecated) {
		this.deprecated = deprecated;
	}
	
	public boolean isDeprecated() {
		// Any non-null value counts, so an empty string also makes this true. Only null means the
		// workflow is not deprecated.
		return deprecated != null;
	}
}
