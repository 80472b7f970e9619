/*
 * Drives a migration: doMigration walks the migration lists in array order and, for each list
 * whose database type fits the current DCM database, gets a command from
 * DataMigrationCommandFactory by the list's type. It hands that command the list's commands,
 * properties and the shared connection, then executes it. The lists and connection are fixed by
 * the constructor, and an exception from one list stops all later lists.
 */
package com.ibm.tivoli.orchestrator.datamigration.engine;

import com.ibm.tivoli.orchestrator.datamigration.DataMigrationSystemException;
import com.ibm.tivoli.orchestrator.datamigration.model.MigrationList;
import com.quasavio.kanaha.util.GenericConfig;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.sql.Connection;

import org.apache.commons.resources.Messages;

/** Runs each migration list as a command against the given connection.
 */
public class MigrationEngine {
	public static final String IBM_COPYRIGHT = 
	  "Licensed Materials - Property of IBM\n" + 
	  "5724-F75\n" + 
	  "(C) Copyright IBM Corp.  2003, 2004\n" + 
	  "All Rights Reserved\n" + 
	  "US Government Users Restricted Rights -" + 
	  "Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private static TIOLogger log = TIOLogger.getLogger(MigrationEngine.class.getName());
	
    /**
     * The resource bundle containing the messages
     */
    public static final String RESOURCE = "com.ibm.tivoli.orchestrator.datamigration.resources.Messages";
    /**
     * The messages object
     */
    public static Messages messages = Messages.getMessages(RESOURCE);
	
	
	private MigrationList[] lists  = null;
	private	Connection connection = null;
	
    /**
     * A null dbtype means the list applies to any database; otherwise it must equal
     * GenericConfig.getDCMDatabaseType() ignoring case, so a list marked ORACLE runs when the
     * current type is oracle.
     */
    private boolean validateDBType(String dbtype)
    {
    	String dbTypeCurrent = GenericConfig.getDCMDatabaseType();
    	if(dbtype == null)
    		return true;
        if(dbTypeCurrent.equalsIgnoreCase(dbtype))
        	return true;
        else
            return false;
    }
    
    private boolean validateVersion(String version)
    {
        return true;
    }
    
    private void processMigrationList(MigrationList ml, Connection con) throws DataMigrationSystemException {
    	
    	String name = ml.getName();
    	String type = ml.getType();
    	String dbtype = ml.getDbtype();
    	String toVersion = ml.getToVersion();
    		
    	if(validateDBType(dbtype) && validateVersion(toVersion)) {
    	    // All three setters run before execute, since the command classes read their arrays
    	    // and connection only inside execute.
    	    DataMigrationCommand dmc = DataMigrationCommandFactory.getInstance(type);
            
            log.info(messages.getMessage("MigrationEngine.processing-step", new Object[]{name}));
            dmc.setCommandList(ml.getCommandList());
    		dmc.setPropertyList(ml.getPropertyList());
    		dmc.setConnection(con);
    		dmc.execute();
    	}
    }
    
    public void doMigration() throws DataMigrationSystemException {
    	// lists must be non-null here; an empty array makes the migration do nothing.
    	int length = lists.length;
    	for(int i=0; i<length; i++)
    		processMigrationList(lists[i], connection);
    }
    
    public MigrationEngine(MigrationList[] migList, Connection con) {
    	lists  = migList;
    	connection = con;
    }
}
