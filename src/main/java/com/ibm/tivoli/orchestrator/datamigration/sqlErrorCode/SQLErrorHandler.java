/*
 * Decides what to do with a SQLException raised during data migration, by looking up its vendor
 * error code in the table for the configured database. handleException fetches that table once and
 * keeps it in a static field, then handleErrors maps the handle to an action. IGNORE does nothing,
 * and LOG, WARN and ERROR write the message at info, warn or error level and return. A missing or
 * unrecognised handle logs an error and throws DataMigrationSystemException wrapping the
 * SQLException.
 */
package com.ibm.tivoli.orchestrator.datamigration.sqlErrorCode;

import com.ibm.tivoli.orchestrator.datamigration.DataMigration;
import com.ibm.tivoli.orchestrator.datamigration.DataMigrationSystemException;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.sql.SQLException;

import org.apache.commons.resources.Messages;

public class SQLErrorHandler {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n" 
		+ "5724-F75\n"
		+ "(C) Copyright Example Vendor  2003, 2004\n"
		+ "All Rights Reserved\n"
		+ "US Government Users Restricted Rights -Use, duplication or \n"
		+ "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
    
    private static TIOLogger log = TIOLogger.getLogger(DataMigration.class.getName());
	
    /**
     * Handle names are compared case-insensitively, so "warn" in the XML acts like WARN. A null
     * exception passed here does nothing.
     */
    private static void handleErrors(SQLException sqlex, String handle) {
        if (sqlex != null) {
            if (handle==null) {
    			// No handle is configured for this error code, so the
    			// error is logged and an exception is thrown
    			String message = messages.getMessage("DataMigration.Message", 
                		new Object[] {sqlex.getMessage() }); 
    			log.error(message);
                throw new DataMigrationSystemException(sqlex);
            } else if (handle.equalsIgnoreCase("IGNORE")) {
                return;
            } else if (handle.equalsIgnoreCase("LOG")) {
                log.info(messages.getMessage("DataMigration.Message", new Object[] {sqlex.getMessage() }));
            } else if (handle.equalsIgnoreCase("WARN")) {
                log.warn(messages.getMessage("DataMigration.Message", new Object[] {sqlex.getMessage() }));
            } else if (handle.equalsIgnoreCase("ERROR")) {
                log.error(messages.getMessage("DataMigration.Message", new Object[] {sqlex.getMessage() }));
            } else {
                // An unknown handle is treated as a fatal error
                String message = messages.getMessage("DataMigration.Message", 
                        new Object[] {sqlex.getMessage() }); 
                log.error(message);
                throw new DataMigrationSystemException(sqlex);
            }        
        }
    }
    
	private static ExclusiveSQLErrorCode exSqlErrorCode = null;
	
	public static void handleException(SQLException sqlex) {
		// If the factory throws, the field stays null and the next call tries again.
		if (exSqlErrorCode==null) {
		    exSqlErrorCode = ExclusiveSQLErrorCodeFactory.getInstance();
		}
		// For example, a SQLException whose getErrorCode() is -803 gets whatever handle the XML
		// lists for code "-803".
		String handle = exSqlErrorCode.getHandle(sqlex.getErrorCode());
        handleErrors(sqlex, handle);
	}
    public static final String RESOURCE = "com.ibm.tivoli.orchestrator.datamigration.resources.Messages";
	public static Messages messages = 
        Messages.getMessages(RESOURCE);
}
