/*
 * Applies a locale fix to the database after migration, but only when the LOCALE_TYPE table is
 * empty. Running main constructs PostMigration, and the constructor does the work. checkMigrated
 * counts the rows of LOCALE_TYPE on its own connection, and only a count of zero leads to
 * fixLocale. fixLocale reads sql/fixLocale.sql from the classpath, splits it into statements with
 * sqlParser and runs them on a second connection. Any PostMigrationSystemException from either
 * step is printed and logged, and ends the JVM with exit status 1.
 */
package com.ibm.tivoli.orchestrator.postMigrationFix;

import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;
import java.util.Vector;

import org.apache.commons.resources.Messages;

public class PostMigration {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n" 
		+ "5724-F75\n"
		+ "(C) Copyright Example Vendor  2003, 2004\n"
		+ "All Rights Reserved\n"
		+ "US Government Users Restricted Rights -Use, duplication or \n"
		+ "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
    
    private static TIOLogger log = TIOLogger.getLogger(PostMigration.class.getName());
    /**
     * The system class loader resolves this path, so the file is looked up on the classpath, not
     * in the working directory.
     */
    private String SQL_FILE = "sql/fixLocale.sql";
    
    /**
     * All statements run on one connection with autocommit off. They are committed only when all
     * succeed; a failing statement rolls back the ones that ran before it.
     */
    private void fixLocale() throws PostMigrationSystemException {
        Connection conn = ConnectionManager.getConnection();
        Statement statmt = null;
        try{
            log.debug("fixLocale(): Attempt to open the sql file, "+SQL_FILE);
            InputStream stream = ClassLoader.getSystemClassLoader().getResourceAsStream(SQL_FILE);
            // This check comes before setAutoCommit, so a missing file leaves the connection
            // settings untouched; the finally block still closes the connection.
            if(stream == null){                
                throw new PostMigrationSystemException(new FileNotFoundException("Unable to find ["+SQL_FILE+"]"));
            }
            Reader reader = new InputStreamReader(stream);
            // sqlParser closes the reader, and with it the resource stream.
            String[] sqlArray = sqlParser(reader);
            int length = sqlArray.length;
            conn.setAutoCommit(false);
            statmt = conn.createStatement();
            for(int i=0; i<length; i++) {
                String sql = sqlArray[i];        
                log.debug("fixLocale(): Executing SQL: "+sql);
                statmt.executeUpdate(sql);
            }
            statmt.close();
            conn.commit();
        } catch (SQLException sqlex) {
            try {
                conn.rollback();
            } catch (SQLException rbex) {
                log.debug("fixLocale(): rollback failed: " + rbex);
            }
            throw new PostMigrationSystemException(sqlex);
        } finally {
            // The connection is closed on every path. An exception from close replaces any
            // exception already thrown from the try or catch.
            try {
                conn.close();
            } catch(SQLException sqlEx) {
                throw new PostMigrationSystemException (sqlEx);
            }
        }
    }
    
    
    /**
     * Turns a script into its statements. Lines whose trimmed text starts with -- are dropped, the
     * rest are trimmed and joined, the text is split on every ';' and blank pieces are discarded.
     * An empty script, or one made only of comment lines, yields an empty array.
     */
    private static String[] sqlParser(Reader reader) throws PostMigrationSystemException{
        try {            
            LineNumberReader lnr = new LineNumberReader(reader);
            String line;
            String tempString = "";
            while ((line = lnr.readLine()) != null) {
                if (!line.trim().startsWith("--")) {
                    tempString = tempString + line.trim();
                    // A space keeps words from adjacent lines apart, a line break ends a trailing
                    // comment at its line. A line already ending in ';' needs none.
                    if (!line.endsWith(";")) {
                        tempString = tempString + (line.indexOf("--") >= 0 ? "\n" : " ");
                    }
                }
            }
            
            if (tempString.length() > 0) {
                int stringSize = tempString.length();
                // The last character is always the final ';' or an appended space or line break,
                // so no statement text is removed.
                tempString = tempString.substring(0,stringSize-1);
            }
            lnr.close();
            reader.close();
            
            String[] sqlString = new String[0];
            
            if(tempString != null && tempString.length() >0 ) {
                // For example, the lines "UPDATE A SET X=1", "WHERE Y=2;", "-- note" and "DELETE
                // FROM B;" join to "UPDATE A SET X=1 WHERE Y=2;DELETE FROM B;". That text loses
                // its last ';' and splits into "UPDATE A SET X=1 WHERE Y=2" and "DELETE FROM B". A
                // ';' inside a quoted literal also splits, so script statements must not contain
                // one.
                sqlString = tempString.split(";");
            }
            
            int length = sqlString.length;
            Vector vec = new Vector();
            // Trimming removes the separators left next to each ';'. Dropping empty pieces
            // discards text between two adjacent ';' and pieces made only of spaces.
            for(int i=0; i<length; i++) {
                String sql = sqlString[i];
                sql = sql.trim();
                if(sql != null && sql.length() > 0) {
                    vec.add(sql);
                }
            }
            
            String[] sqlArray = new String[vec.size()];
            Iterator iter = vec.iterator();
            int index = 0;
            while(iter.hasNext()) {
                String sql = (String)iter.next();
                sqlArray[index] = sql;
                index++;
            }
            
            
            return sqlArray;
            
        } catch(IOException ioex) {
            throw new PostMigrationSystemException(ioex);
        }        
    }

