package com.quasavio.kanaha.datacentermodel;

/**
 * Interface that all DCMObjects which can have their failed status set should implement
 */
public interface Failable {
	/**
	 * Implemented by FcSwitch; the failed flag is set and read through this interface alone.
	 */
	public static final String IBM_COPYRIGHT = 
		"Licensed Materials - Property of IBM\n" +
		"5724-F75\n" +
		"(C) Copyright IBM Corp.  2003, 2004\n" +
		"All Rights Reserved\n" +
		"US Government Users Restricted Rights -" +
		"Use, duplication or \n" +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	int getId();
	
	boolean isFailed ();
	
	void setFailed (boolean failed);
}
