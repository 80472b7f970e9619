/*
 * Declares the single lookup that SQLErrorHandler relies on: a vendor error code goes in, and the
 * configured handle name comes out, or null when none is configured.
 */
package com.ibm.tivoli.orchestrator.datamigration.sqlErrorCode;

public interface ExclusiveSQLErrorCode {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n" 
		+ "5724-F75\n"
		+ "(C) Copyright Example Vendor  2003, 2004\n"
		+ "All Rights Reserved\n"
		+ "US Government Users Restricted Rights -Use, duplication or \n"
		+ "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

	public String getHandle(int errorCode);

}
