/*
 * Checks the source database before migration by running count queries read from the file named by
 * the validateDBFile property. Each query is expected to return a number in its first column, and
 * a first row holding 0 counts as a failure. Each failure is recorded with the table after FROM
 * and the text after WHERE. After all queries have run, the failures are logged together and
 * execute throws. setProperties and setConnection must both be called before execute.
 */
package com.ibm.tivoli.orchestrator.datamigration.command;

import com.ibm.tivoli.orchestrator.datamigration.DataMigrationHelper;
import com.ibm.tivoli.orchestrator.datamigration.DataMigrationSystemException;
import com.ibm.tivoli.orchestrator.datamigration.engine.MigrationEngine;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.io.FileNotFoundException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import org.apache.commons.resources.Messages;

/**
 * This class executes validation SQL statements in source database
 * The validation SQLs are read from the file named in the validateDBFile property
 * The class logs a formatted string including all the tables which have failed the
 * validation and the where clause of the statement
 */

public class ValidateDB implements MigrationCommand
{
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
     * Logs under MigrationEngine's logger name, so these messages appear in the engine's log
     * category.
     */
    private static TIOLogger log = TIOLogger.getLogger(MigrationEngine.class.getName());
    
    public static final String RESOURCE="com.ibm.tivoli.orchestrator.datamigration.resources.Messages";
    /**
     * Resolves every ValidateDB.* message key used below.
     */
    public static Messages messages = Messages.getMessages(RESOURCE);
    
    
    private Connection con;
    private Hashtable propertyHT;
    /**
     * Recreated at the start of each execute, so failures from an earlier run are not carried
     * over.
     */
    private Vector failedSQL;
    
    /* (non-Javadoc)
     * @see com.ibm.tivoli.orchestrator.datamigration.command.MigrationCommand#setConnection(java.sql.Connection)
     */
    public void setConnection(Connection con)
    {
        this.con = con;
    }

    /* (non-Javadoc)
     * @see com.ibm.tivoli.orchestrator.datamigration.command.MigrationCommand#execute()
     */
    /**
     * This function validates the source database by executing the sqls 
     * contained in the file passed in the validateDBFile property
     * @exception DataMigrationSystemException
     */
    public void execute() throws DataMigrationSystemException
    {
        log.info(messages.getMessage("ValidateDB.begin-validation"));
        
        /**
         * Replace the parameters in the sql
         */
        String[] sqls;
        // The name is resolved under sql/; for example validateDBFile=check.sql gives
        // sql/check.sql. Parameters from the same properties are substituted into the statements.
        String filename = "sql/"+(String)propertyHT.get("validateDBFile");
        try {
            sqls = DataMigrationHelper.sqlParseResource(filename, propertyHT);
        }
        catch(FileNotFoundException e)
        {
            throw new DataMigrationSystemException(e);
        }
        
        // execute all statements and print the output - the where clause and the count of entries
        Statement stmt = null;
        ResultSet rs = null;
        this.failedSQL = new Vector();
       
        String currentTable="";
        
        try
        { 
            for (int i = 0, size = sqls.length; i< size; i++)
            {                
                String sql = sqls[i];
                // Null or empty entries are skipped, but they still advance i, which the periodic
                // commit below counts.
                if (sql != null && sql.length() > 0)
                {
                    // release the previous statement before opening a new one
                    if (rs != null) rs.close();
                    if (stmt != null) stmt.close();
                    stmt = con.createStatement();
                    
                    String fromKeyword="FROM";
                    String whereKeyword="WHERE";
                    
                    
                    
                    // The search is case-sensitive and finds the first match. For example, "SELECT
                    // COUNT(*) FROM S.T WHERE C IS NULL" yields table S.T and where clause " C IS
                    // NULL". Lowercase keywords give -1, so no table or clause is extracted.
                    int fromIndex=sql.indexOf(fromKeyword);
                    int whereIndex=sql.indexOf(whereKeyword);
                    
                    String whereClause="";
                    if ( fromIndex > 0){
                        StringTokenizer st=new StringTokenizer(sql.substring(fromIndex+fromKeyword.length()));
                        if (whereIndex >= 0) whereClause = sql.substring(whereIndex+whereKeyword.length());
                        
                        if (st.hasMoreTokens()){
                            String tabName = st.nextToken();
                            // The processing message is logged only when the table changes,
                            // ignoring case, so a run of queries on one table logs it once. A
                            // query with no FROM keeps the previous table name.
                            if (!( currentTable.equalsIgnoreCase(tabName))){
                                currentTable=tabName;
                                log.info(messages.getMessage("ValidateDB.processing-table", new Object[] {currentTable}));
                            }
                        }
                    }

                    rs = stmt.executeQuery(sql);
                    
                    // Only a first-row count of exactly 0 is a failure. A query returning no rows,
                    // or a nonzero count, is treated as passing.
                    if (rs.next() && (rs.getInt(1) == 0)){
                        
                        String tableText=messages.getMessage("ValidateDB.tableText",new Object[] {currentTable});                                                 
                        String entryText=messages.getMessage("ValidateDB.entryText",new Object[] {whereClause});
                        
                        failedSQL.add(tableText+" \n\t"+entryText+"\n");
                    }
                    // Commits when i is a multiple of 100, including i = 0, so long files do not
                    // hold one open transaction.
                    if (i % 100 == 0)
                    {
                        con.commit();
                    }
                }
            }
            // The final commit happens before failures are reported, so a validation failure does
            // not roll back.
            con.commit();
            if (! (failedSQL.isEmpty()) ){
                String failedMessage=messages.getMessage("ValidateDB.validation-failed")+"\n";
                
                Iterator iter =failedSQL.iterator();
                String failedSQLString="";
                while(iter.hasNext()){
                    String sql=(String) iter.next();
                    failedSQLString=failedSQLString+messages.getMessage("ValidateDB.failed-sql", new Object[] {sql})+"\n"; 
                }
                
                log.error(failedMessage+failedSQLString);
                // The exception carries only the header text; the per-query details go only to the
                // error log above.
                throw new DataMigrationSystemException(new Exception(failedMessage));
            }
            log.info(messages.getMessage("ValidateDB.end-validation"));
        }
        catch(SQLException sqlex)
        {
            // An SQL error rolls back whatever has not been committed. If the rollback itself
            // fails, that exception is thrown instead of the original one.
            try
            {
                if (con != null)
                {
                    con.rollback();
                }
            }
            catch(SQLException sqlex2)
            {
                throw new DataMigrationSystemException(sqlex2);
            }

            throw new DataMigrationSystemException(sqlex);
        }
        finally
        {
            // An exception thrown here while closing replaces any exception already leaving the
            // try block.
            try
            {
                if (rs != null) rs.close();
                if (stmt != null) stmt.close();
            }
            catch( SQLException sqlex2)
            {
                throw new DataMigrationSystemException(sqlex2);
            }
        }
    }

    /* (non-Javadoc)
     * @see com.ibm.tivoli.orchestrator.datamigration.command.MigrationCommand#setProperties(java.util.Hashtable)
     */
    public void setProperties(Hashtable ht)
    {
        this.propertyHT = ht;
    }
}
