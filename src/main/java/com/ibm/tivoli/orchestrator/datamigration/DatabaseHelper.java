package com.ibm.tivoli.orchestrator.datamigration;

import com.ibm.tivoli.orchestrator.datamigration.model.ForeignKey;
import com.ibm.tivoli.orchestrator.datamigration.model.SimpleTable;
import com.quasavio.kanaha.util.DatabaseType;
import com.quasavio.kanaha.util.GenericConfig;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;
import java.util.Vector;

/**
 * A helper class to handle sql varieties for different database
 */
public class DatabaseHelper {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
    /**
     * The implementation if it is oracle
     */
    private static class OracleFlavour implements DatabaseFlavour {
        
        /**
         * Static, so it is shared by all calls. It is taken from the connection given to
         * findForeignKeys, and is taken again whenever a call passes a different connection.
         */
        private static DatabaseMetaData dbmd = null;
        
        /**
         * Default constructor
         */
        public OracleFlavour() {
            // Instantiating the driver class registers it with DriverManager, which getConnection
            // relies on. If the class cannot be loaded, the JVM exits with status 1 instead of
            // throwing.
            try {
                Class.forName("oracle.jdbc.driver.OracleDriver").newInstance();
            } catch (Exception e) {
                System.err.println("\n  Error loading Oracle Driver...\n" + e);
                System.exit(1);
            }
        }
        
        /**
         * Query table names from the database
         * @param con The connection to the database
         * @param schema The schema where those tables resides
         * @return A vector that contains all the 
         *         <code>com.ibm.tivoli.orchestrator.datamigration.model.SimpleTable</code> owned by the connected user
         * @throws DataMigrationSystemException Report error when working with the database
         */
        public Vector queryTableNames(Connection con, String schema) throws DataMigrationSystemException {
            Statement stmt = null;
            ResultSet rs = null;
            Vector tableNames = new Vector();
            try {
                try {
                    stmt = con.createStatement();            
                    // user_tables lists only tables owned by the connected user, so the schema
                    // argument is not used. The table type is left null, unlike the DB2 flavour.
                    String sql = "select table_name from user_tables";
                    rs = stmt.executeQuery(sql);
                    while (rs.next()) {
                        String tableName = rs.getString(1);
                        tableNames.add(new SimpleTable(tableName, null));
                    }            
                    return tableNames;
                } finally {
                    if (rs != null) {
                        rs.close();
                    }
                    if (stmt != null) {
                        stmt.close();
                    }
                }
            } catch (SQLException e) {
                // DataMigrationSystemException is unchecked, since the static wrappers call these
                // methods without declaring it.
                throw new DataMigrationSystemException(e);
            }
        }
        
        /**
         * Generate SQL to drop table constraints
         * @param con The database connection
         * @param schema The schema name
         * @param tableName The table name
         * @return The SQL to drop table constraints
         * @throws DataMigrationSystemException Report any error occurs when working with the database
         */
        public String generateDropConstraintSQL(Connection con, String schema, String tableName) throws DataMigrationSystemException {
            String constraints = "";
            ResultSet rs = null;
            PreparedStatement stmt = null;
            
            try {
                try {

                    // Constraints are filtered by table name alone within the connected user's
                    // tables, and schema is not used. The name is compared exactly, so it must
                    // match the case stored in the data dictionary.
                    String sql = "select constraint_name from user_constraints where table_name=?";
                    stmt = con.prepareStatement(sql);
                    stmt.setString(1, tableName);
                    rs = stmt.executeQuery();
                    
                    while (rs.next()) {
                        String constname = rs.getString(1);
                        
                        // Each statement ends with ";\n", giving a script with one statement per
                        // line. A table with no constraints yields "".
                        String alterSQL = "ALTER TABLE " +
                        tableName + " DROP CONSTRAINT " + 
                        constname + ";\n";
                        constraints += alterSQL;
                    }
                    // Commits on the caller's connection, so any work the caller left uncommitted
                    // on it is committed here as well.
                    con.commit();
                    return constraints;
                } finally {
                    if (rs != null) {
                        rs.close();
                    }
                    if (stmt != null) {
                        stmt.close();
                    }
                }
            } catch (SQLException e) {
                throw new DataMigrationSystemException(e);
            }
        }
        
