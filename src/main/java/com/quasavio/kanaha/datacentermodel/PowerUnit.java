/*
 * Represents a power unit as a ManagedSystem whose object type is POWER_UNIT; it adds no state of
 * its own.
 */
package com.quasavio.kanaha.datacentermodel;

/**
 *	Models a power unit
 */
public class PowerUnit extends ManagedSystem {
	//************************************************************************
	// COPYRIGHT NOTICE
	//************************************************************************

	public static final String IBM_COPYRIGHT =
		"Licensed Materials - Property of Example Vendor\n"
			+ "5724-F75\n"
			+ "(C) Copyright Example Vendor Inc.  2003, 2004\n"
			+ "All Rights Reserved\n"
			+ "US Government Users Restricted Rights -Use, duplication or \n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.";

	/**
	 * Default constructor
	 *
	 */
	public PowerUnit() {
	}

	public PowerUnit(int id, String name) {
		// Only the id and name vary here: the object type is fixed, and null is passed as the
		// third argument.
		super( id, DcmObjectType.POWER_UNIT, null, name );
	}
}
