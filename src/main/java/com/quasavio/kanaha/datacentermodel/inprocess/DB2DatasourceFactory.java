package com.quasavio.kanaha.datacentermodel.inprocess;

import com.quasavio.kanaha.util.GenericConfig;

import javax.sql.DataSource;

/**
 * Factory class for generating a DB2 datasource
 * 
 */

class DB2DatasourceFactory {
    
    public final static String IBM_COPYRIGHT =
		"Licensed Materials - Property of Acme Systems\n" +
		"5724-F75\n"+
		"(C) Copyright Acme Systems  2003, 2004\n" +		
		"All Rights Reserved\n" +
		"US Government Users Restricted Rights -Use, duplication or \n" +
		"disclosure restricted by GSA ADP Schedule Contract with Acme Systems.";
    
    /**
     * This method generates a DB2DataSource object for the configured DCM database name
     * 
     * @param	Uid		The user id used to connect to DB2 server
     * @param	Passwd	The user's password
     */
    DataSource createDataSource(String Uid, String Passwd) {

        // The database name is read from the configuration on every call, while the user and
        // password are set exactly as passed. A new data source object is returned each time.
        COM.ibm.db2.jdbc.DB2DataSource sds = new COM.ibm.db2.jdbc.DB2DataSource();
        String dbName = GenericConfig.getDCMDatabaseName();
        sds.setDatabaseName(dbName);
        sds.setUser(Uid);
        sds.setPassword(Passwd);
        return sds;
    }

}
