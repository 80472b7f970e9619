/*
 * DcmObject subclass with no fields of its own. The named constructor passes the SAN_FRAME object
 * type and no lock time to DcmObject.
 */
package com.quasavio.kanaha.datacentermodel;

/*
 * Kanaha Disk Manager
 */
public class DiskManager extends DcmObject{
	public static final String IBM_COPYRIGHT = 
		"Licensed Materials - Property of IBM\n" +
		"5724-F75\n" +
		"(C) Copyright IBM Corp.  2003, 2004\n" +
		"All Rights Reserved\n" +
		"US Government Users Restricted Rights -" +
		"Use, duplication or \n" +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	/**
	 * Starts with id -1; the object type is not set here.
	 */
	public DiskManager(){
		setId(-1);
	}

	public DiskManager(int id, String name) {
		super(id, DcmObjectType.SAN_FRAME, null, name);
	}
	
}
