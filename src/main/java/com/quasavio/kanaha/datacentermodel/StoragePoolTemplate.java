/*
 * Data center model object for a storage pool template that adds only poolName.
 */
package com.quasavio.kanaha.datacentermodel;

public class StoragePoolTemplate extends DcmObject {

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n"
			+ "5724-F75\n"
			+ "(C) Copyright IBM Corp.  2003, 2004\n"
			+ "All Rights Reserved\n"
			+ "US Government Users Restricted Rights -"
			+ "Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private String poolName;

	public StoragePoolTemplate() {
		// Leaves an argument-free instance with id -1 rather than the int default 0.
		this.setId(-1);
	}

	public StoragePoolTemplate(int id, String name) {
		// Fixes the type to STORAGE_POOL_TEMPLATE with a null third argument; poolName stays null.
		super(id, DcmObjectType.STORAGE_POOL_TEMPLATE, null, name);
	}

	public String getPoolName() {
		return poolName;
	}

	public void setPoolName(String poolName) {
		this.poolName = poolName;
	}

}
