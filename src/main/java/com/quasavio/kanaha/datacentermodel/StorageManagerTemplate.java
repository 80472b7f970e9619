/*
 * Data center model object for a storage manager template with one added field, managerName.
 */
package com.quasavio.kanaha.datacentermodel;

public class StorageManagerTemplate extends DcmObject {

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n"
			+ "5724-F75\n"
			+ "(C) Copyright IBM Corp.  2003, 2004\n"
			+ "All Rights Reserved\n"
			+ "US Government Users Restricted Rights -"
			+ "Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private String managerName;

	public StorageManagerTemplate() {
		// An instance built without arguments gets id -1 instead of 0.
		this.setId(-1);
	}

	public StorageManagerTemplate(int id, String name) {
		// Type is fixed to STORAGE_MANAGER_TEMPLATE and the third argument is null; managerName is
		// not set here.
		super(id, DcmObjectType.STORAGE_MANAGER_TEMPLATE, null, name);
	}

	public String getManagerName() {
		return managerName;
	}

	public void setManagerName(String managerName) {
		this.managerName = managerName;
	}
	
	
}
