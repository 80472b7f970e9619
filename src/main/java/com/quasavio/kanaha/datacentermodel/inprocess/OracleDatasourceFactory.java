/*
 * Builds a pooled Oracle data source for the given credentials. The URL comes from database/url in
 * the data-center model XML config, and the pool size from the size attribute of
 * database/connection-pool, with a default of 10. The cache is kept in a static field and also
 * returned.
 */
package com.quasavio.kanaha.datacentermodel.inprocess;

import com.quasavio.kanaha.util.XmlSetting;

import java.sql.SQLException;

import javax.sql.DataSource;

import oracle.jdbc.pool.OracleConnectionCacheImpl;
import oracle.jdbc.pool.OracleConnectionPoolDataSource;

import org.apache.log4j.Logger;
import org.jdom.Element;

class OracleDatasourceFactory {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Acme\n" +
            "5724-F75\n" +
            "(C) Copyright Acme Corp.  2003, 2004\n" +
            "All Rights Reserved\n" +
            "US Government Users Restricted Rights -Use, duplication or \n" +
            "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";     
    
    private static Logger log            = Logger.getLogger(OracleDatasourceFactory.class);
    /**
     * This is static and is overwritten whenever a call reads a valid size, so a later call whose
     * config has no size keeps the last value read rather than 10.
     */
    private static int          MAX_POOL_SIZE  = 10;

    private static OracleConnectionCacheImpl ods;
    
    /**
     * Creates an Oracle data source for the given user.
     * 
     * @throws SQLException
     */
    DataSource createDataSource(String username, String password) throws SQLException {
        
        Element config = XmlSetting.getDataCenterModelConfig().getChild("database");
        String url = config.getChildText("url");

        // Any failure is caught here: a missing connection-pool element, a missing size attribute
        // (parseInt of null) or a non-numeric value. It is logged at debug level, and the current
        // pool size is kept.
        try {
            Element pool = config.getChild("connection-pool");
            MAX_POOL_SIZE = Integer.parseInt(pool.getAttributeValue("size"));
        } catch (Exception exc) {
            log.debug("No connection-pool/size element, using default");
        }
        
        log.info("url=[" + url + "] username=[" + username + "]");
        log.debug("Connection pool size is " + MAX_POOL_SIZE);

        OracleConnectionPoolDataSource ocpds = new OracleConnectionPoolDataSource();
        
        ocpds.setURL(url);
        ocpds.setUser(username);
        ocpds.setPassword(password);

        // The cache wraps the pool data source, and setMaxLimit caps it at the resolved pool size;
        // each call replaces the static ods with a new cache.
        ods = new OracleConnectionCacheImpl(ocpds);
        ods.setMaxLimit(MAX_POOL_SIZE);
        ods.setCacheScheme(2);

        return ods;
    }

}