        /**
         * Find foreign keys for a particular table 
         * @param con The database connection
         * @param schema The schema name
         * @param tableName The table name
         * @return A Vector containing foreign keys that has recognize this table
         */
        public Vector findForeignKeys(Connection con, String schema, String tableName) {
            
            try {
                Vector foreignKeys = new Vector();
                ResultSet rs = null;
                
                try {

                    /**
                     * The imported keys result set provides, among others, the columns:
                     * FK_NAME, PKTABLE_SCHEM, PKTABLE_NAME, PKCOLUMN_NAME,
                     * FKTABLE_SCHEM, FKTABLE_NAME, FKCOLUMN_NAME
                     */
                    if (dbmd == null || dbmd.getConnection() != con)
                        dbmd = con.getMetaData();

                    // With a null catalog, every foreign key of tableName in schema is returned.
                    // Each row is one column of one key, so a key over several columns comes back
                    // as several rows with the same FK_NAME.
                    rs = dbmd.getImportedKeys(null, schema, tableName);

                    while (rs.next()) {
                        String fkname = rs.getString("FK_NAME");
                        String fktablename = rs.getString("FKTABLE_NAME");
                        String fktableschema = rs.getString("FKTABLE_SCHEM");
                        String fkcolname = rs.getString("FKCOLUMN_NAME");
                       
                        String pktableschema = rs.getString("PKTABLE_SCHEM");
                        String pktablename = rs.getString("PKTABLE_NAME");
                        String pkcolname = rs.getString("PKCOLUMN_NAME");

                        // Rows sharing a key name, compared ignoring case, fold into one
                        // ForeignKey. Example: FK1 on (A, B) referencing (X, Y) arrives as two
                        // rows and ends as one key with the column pairs A-X then B-Y, in row
                        // order.
                        ForeignKey fk = exists(foreignKeys, fkname);
                        if (fk == null) {
                            foreignKeys.add(new ForeignKey(fkname, fktableschema, fktablename, fkcolname, pktableschema, pktablename, pkcolname));
                        } else {
                            fk.addColName(fkcolname, pkcolname);
                        }
                    }

                    return foreignKeys;
                } finally {
                    // Only the result set is closed here, because the rows come from the metadata
                    // call and no statement is opened.
                    if (rs != null) {
                        rs.close();
                    }             
                }
            } catch (SQLException e) {
                throw new DataMigrationSystemException(e);
            }
        } 
        
        /**
         * Get the table columns result set
         * @param con The connection to the database
         * @param tableName The name of the table that we want to retrieve columns
         * @param schema The schema name
         * @return A result set with the following columns: 
         *         column_name, data_type, is_nullable, character_maximum_length
         */
        public ResultSet getTableColumnsResult(Connection con, String tableName, String schema) {
            
            PreparedStatement stmt = null;
            ResultSet rs = null;
            // Oracle dictionary columns are aliased to the labels the DB2 flavour returns, so
            // callers read both result sets by the same column names.
            String col_sql = "select column_name, data_type, nullable as is_nullable, data_length as character_maximum_length " +
                             "from user_tab_columns where table_name=?";
            try {
                // The statement stays open because closing it would also close the returned result
                // set. The caller reads and closes the result set, which then closes the statement.
                stmt = con.prepareStatement(col_sql);
                stmt.closeOnCompletion();
                // Only the connected user's tables are searched; schema is not used.
                stmt.setObject(1, tableName);
                rs = stmt.executeQuery();
                
                return rs;
            } catch (SQLException e) {
                throw new DataMigrationSystemException(e);
            }
        }
        
        /**
         * Get the foreign key drop constraint string
         * @param tableName The table name
         * @return The SQL prefix to drop a foreign key constraint from the table
         */
        public String getForeignKeyDropString(String tableName) {
            // Returns a prefix ending in a space, to which the caller appends a constraint name,
            // e.g. "alter table T drop constraint " + "FK1". Oracle drops a foreign key with DROP
            // CONSTRAINT, DB2 with DROP FOREIGN KEY.
            return "alter table " + tableName + " drop constraint ";
        }
        
