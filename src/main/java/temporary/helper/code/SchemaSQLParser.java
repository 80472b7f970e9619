/*
 * Reads the schema and constraints SQL scripts for the configured database type, sorts their
 * statements by the table each one targets, and writes each group to its own file under
 * getFullPath. main sets dbType, then init runs CompareTC.processCompare with the old and new
 * connection settings from DBConfigConstant, splits CompareTC's comma-separated new, changed and
 * unchanged table names into the three name arrays, and loads every statement into allSQLs. In the
 * default mode findAllDuplicateIndex feeds initDuplicatedIndex, and each generator then calls
 * collectStatements, which filters allSQLs by table class and search key and renames duplicated
 * index names through the shared counters in dupIndexHT. All state is static, so the generators
 * rely on init and initDuplicatedIndex having run first; the "dupcheck" argument instead only
 * reports duplicate index and table names.
 */
package temporary.helper.code;

import com.ibm.tivoli.orchestrator.datamigration.DataMigrationHelper;
import com.ibm.tivoli.orchestrator.datamigration.DataMigrationSystemException;
import com.ibm.tivoli.orchestrator.datamigration.DatabaseHelper;
import com.quasavio.kanaha.util.DatabaseType;
import com.quasavio.kanaha.util.GenericConfig;
import com.quasavio.kanaha.util.exception.KanahaSystemException;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.io.File;
import java.io.FileNotFoundException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Check schema SQL file, and generate different SQL files for different categories
 */
public class SchemaSQLParser {
	
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" + 
			"5724-F75\n" + 
			"(C) Copyright IBM Corp.  2003, 2004\n" + 
			"All Rights Reserved\n" + 
			"US Government Users Restricted Rights -" +
			"Use, duplication or \ndisclosure restricted by GSA ADP Schedule " +
			"Contract with IBM Corp.";
	

    /**
     * Used only by main's catch block; everything else reports progress with System.out.
     */
    private static TIOLogger log = TIOLogger.getLogger(SchemaSQLParser.class.getName());	

    // target table information, only one database
    private static String[] newTabNameList = null; 
    /**
     * Each of these arrays stays null when CompareTC returns null for that class of table, and the
     * matching is*Table check then answers false for every name.
     */
    private static String[] changedTabNameList = null;
    private static String[] unchangedTabNameList = null;
    
    // all statements of the schema and constraints files
    private static String[] allSQLs = null;
    
    // counters
    private static int foundSQL = 0;
    
    /**
     * Maps each duplicated index name, upper-cased, to the last sequence number handed out for it.
     * It is built once by initDuplicatedIndex and shared by every collectStatements call, so
     * numbering carries on from the NEW generators through CHANGED to UNCHANGED.
     */
    private static Hashtable dupIndexHT = null;
    
    /**
     * Replaced in main by the configured type before init. It picks the input schema script, the
     * connection constants, the key search strings, and the output subfolder in getFullPath.
     */
    private static String dbType = "db2";
    /**
     * Base output folder; getFullPath appends a dbType subfolder, so each database type writes to
     * its own set of files.
     */
    private static final String directory = "S:\\eclipse.workspace\\datamigration\\sql";
    
    // file name / type
    private static final String NEW_TABLE_FILE = "tio.schema.create.newtable.sql";
    /**
     * Unlike the other outputs, this file is built by querying the old database in
     * getDropIndexesForAllTables, not from allSQLs.
     */
    private static final String DROP_TABLE_INDEX_FILE = "tio.drop.index.all.tables.sql";
    private static final String NEW_TABLE_PRIMARY_KEY_FILE = "tio.schema.create.newtable.primarykey.sql";
    private static final String NEW_TABLE_FOREIGN_KEY_FILE = "tio.schema.create.newtable.foreignkey.sql";
    private static final String NEW_TABLE_INDEX_FILE = "tio.schema.create.newtable.index.sql";
    private static final String NEW_TABLE_CHECK_FILE = "tio.schema.create.newtable.check.sql";
    private static final String CHANGED_TABLE_PRIMARY_KEY_FILE = "tio.schema.create.changed_table.primarykey.sql";
    private static final String CHANGED_TABLE_FOREIGN_KEY_FILE = "tio.schema.create.changed_table.foreignkey.sql";
    private static final String CHANGED_TABLE_INDEX_FILE = "tio.schema.create.changed_table.index.sql";
    private static final String CHANGED_TABLE_CHECK_FILE = "tio.schema.create.changed_table.check.sql";
    private static final String UNCHANGED_TABLE_PRIMARY_KEY_FILE = "tio.schema.create.unchanged_table.primarykey.sql";
    private static final String UNCHANGED_TABLE_FOREIGN_KEY_FILE = "tio.schema.create.unchanged_table.foreignkey.sql";    
    private static final String UNCHANGED_TABLE_INDEX_FILE = "tio.schema.create.unchanged_table.index.sql";
    
    
    /**
     * With dbType "db2" and "x.sql", this gives directory, then "db2", then "x.sql", joined by the
     * platform's File.separator.
     */
    private static String getFullPath(String fileName) {
        return directory + File.separator + dbType + File.separator + fileName;
    }    
    
