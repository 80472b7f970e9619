/*
 * Runs SQL migration steps: execute turns the property list into a name to value table, then for
 * each command finds a SQL file by its element name and runs every statement parsed from it. A
 * file is looked for first in the custom configuration directory, then as sql/<database
 * type>/<name>, then as sql/<name>, and only the first one found is run. executeSqlList runs the
 * statements on the shared connection with auto-commit off and commits them in blocks of the
 * configured commit count.
 */
package com.ibm.tivoli.orchestrator.datamigration.engine;

import com.ibm.tivoli.orchestrator.datamigration.Configuration;
import com.ibm.tivoli.orchestrator.datamigration.DataMigrationHelper;
import com.ibm.tivoli.orchestrator.datamigration.DataMigrationSystemException;
import com.ibm.tivoli.orchestrator.datamigration.model.Command;
import com.ibm.tivoli.orchestrator.datamigration.model.Property;
import com.ibm.tivoli.orchestrator.datamigration.sqlErrorCode.SQLErrorHandler;
import com.quasavio.kanaha.util.GenericConfig;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.io.File;
import java.io.FileNotFoundException;
import java.sql.BatchUpdateException;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;

import org.apache.commons.resources.Messages;

public class SQLTypeCommand implements DataMigrationCommand {
	public static final String IBM_COPYRIGHT = 
	  "Licensed Materials - Property of IBM\n" + 
	  "5724-F75\n" + 
	  "(C) Copyright IBM Corp.  2003, 2004\n" + 
	  "All Rights Reserved\n" + 
	  "US Government Users Restricted Rights -" + 
	  "Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private static TIOLogger log = TIOLogger.getLogger(SQLTypeCommand.class.getName());
    /**
     * The resource bundle containing the messages
     */
    public static final String RESOURCE = "com.ibm.tivoli.orchestrator.datamigration.resources.Messages";
    /**
     * The messages object
     */
    public static Messages messages = Messages.getMessages(RESOURCE);
	private Command[] commandList;
	private Property[]	propertyList;
	/**
	 * Built at the start of execute and passed to both parsers, so it must be set before
	 * executeSql or executeSqlFile runs.
	 */
	private Hashtable propertyHT;

	private Connection con;
	
	private void executeSql(String filename) throws DataMigrationSystemException, FileNotFoundException {

		// The default sql/ paths go through sqlParseResource, while the custom directory path in
		// executeSqlFile goes through sqlParseFile; both hand their statements to executeSqlList.
		String[] sqls = DataMigrationHelper.sqlParseResource(filename, propertyHT);
		executeSqlList(sqls);
	}
	
	private void executeSqlFile(String filename) throws DataMigrationSystemException, FileNotFoundException {
		String[] sqls = DataMigrationHelper.sqlParseFile(filename, propertyHT);
		executeSqlList(sqls);
	}
	
	private void executeSqlList(String[] sqls) throws DataMigrationSystemException {
		// Commit after every commitCount statements
		int commitCount = Configuration.getCommitCount();
		try {
		   if (sqls != null) { 
			Statement stmt = null;
			try {
			    stmt = con.createStatement();
				con.setAutoCommit(false);
				for(int i=0;i< sqls.length;i++) {
                    String sql = sqls[i];
                    // Null or blank entries are skipped but still count toward the commit block.
                    if (sql!=null && sql.trim().length()>0)
                    {
                        try {
                            if(Configuration.isDebug())
                                log.info("Executing SQL : " + sql);
                            stmt.executeUpdate(sql);
                        }
                        catch (SQLException sqlex){
                            // A failing statement is handed to SQLErrorHandler instead of ending
                            // the loop here; the loop goes on unless that call throws.
                            SQLErrorHandler.handleException(sqlex);
                        }
                        
                    }

					// With a commit count of 100 and 250 entries, commits happen after entries
					// 100, 200 and 250; the statement is closed and recreated after 100 and 200
					// but not after the last, which the finally block closes.
					if(((i+1) % commitCount == 0) || (i+1) == sqls.length) {
						con.commit();
						if(i < sqls.length -1) {
							if(stmt != null) {                        
								 stmt.close();
							}
							stmt = con.createStatement();
							con.setAutoCommit(false);						
						}
					}
				}
			}
			finally{
	            if(stmt!=null){
	                stmt.close();
	            }					
			}
		  }
			// Runs even when sqls is null; after the loop's final commit it has nothing new to
			// commit.
			con.commit();	
		} catch (BatchUpdateException bue) {
			log.error("Error code is [" + bue.getErrorCode() + "]");
			int[] counts = bue.getUpdateCounts();
			log.error("Number of counts is [" + counts.length + "]");
			throw new DataMigrationSystemException(bue);
		}
		catch (SQLException e) {
			throw new DataMigrationSystemException(e);
		}
	}
		
	public void execute() throws DataMigrationSystemException {
		int commandSize = commandList.length;
		String filename = null;

		// Convert the property list into a simple name value pair for later use
		Hashtable ht = new Hashtable();
		int ptySize = propertyList.length;
		for ( int k=0; k< ptySize; k++) {
			Property p = propertyList[k];
			ht.put(p.getName(), p.getValue());
		}
		propertyHT = ht;

		for ( int i=0; i< commandSize; i++) {
			// Reset for each command so a file found for the previous command does not skip the
			// fallbacks.
			filename = null;
			// get the reference to file to be used
			String sqlLocation = commandList[i].getElementName();
			// check configured location
			if(Configuration.getCustomConfigDir() != null) {
				// With custom directory /cfg and element a.sql this tries /cfg/a.sql; if that file
				// is missing, filename goes back to null and the defaults are tried.
				filename = Configuration.getCustomConfigDir() + File.separator + sqlLocation;
				try {
					executeSqlFile(filename);
				} 
				catch (FileNotFoundException fnf) {
					log.warn("No file [" + filename + "] found try default SQL");
					filename = null;
				}
			}
			// Reached when no custom directory is set or its file was missing; a custom file that
			// ran leaves filename set and skips the defaults.
			if(filename == null || filename.length() == 0) {
				filename = "sql/" + GenericConfig.getDCMDatabaseType() + "/" + sqlLocation;
				log.info(messages.getMessage("SQLTypeCommand.performing-sql-command", new Object[]{filename}));
				try {
					executeSql(filename);
				} 
				catch (FileNotFoundException fnf) {
					log.warn("No file [" + filename + "] found try generic SQL");
					// Last fallback, without the database type; if this file is also missing,
					// execute fails with the FileNotFoundException wrapped.
					filename = "sql/" + sqlLocation;
					log.info(messages.getMessage("SQLTypeCommand.performing-sql-command", new Object[]{filename}));
					try {
						executeSql(filename);
					} 
					catch (FileNotFoundException ee) {
						throw new DataMigrationSystemException(ee);
					}
				}
			}
		}
	}

	/**
	 * This method will be used to set connection for the command to execute i.e.
	 * This connection will be passed on to particular class implementing interface
	 * DataMigrationCommand and will be used for migration
	 * @param con sql Connection object
	 */
	public void setConnection(Connection con) {
		this.con = con;		
	}

	public void setCommandList(Command[] commandList) {
		this.commandList = commandList;
	}

	public void setPropertyList(Property[] propertyList) {
		this.propertyList = propertyList;
	}
}