        /**
         * Generate drop index for all tables
         * @param con The database connection
         * @param schema The schema name
         * @return A String contains all SQLs to drop indexes
         */
        public String generateDropIndexesForAllTables(Connection con, String schema) {
            Statement stmt = null;
            ResultSet rs = null;
            try {
                
                // GENERATED = 'N' keeps only indexes with user-given names. Schema is not used;
                // the connected user's indexes are read.
                String sql = "SELECT INDEX_NAME, TABLE_NAME FROM USER_INDEXES WHERE GENERATED = 'N'";
                
                String data = "";
                try {
                    stmt = con.createStatement();
                    rs = stmt.executeQuery(sql);
                    
                    while (rs.next()) {
                        String name = rs.getString(1);
                        String tableName = rs.getString(2);
                        // Names starting with XPK are taken as primary key indexes. An index
                        // enforcing a primary key cannot be removed with DROP INDEX, so the
                        // primary key is dropped from its table instead.
                        if (name.startsWith("XPK")){
                           data += "ALTER TABLE "+
                           tableName + " DROP PRIMARY KEY;\n";                             
                        }else{
                            data += "DROP INDEX " + name + ";\n";                             
                        }
                    }

                    // Unlike the DB2 flavour, this one leaves the connection open.
                    return data;

                } finally {
                    if (rs != null) {
                        rs.close();
                    }
                    if (stmt != null) {
                        stmt.close();
                    }
                }
            } catch (SQLException sqle) {
                throw new DataMigrationSystemException(sqle);
            }
        }
    }
    
    /**
     * The implementation if it is DB2
     */
    private static class DB2Flavour implements DatabaseFlavour {
        
        /**
         * Default constructor
         */
        public DB2Flavour() {
            try {
                // Same rule as the Oracle flavour: loading registers the driver, and a failure
                // exits the JVM with status 1.
                Class.forName("COM.ibm.db2.jdbc.app.DB2Driver").newInstance();
            } catch (Exception e) {
                System.err.println("\n  Error loading DB2 Driver...\n" + e);
                System.exit(1);
            }
        }
        
        /**
         * Query table names from the database
         * @param con The connection to the database
         * @param schema The schema where those tables resides
         * @return A vector that contains all the 
         *         <code>com.ibm.tivoli.orchestrator.datamigration.model.SimpleTable</code> in this database from this schema
         * @throws DataMigrationSystemException Report error when working with the database
         */
        public Vector queryTableNames(Connection con, String schema) throws DataMigrationSystemException {
            
            PreparedStatement stmt = null;
            ResultSet rs = null;
            Vector tableNames = new Vector();
            try {
                try {
                    // Unlike Oracle, tables are read from the given schema and their table type is
                    // kept.
                    String sql = "select table_name, table_type from sysibm.tables where table_schema=?";
                    stmt = con.prepareStatement(sql);
                    stmt.setString(1, schema);
                    rs = stmt.executeQuery();
                    while (rs.next()) {
                        String tableName = rs.getString(1);
                        String tableType = rs.getString(2);
                        tableNames.add(new SimpleTable(tableName, tableType));
                    }
        
                    return tableNames;
                } finally {
                    if (rs != null) {
                        rs.close();
                    }
                    if (stmt != null) {
                        stmt.close();
                    }
                }
            } catch (SQLException e) {
                throw new DataMigrationSystemException(e);
            }
        }
        
