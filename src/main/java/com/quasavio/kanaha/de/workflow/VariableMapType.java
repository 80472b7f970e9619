package com.quasavio.kanaha.de.workflow;

import com.objectview.jdb.JDBPersistentObject;

/**
 * Persistent kind of a variable mapping (table VARIABLE_MAP_TYPE), named by the variableMapTypeId
 * of a VariableMap; type 5 is the command variable mapping (CommandVariableMap).
 */
public class VariableMapType extends JDBPersistentObject {

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n(C) Copyright Example Vendor Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";

	// data definition for class: com.quasavio.kanaha.de.workflow.VariableMapType
	private Integer variableMapTypeId = null;
	private String description = null;
	private String name = null;

	public Integer getVariableMapTypeId() {
		return variableMapTypeId;
	}
	public String getName() {
		return name;
	}

	public String toString() {
		return "VariableMapType: id=" + getVariableMapTypeId() + ", name=" + getName();
	}
}
