package com.ibm.tivoli.orchestrator.datamigration.command;

import com.ibm.tivoli.orchestrator.datamigration.DataMigrationSystemException;

import java.sql.Connection;
import java.util.Hashtable;

/**
 * This interface will be implemented by individual classes to perform
 * any steps necessary for migration 
 */
public interface MigrationCommand
{
    /**
     * Callers set the connection and properties before calling execute. The connection remains
     * owned by the caller, while commit and rollback are left to each implementation.
     */
    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of IBM\n"+
        "5724-F75\n"+
        "(C) Copyright IBM Corp.  2003, 2004\n"+
         "All Rights Reserved\n"+
        "US Government Users Restricted Rights -"+
        "Use, duplication or \n"+
        "disclosure restricted by GSA ADP Schedule"+
        " Contract with IBM Corp.";
    
    /**
     * Set database connection for this command to use.
     * NOTE: Implementors of this class must not close this connection.
     * @param con
     */
    public void setConnection(Connection con);
    
    /**
     * This function executes the main task of this class
     */
   
    public void execute() throws DataMigrationSystemException;
    
    /**
     * In case the command class requires any parameters, they can be retrieved from
     * a hashtable - the implementor needs to ensure that this is correctly called before 
     * the command is executed
     */
    public void setProperties(Hashtable ht);
}