        /**
         * Generate SQL to drop table constraints
         * @param con The database connection
         * @param schema The schema name
         * @param tableName The table name
         * @return The SQL to drop table constraints
         * @throws DataMigrationSystemException Report any error occurs when working with the database
         */
        public String generateDropConstraintSQL(Connection con, String schema, String tableName) throws DataMigrationSystemException {
            String constraints = "";
            ResultSet rs = null;
            PreparedStatement stmt = null;
            
            try {
                try {

                    // syscat.checks holds check constraints only, so foreign, primary and unique
                    // keys are not dropped by this SQL. Both the table name and the schema must
                    // match exactly.
                    String sql = "select constname from syscat.checks where tabname=? AND tabschema=?";
                    stmt = con.prepareStatement(sql);
                    stmt.setString(1, tableName);
                    stmt.setString(2, schema);
                    rs = stmt.executeQuery();
                    
                    while (rs.next()) {
                        String constname = rs.getString(1);
                        
                        String alterSQL = "ALTER TABLE " +
                        tableName + " DROP CONSTRAINT " + 
                        constname + ";\n";
                        constraints += alterSQL;
                    }
                    con.commit();
                    
                    return constraints;
                } finally {
                    if (rs != null) {
                        rs.close();
                    }
                    if (stmt != null) {
                        stmt.close();
                    }
                }
            } catch (SQLException e) {
                throw new DataMigrationSystemException(e);
            }
        }
        
        /**
         * Find foreign keys for a particular table 
         * @param con The database connection
         * @param schema The schema name
         * @param tableName The table name
         * @return A Vector containing foreign keys that has recognize this table
         */
        public Vector findForeignKeys(Connection con, String schema, String tableName) {
            
            try {
                Vector foreignKeys = new Vector();
                ResultSet rs = null;
                PreparedStatement stmt = null;
                
                try {
                    // The query returns the same column labels as
                    // DatabaseMetaData.getImportedKeys, so rows are read and merged exactly as in
                    // the Oracle flavour.
                    String sql = "select fk_name, fktable_name, fktable_schem, " +
                    " fkcolumn_name, pktable_schem, pktable_name, pkcolumn_name " +
                    "from sysibm.sqlforeignkeys where fktable_name=? and " +
                    "fktable_schem=?";

                    stmt = con.prepareStatement(sql);
                    stmt.setString(1, tableName);
                    stmt.setString(2, schema);
                    rs = stmt.executeQuery();

                    while (rs.next()) {
                        String fkname = rs.getString("FK_NAME");
                        String fktablename = rs.getString("FKTABLE_NAME");
                        String fktableschema = rs.getString("FKTABLE_SCHEM");
                        String fkcolname = rs.getString("FKCOLUMN_NAME");
                       
                        String pktableschema = rs.getString("PKTABLE_SCHEM");
                        String pktablename = rs.getString("PKTABLE_NAME");
                        String pkcolname = rs.getString("PKCOLUMN_NAME");

                        ForeignKey fk = exists(foreignKeys, fkname);
                        if (fk == null) {
                            foreignKeys.add(new ForeignKey(fkname, fktableschema, fktablename, fkcolname, pktableschema, pktablename, pkcolname));
                        } else {
                            fk.addColName(fkcolname, pkcolname);
                        }
                    }

                    return foreignKeys;
                    
                } finally {
                    if (rs != null) {
                        rs.close();
                    }
                    if (stmt != null) {
                        stmt.close();
                    }
                }
            } catch (SQLException e) {
                throw new DataMigrationSystemException(e);
            }
        } 
        
        /**
         * Get the table columns result set
         * @param con The connection to the database
         * @param tableName The name of the table that we want to retrieve columns
         * @param schema The schema name
         * @return A result set with the following columns: 
         *         column_name, data_type, is_nullable, character_maximum_length
         */
        public ResultSet getTableColumnsResult(Connection con, String tableName, String schema) {
            
            PreparedStatement stmt = null;
            ResultSet rs = null;
            String col_sql = "select column_name, data_type, is_nullable, character_maximum_length " +
                             "from sysibm.columns where table_schema=? and table_name=?";
            try {
                // The statement is left open, as in the Oracle flavour, because closing it would
                // close the returned result set; closing the result set closes the statement.
                stmt = con.prepareStatement(col_sql);
                stmt.closeOnCompletion();
                // Parameters are bound in SQL order, schema first, which is the reverse of the
                // method's argument order.
                stmt.setObject(1, schema);
                stmt.setObject(2, tableName);
                rs = stmt.executeQuery();
                
                return rs;
            } catch (SQLException e) {
                throw new DataMigrationSystemException(e);
            }
        }
        
