/*
 * Picks the error-code table for the configured database. The DCM database type from GenericConfig
 * is compared case-insensitively with the DB2 and Oracle names, and any other value raises
 * DataMigrationSystemException, passing the type along.
 */
package com.ibm.tivoli.orchestrator.datamigration.sqlErrorCode;

import com.ibm.tivoli.orchestrator.datamigration.DataMigrationSystemException;
import com.quasavio.kanaha.util.DatabaseType;
import com.quasavio.kanaha.util.GenericConfig;

public class ExclusiveSQLErrorCodeFactory {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n" 
		+ "5724-F75\n"
		+ "(C) Copyright Example Vendor  2003, 2004\n"
		+ "All Rights Reserved\n"
		+ "US Government Users Restricted Rights -Use, duplication or \n"
		+ "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    
	/**
	 * Each call builds a new instance and so rereads its XML file. SQLErrorHandler calls this once
	 * and keeps the result.
	 */
	public static ExclusiveSQLErrorCode getInstance() {
		String dbType = GenericConfig.getDCMDatabaseType();
		
		if (dbType.equalsIgnoreCase(DatabaseType.DB2Database)) {
			return new DB2ExclusiveSQLErrorCode();
		} else if (dbType.equalsIgnoreCase(DatabaseType.OracleDatabase)) {
			return new OracleExclusiveSQLErrorCode();
		}
		// Unknown database
		throw new DataMigrationSystemException(com.quasavio.kanaha.util.exception.ErrorCode.COPUTL001EdataMigrationSystemError, dbType);
	}

}
