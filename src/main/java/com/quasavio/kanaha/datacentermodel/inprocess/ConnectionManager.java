/*
 * Hands out JDBC connections from one DataSource shared by the whole class, and closes them again.
 * The first getConnection call runs init, which reads the database user name and password from the
 * data center model XML settings and builds an Oracle or DB2 data source for the configured
 * database type. Connections come back rolled back with auto-commit off, so callers must commit
 * explicitly. closeConnection rolls back before closing, which discards anything left uncommitted.
 */
package com.quasavio.kanaha.datacentermodel.inprocess;

import com.quasavio.kanaha.datacentermodel.DataCenterSystemException;
import com.quasavio.kanaha.util.CryptoUtils;
import com.quasavio.kanaha.util.DatabaseType;
import com.quasavio.kanaha.util.GenericConfig;
import com.quasavio.kanaha.util.XmlSetting;
import com.quasavio.kanaha.util.exception.CryptoException;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.jdom.Element;

public class ConnectionManager {
	
	public final static String IBM_COPYRIGHT =
		"Licensed Materials - Property of Acme Systems\n" +
		"5724-F75\n"+
		"(C) Copyright Acme Systems  2003, 2004\n" +		
		"All Rights Reserved\n" +
		"US Government Users Restricted Rights -Use, duplication or \n" +
		"disclosure restricted by GSA ADP Schedule Contract with Acme Systems.";
	
	private static Logger log = Logger.getLogger(ConnectionManager.class);

    // The readonly flag passed to getConnection is ignored.
    public static boolean READ_ONLY = true;
    public static boolean READ_WRITE = false;
    
    // no instances
    private ConnectionManager() {}
    
    // the datasource container reference
    private static volatile DataSource ds;
    
    public static Connection getConnection() {
    	return getConnection(READ_WRITE);
    }
    
    /**
     * Returns a connection from the data source with pending work rolled back
     * and auto-commit disabled. The readonly flag is not used.
     * 
     * @return		an open Connection
     */
    public static Connection getConnection(boolean readonly) throws DataCenterSystemException {
    	try {
        	Connection conn;
        	
	        // initialize the data source
	        if (ds == null)
	    		init();

	        // The null test before init is taken without a lock. init repeats the test under the
	        // class lock, and because ds is volatile, other threads see the data source once it is
	        // assigned.
	        conn = ds.getConnection();
	        if (conn == null){ 
	        throw new DataCenterSystemException(ErrorCode.COPCOM076EdcmNoMoreJDBCConnections);
	        }
	        // Rolling back first discards any work the connection still carries, so the caller
	        // starts a fresh transaction. Auto-commit is then turned off, so nothing is written
	        // until the caller commits.
	        try {
	        	conn.rollback();
	        	conn.setAutoCommit(false);
	        } catch (SQLException e) {
	        	// If either setup call fails, the connection is closed rather than leaked. A close
	        	// failure is only logged, so the original SQLException is the one rethrown and
	        	// then wrapped below.
	        	try {
	        		conn.close();
	        	} catch (SQLException closeExc) {
	        		log.error("Could not close the JDBC connection", closeExc);
	        	}
	        	throw e;
	        }
	        return conn;
    	} catch (SQLException e) {
    		throw new DataCenterSystemException(e);
    	}
    }
    
    /**
     * close the connection
     * 
     * @param conn		the connection object to be closed
     * 
     */
    public static void closeConnection(Connection conn) throws DataCenterSystemException {

      try {
      	if (conn != null) {
            // roll back any changes made before closing
            try {
            	// The finally block closes the connection even when rollback throws; if close also
            	// throws, its exception replaces the rollback one.
            	conn.rollback();
            } finally {
            	// release this JDBC resource
            	conn.close();
            }
      	}
      } catch (SQLException exc) {
    		throw new DataCenterSystemException(exc);
      }
    }
    
    private synchronized static void init() throws SQLException {
    	
		// Second check under the lock, so that when two threads both saw ds as null, only the
		// first builds the data source. A decrypt failure or an unknown type throws and leaves ds
		// null, so the next getConnection runs init again.
		if (ds == null) {
			Element config = XmlSetting.getDataCenterModelConfig();
			Element dcmDb = config.getChild("database");
			String userid = dcmDb.getChildText("username");
			String configPasswd = dcmDb.getChildText("password");
			String passwd = null;
	        try {
				passwd = CryptoUtils.optionalDecrypt(configPasswd);
			} catch (CryptoException e1) {
	    		log.fatal("Could not decrypt the database password" + e1.getLogString());
	            throw new DataCenterSystemException(ErrorCode.COPCOM119EsecCryptoException, e1);
			};
			String type = GenericConfig.getDCMDatabaseType();
						
			// The configured type is compared to the DatabaseType constants without regard to
			// case; any other value throws COPJEE032EdcmUnknownDatabaseType.
			if (type.equalsIgnoreCase(DatabaseType.OracleDatabase)) {
				ds = (new OracleDatasourceFactory()).createDataSource(userid, passwd);
			} else if (type.equalsIgnoreCase(DatabaseType.DB2Database)) {
				ds = (new DB2DatasourceFactory()).createDataSource(userid, passwd);
			} else {
				throw new DataCenterSystemException(ErrorCode.COPJEE032EdcmUnknownDatabaseType);
			}
		}
    }
}
