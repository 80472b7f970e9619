/*
 * Contract for objects that carry an id, an object type id and a name, plus a flag that can be set
 * and read to mark whether the object was newly found by discovery.
 */
package com.quasavio.kanaha.datacentermodel;

public interface Discoverable {
	public static final String IBM_COPYRIGHT = 
		"Licensed Materials - Property of IBM\n" +
		"5724-F75\n" +
		"(C) Copyright IBM Corp.  2003, 2004\n" +
		"All Rights Reserved\n" +
		"US Government Users Restricted Rights -" +
		"Use, duplication or \n" +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	int getId();

	int getObjectTypeId();

	boolean isNewDiscovered();
	
	void setNewDiscovered(boolean newDiscovered);

	String getName();
}