    /**
     * @param tabName
     */
    private static boolean isNewTable(String tabName) {
        // A linear search, case-insensitive and on the whole name. A statement token such as
        // "S.T1" matches only if the list holds "S.T1" in some letter case, not just "T1".
        if (newTabNameList == null)
            return false;
        
        for (int i=0; i<newTabNameList.length; i++) {
            if (newTabNameList[i].equalsIgnoreCase(tabName)) {
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * @param tabName
     */
    private static boolean isChangedTable(String tabName) {
        // The same lookup as isNewTable, run against changedTabNameList.
        if (changedTabNameList == null)
            return false;
        
        for (int i=0; i<changedTabNameList.length; i++) {
            if (changedTabNameList[i].equalsIgnoreCase(tabName)) {
                return true;
            }
        }
        
        return false;
    }  
    
    /**
     * @param tabName
     */
    private static boolean isUnchangedTable(String tabName) {
        // The same lookup as isNewTable, run against unchangedTabNameList.
        if (unchangedTabNameList == null)
            return false;
        
        for (int i=0; i<unchangedTabNameList.length; i++) {
            if (unchangedTabNameList[i].equalsIgnoreCase(tabName)) {
                return true;
            }
        }
        
        return false;
    }
        
    /**
     * get and parse target SQL (dbschema.sql, constraints.sql)
     * @throws FileNotFoundException
     */
    private static void getAllSQLs() throws FileNotFoundException {
        // read dbschema.sql and constraints.sql
        String dbschema = "S:\\eclipse.workspace\\datacentermodel\\dbmapping\\sql\\db2\\dbschema.sql";
        // Only the schema script depends on dbType; the constraints script on the next line is
        // shared by both database types.
        if ( DatabaseType.OracleDatabase.equalsIgnoreCase(dbType)) {
            dbschema = "S:\\eclipse.workspace\\datacentermodel\\dbmapping\\sql\\oracle\\dbschema.sql";
        }
        String constraints = "S:\\eclipse.workspace\\datacentermodel\\dbmapping\\sql\\constraints.sql";
        
        System.out.println("Parsing schema: " + dbschema + " ...");
        // A FileNotFoundException from either parse leaves this method before allSQLs is touched,
        // and init wraps it.
        String[] schemaSQLs = DataMigrationHelper.sqlParseFile(dbschema, null);
       
        System.out.println("Parsing schema: " + constraints + " ...");
        String[] constraintSQLs = DataMigrationHelper.sqlParseFile(constraints, null);
        
        // combine the statements of both files
        String[] combined = new String[schemaSQLs.length + constraintSQLs.length];
        // The Vector holds the two arrays so that one loop copies both. Schema statements come
        // first, then constraints. position keeps running across both arrays, so combined is
        // filled from end to end.
        Vector vec = new Vector();
        vec.add(schemaSQLs); vec.add(constraintSQLs);
        Iterator iter = vec.iterator();
        int position = 0;
        while (iter.hasNext()) {
            String[] fileSQLs = (String[]) iter.next();
            int count = fileSQLs.length;
       
            for (int i=0; i<count; i++) {
                String statement = fileSQLs[i];
                // The search keys used later ("CREATE INDEX", " ON ", "ADD FOREIGN KEY") contain
                // single spaces, so runs of spaces are squeezed until indexOf can match. Example:
                // "CREATE  INDEX   IX1" becomes "CREATE INDEX  IX1" after one pass and "CREATE
                // INDEX IX1" after the next. A pair of spaces found only at index 0 does not start
                // a pass.
                while (statement.indexOf("  ") > 0) { // collapse double spaces to single
                    statement = statement.replaceAll("  ", " ");
                }
                
                combined[position++] = statement;
            }
        }
        // Assigned only after both files are parsed and merged, so every later scan sees
        // statements from both files.
        allSQLs = combined;
    }
    
    /**
     * init target database information
     */
    private static void init() {
        
        // Any dbType that does not match DatabaseType.OracleDatabase, case-insensitively, uses the
        // DB2_* constants.
        if ( DatabaseType.OracleDatabase.equalsIgnoreCase(dbType)) {
            CompareTC.processCompare(DBConfigConstant.ORACLE_OLD_DB_URL , 
                    DBConfigConstant.ORACLE_OLD_DB_USERNAME, 
                    DBConfigConstant.ORACLE_OLD_DB_PASSWORD, 
                    DBConfigConstant.ORACLE_NEW_DB_URL, 
                    DBConfigConstant.ORACLE_NEW_DB_USERNAME, 
                    DBConfigConstant.ORACLE_NEW_DB_PASSWORD,
                    DBConfigConstant.ORACLE_OLD_SCHEMA,
                    DBConfigConstant.ORACLE_NEW_SCHEMA);
        } else {
            // default DB2
            CompareTC.processCompare(DBConfigConstant.DB2_OLD_DB_URL , 
                    DBConfigConstant.DB2_OLD_DB_USERNAME, 
                    DBConfigConstant.DB2_OLD_DB_PASSWORD,
                    DBConfigConstant.DB2_NEW_DB_URL,                     
                    DBConfigConstant.DB2_NEW_DB_USERNAME, 
                    DBConfigConstant.DB2_NEW_DB_PASSWORD,
                    DBConfigConstant.DB2_OLD_SCHEMA,
                    DBConfigConstant.DB2_NEW_SCHEMA);
        }
        
        // find all new / changed / unchanged tables
        newTabNameList = null; changedTabNameList = null; unchangedTabNameList = null;
        // All three arrays are reset first, so a repeated init keeps no stale names. split(",")
        // does no trimming: "A,B" gives ["A","B"], but "A, B" gives ["A"," B"], and the leading
        // space then stops a match in isChangedTable and the other lookups.
        if (CompareTC.getNewTables() != null) {
            newTabNameList = CompareTC.getNewTables().split(",");
        }
        if (CompareTC.getChangedTables() != null) {
            changedTabNameList = CompareTC.getChangedTables().split(",");
        }
        if (CompareTC.getUnchangedTables() != null) {
            unchangedTabNameList = CompareTC.getUnchangedTables().split(",");
        }
        
        // Runs after the table lists are set. main calls init before either mode because both
        // modes scan allSQLs.
        try {
            getAllSQLs();
        } catch (FileNotFoundException e) {
            throw new DataMigrationSystemException(e);
        }
    }
    
    /**
     * A case-insensitive linear search used by both duplicate finders, so "ix1" and "IX1" count as
     * the same name.
     */
    private static boolean exists(Vector vec, String indexName) {
        Iterator iter = vec.iterator(); String s;
        
        while (iter.hasNext()) {
            s = (String) iter.next();
            if (s.equalsIgnoreCase(indexName))
                return true;
        }
        
        return false;
    }
    
    /**
     * Search all indexes, find duplicate index names
     * @return the duplicated index names
     */
    private static Vector findAllDuplicateIndex() {
        
        // find any index with same name
        String keyBeforeName = "CREATE INDEX";
        Vector vec = new Vector();
        Vector dupIndexVec = new Vector();
        
        
        for (int i=0; i<allSQLs.length; i++) {            
            // search index name
            int ind = allSQLs[i].indexOf(keyBeforeName);
            // Only text containing exactly "CREATE INDEX" is scanned, so a statement written as
            // "CREATE UNIQUE INDEX" is not counted.
            if (ind >= 0) {
                String s1 = allSQLs[i].substring(ind + keyBeforeName.length());
                StringTokenizer st = new StringTokenizer(s1.trim());
                // A statement that ends right after the keyword yields no token and is ignored.
                if (st.hasMoreTokens()) {
                    String token = st.nextToken();
                    // The first sighting goes into vec and every later one into dupIndexVec. A
                    // name seen three times is therefore listed twice, and initDuplicatedIndex
                    // collapses the two entries into one key.
                    if (exists(vec, token)) {
                        System.out.println("Duplicated index: " + token);
                        dupIndexVec.add(token);
                    } else {
                        vec.add(token);
                    }
                }
            }
        }
        
        return dupIndexVec;
    }
    
    /**
     * Find duplicate table names; returns null if any duplicate was found,
     * otherwise all table names.
     */
    private static Vector findAllDuplicateTable() {
        
        // find any table with same name
        String keyBeforeName = "CREATE TABLE";
        Vector vec = new Vector();
        // A single duplicate is enough to make the whole result null. main ignores the return
        // value, so in practice the printed "Duplicated table" lines are the only report.
        boolean duplicatedTable = false;
        
        for (int i=0; i<allSQLs.length; i++) {            
            // search table name
            int ind = allSQLs[i].indexOf(keyBeforeName);
            if (ind >= 0) {
                String s1 = allSQLs[i].substring(ind + keyBeforeName.length());
                StringTokenizer st = new StringTokenizer(s1.trim());
                if (st.hasMoreTokens()) {
                    String token = st.nextToken();
                    if (exists(vec, token)) {
                        duplicatedTable = true;
                        System.out.println("Duplicated table: " + token);
                    } else {
                        vec.add(token);
                    }
                }
            }
        }
        
        // Returns the distinct table names only when no name repeats.
        if (duplicatedTable) {
            return null;
        } else {
            return vec;
        }
    }  
    
    /**
     * Generate Drop Index Statements For All Tables of the old schema.
     */
    private static void getDropIndexesForAllTables() {
        // The statements come from the old database through DatabaseHelper, not from the parsed
        // scripts. The connection settings switch to the ORACLE_OLD_* constants when dbType
        // matches DatabaseType.OracleDatabase.
        System.out.println("Processing: DROP TABLES INDEXES ...");
        Connection con = null;    
        try {            
            String url = DBConfigConstant.DB2_OLD_DB_URL;
            String user = DBConfigConstant.DB2_OLD_DB_USERNAME;
            String pass = DBConfigConstant.DB2_OLD_DB_PASSWORD;
            String  schema = DBConfigConstant.DB2_OLD_SCHEMA;
                        
            if ( DatabaseType.OracleDatabase.equalsIgnoreCase(dbType)) {
                url = DBConfigConstant.ORACLE_OLD_DB_URL;
                user = DBConfigConstant.ORACLE_OLD_DB_USERNAME;
                pass = DBConfigConstant.ORACLE_OLD_DB_PASSWORD;
                schema = DBConfigConstant.ORACLE_OLD_SCHEMA;
            }
            con = DatabaseHelper.getConnection(url, user, pass); 

            String data = DatabaseHelper.generateDropIndexesForAllTables(con, schema);
            DataMigrationHelper.saveToFile(data, getFullPath(DROP_TABLE_INDEX_FILE));
        } finally {
            // Commit and close sit in separate try blocks, so close is still attempted when commit
            // throws. con stays null if getConnection failed, and then both steps are skipped.
            // Exceptions other than SQLException raised in the try propagate once this finally has
            // run.
            try {
                if (con != null) {
                    con.commit();                
                }
            } catch (SQLException sqlex)   {
                System.out.println("SQLException: " + sqlex.getMessage());
            }
            try {
                if (con != null) {
                    con.close();
                }
            } catch (SQLException sqlex)   {
                System.out.println("SQLException: " + sqlex.getMessage());
            }
        }
    }

    /**
     * common code used by the index / foreign key / primary key / check /
     * new table generators.
     * Collects all statements whose table (the token after keyBeforeName) belongs
     * to the given mode and which contain searchKey; duplicated index names
     * (the token after beginKey) are renamed.
     * @param beginKey
     * @param searchKey
     * @param keyBeforeName
     * @param mode NEW, CHANGED or UNCHANGED
     * @return the collected statements
     */
    private static String collectStatements(String beginKey, 
                                     String searchKey, 
                                     String keyBeforeName,
                                     String mode) {
        // Returns an empty string, never null, when allSQLs is null or nothing matches. Callers
        // treat empty as "no statements" and still save it.
        String returnString = "";    
        
        int i;
        if (allSQLs == null) {
            return returnString;
        }
        
        // keyBeforeName locates the table name, searchKey filters the kind of statement, and
        // beginKey locates the name to check for renaming. Index example: "CREATE INDEX IX1 ON
        // S.T1 (C1)" with " ON " as keyBeforeName gives table token "S.T1", " ON " as searchKey is
        // present, and "CREATE INDEX" as beginKey gives name "IX1".
        for (i=0; i<allSQLs.length; i++) {
            int ind = (allSQLs[i].indexOf(keyBeforeName));
            int ind2 = (allSQLs[i].indexOf(beginKey));
            
            // A statement without keyBeforeName is skipped whatever the mode.
            if (ind >= 0) {
                
                // check table name (after keyBeforeName)
                String s1 = allSQLs[i].substring(ind + keyBeforeName.length());
                StringTokenizer st = new StringTokenizer(s1.trim());
                if (st.hasMoreTokens()) {
                    String token = st.nextToken();
                    // A mode other than NEW, CHANGED or UNCHANGED leaves this false, so nothing is
                    // collected.
                    boolean isRightTypeTable = false; 
                    if (mode.equalsIgnoreCase("NEW")) {
                        isRightTypeTable = isNewTable(token);
                    } else if (mode.equalsIgnoreCase("CHANGED")) {
                        isRightTypeTable = isChangedTable(token);
                    } else if (mode.equalsIgnoreCase("UNCHANGED")) {
                        isRightTypeTable = isUnchangedTable(token);
                    }         
                    
                    // foundSQL goes up once for each statement collected; the generators reset it,
                    // and getNewTables reports it.
                    if (isRightTypeTable && allSQLs[i].indexOf(searchKey) >= 0) { 
                        foundSQL++;
                        
                        // The emitted copy is trimmed and ends with ";" and a newline; only this
                        // copy is renamed, and allSQLs itself is never modified.
                        String t = allSQLs[i].trim() + ";\n";
                        // For the ALTER TABLE generators, beginKey is the same as keyBeforeName,
                        // so the name looked up is the table name. A rename happens only if that
                        // name is also a key in dupIndexHT.
                        if (ind2 >= 0) {
                            // index name, found duplicated ...
                            String t1 = allSQLs[i].substring(ind2 + beginKey.length());
                            StringTokenizer st1 = new StringTokenizer(t1.trim());
                            String nameToken = null;
                            if (st1.hasMoreTokens()) {
                                nameToken = st1.nextToken();
                            }
                            
                            // dupIndexHT must be built before this point, because the lookup runs
                            // whenever beginKey appears. Every statement carrying a duplicated
                            // name is renamed, including the first one that occurs.
                            if (nameToken != null && dupIndexHT.get(nameToken.toUpperCase()) != null) {
                                // change index name: replace last character by a sequence number
                                int seqInt = ((Integer) dupIndexHT.get(nameToken.toUpperCase())).intValue();
                                seqInt++;
                                String seq = String.valueOf(seqInt);
                                // The name's last character is replaced by the new number. With a
                                // stored value of 0, "IXA1" becomes "IXA" + "1". Once the number
                                // reaches 10, the name grows by one character.
                                String newName = nameToken.substring(0, (nameToken.length() - 1)) + seq;
                                // Only the first occurrence of the name in the emitted text is
                                // replaced; the index name follows "CREATE INDEX" near the start.
                                t = t.replaceFirst(nameToken, newName);
                                // The raised number is stored back, so the next statement with the
                                // same name gets the next suffix, even when it comes in a later
                                // generator call.
                                dupIndexHT.put(nameToken.toUpperCase(), new Integer(seqInt));
                                System.out.println("Duplicated index found, index name will be renamed: " + nameToken + " -> " + newName);
                            }
                        }
                        returnString += t;                      
                    }
                }
            }
        }
        
        // all done
        return returnString;
    }
    
    /**
     * this is for 1. CREATE INDEX xxx on ZZZSCHEMA.NEWTAB ( ... );    
     */
    private static void getIndexForNewTable() {
        // foundSQL counts the matches made by collectStatements and is reset before each generator; only
        // getNewTables reads it.
        foundSQL = 0;
        
        System.out.println("Processing: Index for NEW table ...");
        // " ON " serves as both search key and table key, so any CREATE INDEX ... ON statement
        // whose table is in the NEW list is collected. The surrounding spaces keep words that
        // merely contain "ON" from matching.
        String s = collectStatements("CREATE INDEX", " ON ", " ON ", "NEW");
        if (s == null || s.length() == 0) 
            System.out.println("\t No index found for new tables, data will be empty.");
        
        DataMigrationHelper.saveToFile(s, getFullPath(NEW_TABLE_INDEX_FILE));
        System.out.println("\t Saved in file: " + getFullPath(NEW_TABLE_INDEX_FILE));
    }    
    
    /**
     * indexes of changed tables
     */
    private static void getIndexForChangedTable() {
        foundSQL = 0;
        
        System.out.println("Processing: Index for CHANGED table ...");
        // Same filter as getIndexForNewTable, applied to the CHANGED list; the rename counters
        // continue from earlier calls.
        String s = collectStatements("CREATE INDEX", " ON ", " ON ", "CHANGED");
        if (s == null || s.length() == 0) 
            System.out.println("\t No index found for changed tables, data will be empty.");
        
        DataMigrationHelper.saveToFile(s, getFullPath(CHANGED_TABLE_INDEX_FILE));
        System.out.println("\t Saved in file: " + getFullPath(CHANGED_TABLE_INDEX_FILE));
    } 
    
    /**
     * indexes of unchanged tables
     */
    private static void getIndexForUnchangedTable() {
        foundSQL = 0;
        
        System.out.println("Processing: Index for UNCHANGED table ...");
        // Same filter as getIndexForNewTable, applied to the UNCHANGED list.
        String s = collectStatements("CREATE INDEX", " ON ", " ON ", "UNCHANGED");
        if (s == null || s.length() == 0) 
            System.out.println("\t No index found for unchanged tables, data will be empty.");
        
        DataMigrationHelper.saveToFile(s, getFullPath(UNCHANGED_TABLE_INDEX_FILE));
        System.out.println("\t Saved in file: " + getFullPath(UNCHANGED_TABLE_INDEX_FILE));
    }     
    
    /**
     * this is for 1. ALTER TABLE WMXNTRY.NEWTAB ADD FOREIGN KEY REFENCES ...
     */
    private static void getForeignKeyForNewTable() {
        foundSQL = 0;        
        
        System.out.println("Processing: Foreign Key for NEW table ...");
        String searchKey = "ADD FOREIGN KEY";
        // For this database type the text is matched with one space after "(" exactly as written,
        // so "ADD (FOREIGN KEY" would not be found; the space collapse earlier never adds spaces.
        if ( DatabaseType.OracleDatabase.equalsIgnoreCase(dbType)) {
            searchKey = "ADD ( FOREIGN KEY";
        }
        // With "ALTER TABLE" as both beginKey and keyBeforeName, the token after it is the table
        // name used for the NEW check.
        String s = collectStatements("ALTER TABLE", searchKey, "ALTER TABLE", "NEW");
        if (s == null || s.length() == 0) 
            System.out.println("\t No foreign key found for new tables, data will be empty.");
        
        DataMigrationHelper.saveToFile(s, getFullPath(NEW_TABLE_FOREIGN_KEY_FILE));
        System.out.println("\t Saved in file: " + getFullPath(NEW_TABLE_FOREIGN_KEY_FILE));
    } 
    
    /**
     * foreign keys of changed tables
     */
    private static void getForeignKeyForChangedTable() {
        foundSQL = 0;        
        
        System.out.println("Processing: Foreign Key for CHANGED table ...");
        String searchKey = "ADD FOREIGN KEY";
        if ( DatabaseType.OracleDatabase.equalsIgnoreCase(dbType)) {
            searchKey = "ADD ( FOREIGN KEY";
        }        
        String s = collectStatements("ALTER TABLE", searchKey, "ALTER TABLE", "CHANGED");
        if (s == null || s.length() == 0) 
            System.out.println("\t No foreign key found for changed tables, data will be empty.");
        
        DataMigrationHelper.saveToFile(s, getFullPath(CHANGED_TABLE_FOREIGN_KEY_FILE));
        System.out.println("\t Saved in file: " + getFullPath(CHANGED_TABLE_FOREIGN_KEY_FILE));
    }  
    
    /**
     * foreign keys of unchanged tables
     */
    private static void getForeignKeyForUnchangedTable() {
        foundSQL = 0;        
        
        System.out.println("Processing: Foreign Key for UNCHANGED table ...");
        String searchKey = "ADD FOREIGN KEY";
        if ( DatabaseType.OracleDatabase.equalsIgnoreCase(dbType)) {
            searchKey = "ADD ( FOREIGN KEY";
        }        
        String s = collectStatements("ALTER TABLE", searchKey, "ALTER TABLE", "UNCHANGED");
        if (s == null || s.length() == 0) 
            System.out.println("\t No foreign key found for unchanged tables, data will be empty.");
        
        DataMigrationHelper.saveToFile(s, getFullPath(UNCHANGED_TABLE_FOREIGN_KEY_FILE));
        System.out.println("\t Saved in file: " + getFullPath(UNCHANGED_TABLE_FOREIGN_KEY_FILE));
    }    
    
    /**
     * this is for 1. ALTER TABLE WMXNTRY.NEWTAB ADD PRIMARY KEY ...
     */
    private static void getPrimaryKeyForNewTable() {
        foundSQL = 0;        
        
        System.out.println("Processing: Primary Key for NEW table ...");
        // Primary keys use the same two spellings as foreign keys, chosen by dbType.
        String searchKey = "ADD PRIMARY KEY";
        if ( DatabaseType.OracleDatabase.equalsIgnoreCase(dbType)) {
            searchKey = "ADD ( PRIMARY KEY";
        }
        String s = collectStatements("ALTER TABLE", searchKey, "ALTER TABLE", "NEW");
        if (s == null || s.length() == 0) 
            System.out.println("\t No primary key found for new tables, file, data will be empty.");
        
        DataMigrationHelper.saveToFile(s, getFullPath(NEW_TABLE_PRIMARY_KEY_FILE));
        System.out.println("\t Saved in file: " + getFullPath(NEW_TABLE_PRIMARY_KEY_FILE));
    } 
    
    /**
     * primary keys of changed tables
     */
    private static void getPrimaryKeyForChangedTable() {
        foundSQL = 0;        
        
        System.out.println("Processing: Primary Key for CHANGED table ...");
        String searchKey = "ADD PRIMARY KEY";
        if ( DatabaseType.OracleDatabase.equalsIgnoreCase(dbType)) {
            searchKey = "ADD ( PRIMARY KEY";
        }        
        String s = collectStatements("ALTER TABLE", searchKey, "ALTER TABLE", "CHANGED");
        if (s == null || s.length() == 0) 
            System.out.println("\t No primary key found for changed tables, file, data will be empty.");
        
        DataMigrationHelper.saveToFile(s, getFullPath(CHANGED_TABLE_PRIMARY_KEY_FILE));
        System.out.println("\t Saved in file: " + getFullPath(CHANGED_TABLE_PRIMARY_KEY_FILE));
    }  
    
    /**
     * primary keys of unchanged tables
     */
    private static void getPrimaryKeyForUnchangedTable() {
        foundSQL = 0;        
        
        System.out.println("Processing: Primary Key for UNCHANGED table ...");
        String searchKey = "ADD PRIMARY KEY";
        if ( DatabaseType.OracleDatabase.equalsIgnoreCase(dbType)) {
            searchKey = "ADD ( PRIMARY KEY";
        }        
        String s = collectStatements("ALTER TABLE", searchKey, "ALTER TABLE", "UNCHANGED");
        if (s == null || s.length() == 0) 
            System.out.println("\t No primary key found for unchanged tables, data will be empty.");
        
        DataMigrationHelper.saveToFile(s, getFullPath(UNCHANGED_TABLE_PRIMARY_KEY_FILE));
        System.out.println("\t Saved in file: " + getFullPath(UNCHANGED_TABLE_PRIMARY_KEY_FILE));
    }    
    
    /**
     * this is for 1. ALTER TABLE WMXNTRY.NEWTAB ADD CHECK ...
     */
    private static void getCheckForNewTable() {
        foundSQL = 0;        
        
        System.out.println("Processing: Check Constraint for NEW table ...");
        // Check constraints use one search key for both database types.
        String s = collectStatements("ALTER TABLE", "ADD CHECK", "ALTER TABLE", "NEW");
        if (s == null || s.length() == 0) 
            System.out.println("\t No check constraint found for new tables, data will be empty.");       
        
        DataMigrationHelper.saveToFile(s, getFullPath(NEW_TABLE_CHECK_FILE));
        System.out.println("\t Saved in file: " + getFullPath(NEW_TABLE_CHECK_FILE));
    }    
    
    /**
     * get changed table check constraint
     */
    private static void getCheckForChangedTable() {
        foundSQL = 0;    
        
        System.out.println("Processing: Check Constraint for CHANGED table ...");
        String s = collectStatements("ALTER TABLE", "ADD CHECK", "ALTER TABLE", "CHANGED");
        if (s == null || s.length() == 0) 
            System.out.println("\t No check constraint found for changed tables, data will be empty.");       
        
        DataMigrationHelper.saveToFile(s, getFullPath(CHANGED_TABLE_CHECK_FILE));
        System.out.println("\t Saved in file: " + getFullPath(CHANGED_TABLE_CHECK_FILE));
    }    
    
    /**
     * this is for 1. CREATE TABLE WMXCTGRY.NEWTAB ( ... );
     */
    private static void getNewTables() {
        foundSQL = 0;  
        
        System.out.println("Processing: New table definition ...");
        // All three keys are "CREATE TABLE", so a definition qualifies by its own table name, and
        // foundSQL ends up as the number of new-table definitions found.
        String s = collectStatements("CREATE TABLE", "CREATE TABLE", "CREATE TABLE", "NEW");
        
        if (s == null || s.length() == 0)
            System.out.println("\t No new tables found, data will be empty.");
        
        // No file is written when CompareTC reported no new tables, whereas the other generators
        // save even empty output.
        if ( newTabNameList != null) {
            int size = newTabNameList.length;
            // Example: the NEW list holds 3 names but only 2 definitions match, so the header
            // reads "-- 3 new tables found" and "-- 2 new table definition created", a gap that
            // points at listed tables with no CREATE TABLE in the scripts.
            String newString = "-- " + size + " new tables found\n";  
            newString += "-- " + foundSQL + " new table definition created\n";
            newString += s;
            
            DataMigrationHelper.saveToFile(newString, getFullPath(NEW_TABLE_FILE));
            System.out.println("\t Saved in file: " + getFullPath(NEW_TABLE_FILE));
        }
    }    
    
    /**
     * findAllDuplicateIndex never returns null, so in main this always builds the table, which is
     * empty when no name repeats.
     */
    private static void initDuplicatedIndex(Vector dupIndex) {
        if (dupIndex == null) return;
        
        dupIndexHT = new Hashtable();
        Iterator iter = dupIndex.iterator();
        String s;
        while (iter.hasNext()) {
            s = (String) iter.next();
            // The value starts at -1 so the first renamed occurrence gets the suffix 0. Keys are
            // upper-cased because collectStatements looks them up upper-cased, and a name listed twice
            // collapses to one key.
            dupIndexHT.put(s.toUpperCase(), new Integer(-1));
        }
    }
    

    public static void main(String[] args) {
        try {
            // get db type
            dbType = GenericConfig.getDCMDatabaseType();            
            // dbType must be set before init, because init picks the schema script and the
            // connection constants from it.
            System.out.println("DBType is [" + dbType + "]");
            
            init();
            
            // Any first argument other than "dupcheck", or no argument at all, runs the file
            // generation.
            if (args.length > 0 && "dupcheck".equalsIgnoreCase(args[0])) {
                System.out.println("Start Processing Duplicate Index / Table Check... ");
                
                // 1. duplicate index check
                Vector dupIndex = findAllDuplicateIndex();
                
                // 2. duplicate table check
                findAllDuplicateTable();
                
                System.out.println("Finished Processing!");
                
                // A name seen n times is printed n-1 times, once for each repeat that
                // findAllDuplicateIndex recorded.
                if (dupIndex != null) {
                    Iterator iter = dupIndex.iterator();
                    String s;
                    while (iter.hasNext()) {
                        s = (String) iter.next();
                        System.out.println("Dup index name: " + s);
                    }
                }
            } else {
                // The duplicate index table has to be built before any generator calls collectStatements,
                // and init above must already have loaded allSQLs.
                Vector dupIndex = findAllDuplicateIndex();
                // After this, dupIndexHT holds every duplicated index name ready for the renaming
                // in collectStatements.
                initDuplicatedIndex(dupIndex);
                
                // 3. new table definitions
                getNewTables();
                
                // get db drop index sql string
                getDropIndexesForAllTables();
                
                // The generators run NEW, then CHANGED, then UNCHANGED. Because the dupIndexHT
                // counters are shared, this order decides which suffix each renamed index
                // receives.
                System.out.println("Start Processing ... ");
                
                // NEW TABLE
                // 4. create foreign keys for new table 
                getForeignKeyForNewTable();
                
                // 5. create primary for new table
                getPrimaryKeyForNewTable();
                
                // 6. create index for new table 
                getIndexForNewTable();
                
                // 7. create check constrain for new table 
                getCheckForNewTable();
                
                // CHANGED TABLE
                // 8. create primary for changed table
                getPrimaryKeyForChangedTable();

                // 9. create foreign keys for changed table 
                getForeignKeyForChangedTable();

                // 10. create index for changed table 
                getIndexForChangedTable();
                
                // 11. create check constrain for changed table 
                getCheckForChangedTable();
                
                // UNCHANGED TABLE
                // 12. create primary for UNCHANGED table
                getPrimaryKeyForUnchangedTable();

                // 13. create foreign keys for UNCHANGED table 
                getForeignKeyForUnchangedTable();

                // 14. create index for UNCHANGED table 
                getIndexForUnchangedTable();
                
                // Printed only when no generator threw.
                System.out.println("Completed successfully !");
            }
        } catch (KanahaSystemException e) {
            // Only KanahaSystemException is caught and logged here; any other runtime exception
            // ends main without this log entry.
            log.error("Error generating SQLFiles", e);
        }
    }
}