    /**
     * Returns true only when LOCALE_TYPE has exactly zero rows. count starts at -1, so a query
     * that returns no row also gives false.
     */
    private boolean checkMigrated() throws PostMigrationSystemException{
        log.info(messages.getMessage("PostMigrationFix.begin-checkMigrated"));
        log.debug("checkMigrated: about to obtain db connection.");
        Connection conn = ConnectionManager.getConnection();
        log.debug("checkMigrated: db connection obtained.");
        String sql = "SELECT COUNT(*) FROM LOCALE_TYPE";
        int count = -1;
        Statement statmt = null;
        ResultSet rs = null;
        try{
            conn.setAutoCommit(false);
            statmt = conn.createStatement();
            log.debug("Executing SQL: "+sql);
            rs = statmt.executeQuery(sql);
            log.debug("checkMigrated: sql executed.");
            while(rs.next()) {
                count = rs.getInt(1);
                log.debug("checkMigrated: get the count of the rows in table LOCALE_TYPE, count = " + count);
            }
            
        } catch(SQLException sqlex){
            throw new PostMigrationSystemException(sqlex);
        } finally {
            try{
                if (statmt != null) {
                    statmt.close();
                }
                // This finally also runs after a failed query, committing and closing the
                // transaction, which only read. An exception from commit or close replaces the
                // query's exception.
                conn.commit();
                conn.close();
            } catch(SQLException sqlex) {
                throw new PostMigrationSystemException (sqlex);
            }
        }
        return count == 0;
    }
    
    /**
     * The whole job runs in the constructor, so creating an instance changes the database whenever
     * LOCALE_TYPE is empty.
     */
    public PostMigration() {
        try {
            boolean migrated = checkMigrated();
            if(migrated) {
                log.info(messages.getMessage("PostMigrationFix.begin-postmigrationfix"));
                fixLocale();
                log.info(messages.getMessage("PostMigrationFix.end-postmigrationfix"));
            } else {
                log.info(messages.getMessage("PostMigrationFix.nopostmigrationfixneeded"));
            }
        } catch (PostMigrationSystemException e) {
            e.printStackTrace();
            log.error( "System Exception [" + e + "] - Failed to apply patch." );
            log.errorMessage(e.getErrorCode().getName(),e.getMessageParameters(),e);
            // Exit status 1 marks failure for whatever started the program.
            System.exit(1);
        }
    }
    
    public static void main(String[] args) {
        new PostMigration();
    }
    public static final String RESOURCE = "com.ibm.tivoli.orchestrator.datamigration.resources.Messages";
	public static Messages messages = 
        Messages.getMessages(RESOURCE);
}
