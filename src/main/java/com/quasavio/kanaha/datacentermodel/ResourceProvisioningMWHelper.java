/*
 * Holds only a license notice string constant; the class has no other fields, methods or
 * behaviour.
 */
package com.quasavio.kanaha.datacentermodel;

public class ResourceProvisioningMWHelper {

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n"
			+ "5724-W78\n"
			+ "(C) Copyright IBM Corp. 2011\n"
			+ "All Rights Reserved\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ " disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

}
