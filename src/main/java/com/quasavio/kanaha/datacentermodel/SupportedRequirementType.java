/*
 * Holds a serializable triple of requirement type id, string value and module id, with plain
 * getters and setters.
 */
package com.quasavio.kanaha.datacentermodel;

import java.io.Serializable;

public class SupportedRequirementType implements Serializable {
	public SupportedRequirementType() {
	}

	/**
	 * The idModules argument is stored as moduleId and strValue as value; the no-argument
	 * constructor leaves both ids at 0 and value null.
	 */
	public SupportedRequirementType(int id, String strValue, int idModules) {
		typeId = id;
		value = strValue;
		moduleId = idModules;
	}

	public int getTypeId() {
		return typeId;
	}

	public String getValue() {
		return value;
	}

	public void setTypeId(int id) {
		typeId = id;
	}

	public void setValue(String strValue) {
		value = strValue;
	}

	public int getModuleId() {
		return moduleId;
	}

	public void setModuleId(int id) {
		moduleId = id;
	}

	private int typeId;

	private String value;

	private int moduleId;

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n" + "5724-F75\n"
			+ "(C) Copyright Example Vendor Inc.  2003, 2004\n" + "All Rights Reserved\n"
			+ "US Government Users Restricted Rights -" + "Use, duplication or \n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.";
}
