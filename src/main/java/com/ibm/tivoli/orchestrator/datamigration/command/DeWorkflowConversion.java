/*
 * Converts the stored workflows by calling the static DBConverter.convert. The connection and
 * properties set through the MigrationCommand interface are kept in fields but never passed to the
 * converter. Both of the converter's checked exceptions are wrapped in
 * DataMigrationSystemException, so callers handle a single failure type.
 */
package com.ibm.tivoli.orchestrator.datamigration.command;

import com.ibm.tivoli.orchestrator.datamigration.DataMigrationSystemException;
import com.ibm.tivoli.orchestrator.de.migration.DBConverter;
import com.objectview.util.ObjectViewApplicationException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Hashtable;

public class DeWorkflowConversion implements MigrationCommand {

    public static final String IBM_COPYRIGHT =
               "Licensed Materials - Property of IBM\n"+
               "5724-F75\n"+
               "(C) Copyright IBM Corp.  2003, 2004\n"+
                "All Rights Reserved\n"+
               "US Government Users Restricted Rights -"+
               "Use, duplication or \n"+
               "disclosure restricted by GSA ADP Schedule"+
               " Contract with IBM Corp.";

    private Connection con;
    private Hashtable properties;
    
    /* (non-Javadoc)
     * @see com.ibm.tivoli.orchestrator.datamigration.command.MigrationCommand#setConnection(java.sql.Connection)
     */
    public void setConnection(Connection con)
    {
        this.con = con;
    }

    /* (non-Javadoc)
     * @see com.ibm.tivoli.orchestrator.datamigration.command.MigrationCommand#setProperties(java.util.Hashtable)
     */
    public void setProperties(Hashtable ht)
    {
        this.properties = ht;
    }


    /* (non-Javadoc)
     * @see com.ibm.tivoli.orchestrator.datamigration.command.MigrationCommand#execute()
     */
    public void execute() throws DataMigrationSystemException
    {
        try {
            // convert the stored workflows
            DBConverter.convert();
        }
        catch(ObjectViewApplicationException e)
        {
            // The original ObjectView exception is kept as the cause.
            throw new DataMigrationSystemException(e);
        }
        catch(SQLException e)
        {
            throw new DataMigrationSystemException(e);
        }
    }

}