        /**
         * Get the foreign key drop constraint string
         * @param tableName The table name
         * @return The SQL prefix to drop a foreign key from the table
         */
        public String getForeignKeyDropString(String tableName) {
            // The caller appends the key name after the trailing space.
            return "alter table " + tableName + " drop foreign key ";
        }
        
        /**
         * Generate drop index for all tables. Closes the given connection when done.
         * @param con The database connection
         * @param schema The schema name
         * @return A String contains all SQLs to drop indexes
         */
        public String generateDropIndexesForAllTables(Connection con, String schema) {
            PreparedStatement stmt = null;
            ResultSet rs = null;
            try {
                
                // Every index created under this schema is listed, and each becomes a DROP INDEX
                // statement. Unlike Oracle, primary key indexes get no special handling here.
                String sql = "SELECT NAME FROM " +
                             "SYSIBM.SYSINDEXES " +
                             "WHERE CREATOR=?";
                
                String data = "";
                try {
                    stmt = con.prepareStatement(sql);
                    stmt.setString(1, schema);
                    rs = stmt.executeQuery();
                    
                    while (rs.next()) {
                        String name = rs.getString(1);
                        data += "DROP INDEX " + name + ";\n";
                    }
                    
                } finally {
                    if (rs != null) {
                        rs.close();
                    }
                    if (stmt != null) {
                        stmt.close();
                    }
                }
                
                // Runs even when no index was found. The result set and statement are closed
                // first; after this the caller's connection can no longer be used.
                if(con!=null)
                	con.close();
                                
                return data;
                
            } catch (SQLException sqle) {
                throw new DataMigrationSystemException(sqle);
            }
        }
    }
    
    /**
     * The DB specific database helper, created on first use
     */
    private static DatabaseFlavour delegate = null;
    
    /**
     * Created once under the class lock, so concurrent first calls build a single flavour, and
     * building it loads the JDBC driver. An unrecognised type throws and leaves delegate null, so
     * the next call tries again. A null configured type fails with NullPointerException.
     */
    private static synchronized DatabaseFlavour getFlavor() {
        
        if (delegate == null) {
            String dbType = GenericConfig.getDCMDatabaseType();
            
            if (dbType.equalsIgnoreCase(DatabaseType.DB2Database)) {
                delegate = new DB2Flavour();
            } else if (dbType.equalsIgnoreCase(DatabaseType.OracleDatabase)) {
                delegate = new OracleFlavour();
            } else {
                throw new DataMigrationSystemException(ErrorCode.COPUTL001EdataMigrationSystemError, dbType);
            }
        }
        
        return delegate;
    }
    
    /**
     * Query table names from the database
     * @param con The connection to the database
     * @param schema The schema where those tables resides
     * @return A vector that contains all the 
     *         <code>com.ibm.tivoli.orchestrator.datamigration.model.SimpleTable</code> in this database from this schema
     * @throws DataMigrationSystemException Report error when working with the database
     */
    public static Vector queryTableNames(Connection con, String schema) {
        return getFlavor().queryTableNames(con, schema);
    }
    
    /**
     * Generate SQL to drop table constraints
     * @param con The database connection
     * @param schema The schema name
     * @param tableName The table name
     * @return The SQL to drop table constraints
     * @throws DataMigrationSystemException Report any error occurs when working with the database
     */
    public static String generateDropConstraintSQL(Connection con, String schema, String tableName) {
        return getFlavor().generateDropConstraintSQL(con, schema, tableName);
    }

    /**
     * Linear search by key name, ignoring case; a null or empty vector gives null. A null keyName
     * never matches, since equalsIgnoreCase(null) is false, so rows without a key name each become
     * a separate ForeignKey.
     */
    private static ForeignKey exists(Vector keyVector, String keyName) {
        
        if (keyVector == null || keyVector.isEmpty()) {
            return null;
        }
        
        Iterator iter = keyVector.iterator();
        while (iter.hasNext()) {
            ForeignKey fk = (ForeignKey) iter.next();
            if (fk.getName().equalsIgnoreCase(keyName)) {
                return fk;
            }
        }
        return null;
    }
    
