package com.ibm.tivoli.orchestrator.datamigration.command;

import com.ibm.tivoli.orchestrator.datamigration.Configuration;
import com.ibm.tivoli.orchestrator.datamigration.DataMigrationHelper;
import com.ibm.tivoli.orchestrator.datamigration.DataMigrationSystemException;
import com.ibm.tivoli.orchestrator.datamigration.DatabaseHelper;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Hashtable;

/**
 * By given the list of table name, a SQL file will be generated. The SQL file can be used to
 * delete all constraints defined in the referred tables. This class utilises the tools defined 
 * in the DatabaseHelper class. See more information there. 
 */
public class DropTableConstraint implements MigrationCommand
{
    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of IBM\n"+ "5724-F75\n"+ "(C) Copyright IBM Corp.  2003, 2004\n"
            + "All Rights Reserved\n"+ "US Government Users Restricted Rights -"+ "Use, duplication or \n"
            + "disclosure restricted by GSA ADP Schedule" + " Contract with IBM Corp.";

    private Connection con;

    private Hashtable properties;

    private String schema;

    private String constraints;

    private final String PROPERTY_NAME = "tables";

    /**
     * Generate the drop constraint SQLS by concatinating all the SQLs. 
     * @param tabname the table to delete the constraints
     * @throws SQLException
     */
    private void generateSQL(String tabname) throws SQLException
    {
        constraints += DatabaseHelper.generateDropConstraintSQL(con, schema, tabname);
    }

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
        String tableNames = (String) properties.get(PROPERTY_NAME);
        
        // only generate this file when this property is set
        if ( tableNames != null ){
            String[] tableNamesArray = tableNames.split(",");
    
            schema = DataMigrationHelper.getSchemaName();
            constraints = "-- Generated File, Do Not Edit -- \n";
    
            for (int i = 0; i < tableNamesArray.length; i++)
            {
                String tabName = tableNamesArray[i].trim();
                try
                {
                    generateSQL(tabName);
                }
                catch (SQLException e)
                {
                    throw new DataMigrationSystemException(e);
                }
            }
            String sqlLocation = Configuration.getSqlDir();
            DataMigrationHelper.saveToFile(constraints, sqlLocation
                    + "tio.drop.constraint.for.changed_table.sql");
        }
    }
}
