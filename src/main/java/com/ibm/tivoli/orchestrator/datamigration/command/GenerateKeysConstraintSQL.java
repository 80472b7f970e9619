package com.ibm.tivoli.orchestrator.datamigration.command;

import com.ibm.tivoli.orchestrator.datamigration.Configuration;
import com.ibm.tivoli.orchestrator.datamigration.DataMigrationHelper;
import com.ibm.tivoli.orchestrator.datamigration.DataMigrationSystemException;
import com.ibm.tivoli.orchestrator.datamigration.DatabaseHelper;
import com.ibm.tivoli.orchestrator.datamigration.model.ForeignKey;
import com.ibm.tivoli.orchestrator.datamigration.model.SimpleTable;
import com.ibm.tivoli.orchestrator.datamigration.model.TIOTable;
import com.ibm.tivoli.orchestrator.datamigration.model.TIOTables;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class GenerateKeysConstraintSQL implements MigrationCommand {

    public static final String IBM_COPYRIGHT =
               "Licensed Materials - Property of IBM\n"+
               "5724-F75\n"+
               "(C) Copyright IBM Corp.  2003, 2004\n"+
                "All Rights Reserved\n"+
               "US Government Users Restricted Rights -"+
               "Use, duplication or \n"+
               "disclosure restricted by GSA ADP Schedule"+
               " Contract with IBM Corp.";

    private Connection con = null;
    private String schema = null;
    // table and foreign key information of the schema
    private TIOTables tioTabs= null;
    private String sqlLocation;
    private Hashtable properties;
    // add foreign keys sql built by createForeignKeysSQL
    private String createKeysSql = null;
    
    public GenerateKeysConstraintSQL()
    {
        schema=DataMigrationHelper.getSchemaName();
        sqlLocation = Configuration.getSqlDir();
    }
    
    public void execute() throws DataMigrationSystemException
    {
        Vector vecOfTables = DataMigrationHelper.queryTableNames(con);

        tioTabs=new TIOTables();
        try {
            // drop foreign keys sql
            creatDropForeignKeysSQL(vecOfTables, con);
            //create foreign keys sql
            createForeignKeysSQL(vecOfTables);
            DataMigrationHelper.saveToFile(createKeysSql,sqlLocation+"tio.create.referential.all.tables.sql");
           
        } catch (SQLException e)
        {
            throw new DataMigrationSystemException(e);
        }
    }
    
    /* (non-Javadoc)
     * @see com.ibm.tivoli.orchestrator.datamigration.command.MigrationCommand#setConnection(java.sql.Connection)
     */
    public void setConnection(Connection con)
    {
        this.con = con;
    }
    private void saveTableInObject(Vector vecOfTables, Connection con) throws DataMigrationSystemException {
        Iterator iter = vecOfTables.iterator();
        while (iter.hasNext()) {
            SimpleTable st = ((SimpleTable) iter.next());
            String tableName = st.name;
            String tableType = st.type;
            tioTabs.addTable(schema,tableName,tableType,con);
        }
    }
    //drop foreign keys sql
    private void creatDropForeignKeysSQL(Vector vecOfTables,Connection con) throws DataMigrationSystemException {
        saveTableInObject(vecOfTables,con);
        Iterator iter = vecOfTables.iterator();

        String keysql = "-- Generated File, Do Not Edit -- \n";
        while (iter.hasNext()) {
            String tableName = ((SimpleTable) iter.next()).name;
            String tableFullName = schema + "." + tableName;
            String alterSQL=DatabaseHelper.getForeignKeyDropString(tableFullName);
            Vector ref = ((TIOTable)tioTabs.getTable(tableName)).getForeignKeysName();
            Iterator refIter = ref.iterator();

            while (refIter.hasNext()){
                String s=(String) refIter.next();
                String  alter_complete_SQL =alterSQL +s+";";
                keysql = keysql + alter_complete_SQL + "\n";
            }
        }
        DataMigrationHelper.saveToFile(keysql,sqlLocation+"tio.drop.referential.all.tables.sql");
    }

      // create foreign key sql
      private void createForeignKeysSQL(Vector tables) throws SQLException {
          String keysql = "";
          
          Iterator tableIter=tables.iterator();
          while(tableIter.hasNext())
          {
              String tableName=  ((SimpleTable)  tableIter.next()).name;
              Iterator iter =  ((TIOTable)tioTabs.getTable(tableName)).getForeignKeys().iterator();
              String tableFullName = schema + "." + tableName;
              while (iter.hasNext()) {
                  ForeignKey fk= (ForeignKey)iter.next();
                  Vector fkColNames = fk.getFkColNames();
                  Vector pkColNames = fk.getPkColNames();
                  String fkColNamesString="";
                  String pkColNamesString="";
                  Iterator fkColIter = fkColNames.iterator();
                  Iterator pkColIter = pkColNames.iterator();
                  while(fkColIter.hasNext()){
                      fkColNamesString=fkColNamesString+ (String)fkColIter.next() +", ";}
                  while(pkColIter.hasNext()){
                      pkColNamesString=pkColNamesString+ (String)pkColIter.next() +", ";}

                  int fkLenght=fkColNamesString.length();
                  int pkLenght= pkColNamesString.length();
                  if (fkLenght>2){
                      fkColNamesString=fkColNamesString.substring(0, fkLenght-2);}
                  if (pkLenght>2){    
                        pkColNamesString=pkColNamesString.substring(0, pkLenght-2);}  

                 String sql1 = "ALTER TABLE "+tableFullName+" "+
                                    "ADD FOREIGN KEY ("+fkColNamesString+") "+
                                    "REFERENCES "+fk.getPkTabSchema()+"."+fk.getPkTabName()+" ("+
                                    pkColNamesString+");";
                keysql = keysql + sql1 + "\n";
              }
          }
          createKeysSql = keysql;
      }

    /* (non-Javadoc)
     * @see com.ibm.tivoli.orchestrator.datamigration.command.MigrationCommand#setProperties(java.util.Hashtable)
     */
    public void setProperties(Hashtable ht)
    {
        this.properties = ht;
    }
}