    /**
     * Find foreign keys for a particular table 
     * @param con The database connection
     * @param schema The schema name
     * @param tableName The table name
     * @return A Vector containing foreign keys that has recognize this table
     */
    public static Vector findForeignKeys(Connection con, String schema, String tableName) {
        
        return getFlavor().findForeignKeys(con, schema, tableName);
    } 
    
    /**
     * Get the table columns result set
     * @param con The connection to the database
     * @param tabName The name of the table that we want to retrieve columns
     * @param schema The schema name
     * @return A result set with the following columns: 
     *         column_name, data_type, is_nullable, character_maximum_length
     */
    public static ResultSet getTableColumnsResult(Connection con, String tabName, String schema) {
        
        return getFlavor().getTableColumnsResult(con, tabName, schema);
    }
    
    /**
     * Get the foreign key drop constraint string
     * @param tableName The table name
     * @return The SQL prefix to drop a foreign key from the table
     */
    public static String getForeignKeyDropString(String tableName) {
        return getFlavor().getForeignKeyDropString(tableName);
    }
    
    /**
     * Generate drop index for all tables
     * @param con The database connection
     * @param schema The schema name
     * @return A String contains all SQLs to drop indexes
     */
    public static String generateDropIndexesForAllTables(Connection con, String schema) {
        // Whether con is still open afterwards depends on the flavour: DB2 closes it, Oracle does
        // not.
        return getFlavor().generateDropIndexesForAllTables(con, schema);
    }
    
    /**
     * Helper method to get database connection
     * @param url The database URL
     * @param username The database username
     * @param password The database password
     * @return The database connection
     */
    public static Connection getConnection(String url, String username, String password) {
        try {
            // Called first so the configured JDBC driver is loaded and registered before
            // DriverManager looks for one that accepts url.
            getFlavor();
            return DriverManager.getConnection(url, username, password);
        } catch (SQLException e) {
            throw new DataMigrationSystemException(e);
        }
    }
    
    /**
     * Private interface that represents a database flavor
     */
    private interface DatabaseFlavour {
        
        /**
         * Query table names from the database
         * @param con The connection to the database
         * @param schema The schema where those tables resides
         * @return A vector that contains all the 
         *         <code>com.ibm.tivoli.orchestrator.datamigration.model.SimpleTable</code> in this database from this schema
         * @throws DataMigrationSystemException Report error when working with the database
         */
        public Vector queryTableNames(Connection con, String schema) throws DataMigrationSystemException;
        
        /**
         * Generate SQL to drop table constraints
         * @param con The database connection
         * @param schema The schema name
         * @param tableName The table name
         * @return The SQL to drop table constraints
         * @throws DataMigrationSystemException Report any error occurs when working with the database
         */
        public String generateDropConstraintSQL(Connection con, String schema, String tableName) throws DataMigrationSystemException;
        
        /**
         * Find foreign keys for a particular table 
         * @param con The database connection
         * @param schema The schema name
         * @param tableName The table name
         * @return A Vector containing foreign keys that has recognize this table
         */
        public Vector findForeignKeys(Connection con, String schema, String tableName);
        
        /**
         * Get the table columns result set
         * @param con The connection to the database
         * @param tableName The name of the table that we want to retrieve columns
         * @param schema The schema name
         * @return A result set with the following columns: 
         *         column_name, data_type, is_nullable, character_maximum_length
         */
        public ResultSet getTableColumnsResult(Connection con, String tableName, String schema);
        
        /**
         * Get the foreign key drop constraint string
         * @param tableName The table name
         * @return The SQL prefix to drop a foreign key from the table
         */
        public String getForeignKeyDropString(String tableName);
        
        /**
         * Generate drop index for all tables
         * @param con The database connection
         * @param schema The schema name
         * @return A String contains all SQLs to drop indexes
         */
        public String generateDropIndexesForAllTables(Connection con, String schema);
    }
    
}
