/*
 * Compares the column layout of each table in a new database schema against the same-named table
 * in an old schema, and sorts each table into modified, new or unchanged. processCompare opens
 * both connections, reads each table's column rows into name-keyed Hashtables of ColObject, and
 * hands each pair to detailCheck. It then prints the three groups and stores each as a
 * comma-joined string in static fields that the getters read back. A group left empty by a run
 * keeps whatever string an earlier run stored there. The tool only reads and commits on both
 * connections before closing them.
 */
package temporary.helper.code;

import com.ibm.tivoli.orchestrator.datamigration.DatabaseHelper;
import com.ibm.tivoli.orchestrator.datamigration.model.SimpleTable;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * 
 * Simple tool to compare two tc databases' schema
 *
 */
public class CompareTC {

	/**
	 * When true, each printed entry is prefixed with oldschema, in all three groups.
	 */
	private static boolean PRINT_SCHEMA = false;
	/**
	 * Comma-joined table names, for example "A,B"; null until a run finds at least one table in
	 * the group.
	 */
	private static String changedTables;
	private static String unchangedTables;
	private static String newTables;
	
	/**
	 * Returns true only when both maps hold the same column names and every pair of ColObjects is
	 * equal; for example, old {ID, NAME} against new {ID, NAME, DESC} fails at the size check.
	 */
	private static boolean detailCheck(Hashtable oldht, Hashtable newht) {
		    
		if (oldht.size() != newht.size()) {
			return false;
		} else {
			Enumeration oldKeys = oldht.keys();
			Enumeration newKeys = newht.keys();
			
			// Any old column name missing from the new map means the layouts differ.
			while (oldKeys.hasMoreElements()) {
				String oldKey = (String)oldKeys.nextElement();
				if ( newht.get(oldKey) != null ) {
					continue;
				} else {
					return false;
				}
			}

			while (newKeys.hasMoreElements()) {
				String newKey = (String)newKeys.nextElement();
				if ( oldht.get(newKey) != null ) {
					continue;
				} else {
					return false;
				}
			}
			

			String key = "";
			ColObject newCol;
			ColObject oldCol;
			// A fresh enumeration is needed because the first one was used up by the key check.
			oldKeys = oldht.keys();
			while (oldKeys.hasMoreElements()) {	
				key = (String)oldKeys.nextElement();
				oldCol = (ColObject)oldht.get(key);
				newCol = (ColObject)newht.get(key);
				// newCol cannot be null here, since every old key was found in newht above.
				if ( oldCol.equals(newCol) ) {
					continue;
				} else {
					return false;
				}				
			}

			return true;
		}							
	}

	public static void processCompare(String oldDBurl, String oldUser, String oldPass,
			                          String newDBurl, String newUser, String newPass,
			                          String oldschema, String newschema) {

		Vector modifiedTabVec = new Vector();
		Vector noChangeVec = new Vector();
		Vector newTableVec = new Vector();

		Connection oldTCCon = null;
		Connection newTCCon = null;
		
		try {
			oldTCCon = DatabaseHelper.getConnection(oldDBurl, oldUser, oldPass);
			newTCCon = DatabaseHelper.getConnection(newDBurl, newUser, newPass);
			// Only tables listed in the new schema are visited, so a table that exists only in the
			// old schema never appears in any group.
			Vector tableVec = DatabaseHelper.queryTableNames(newTCCon, newschema);
			System.out.println("tableVec size is [" + tableVec.size() + "]");
			Iterator iter = tableVec.iterator();
			ResultSet oldRS = null;
			ResultSet newRS = null;

			while (iter.hasNext()) {
				try {					
					Hashtable oldht = new Hashtable();
					Hashtable newht = new Hashtable();
					// The name read from the new database is also used for the old lookup, so the
					// old table must be found under the same spelling.
					String tabName = ((SimpleTable)iter.next()).name;
                    						
					oldRS = DatabaseHelper.getTableColumnsResult(oldTCCon, tabName, oldschema);
					newRS = DatabaseHelper.getTableColumnsResult(newTCCon, tabName, newschema);
					int oldRowNum = 0;
					// A null result set counts as zero rows.
					if(oldRS != null) {
						while(oldRS.next()) {
							oldRowNum++;
							// Result columns 1 to 4 are taken as name, data type, nullability and
							// length, in that order.
							String oldColName = oldRS.getString(1);
							String oldDataType = oldRS.getString(2);
							String oldNullable = oldRS.getString(3);
							int oldLength = oldRS.getInt(4);
							// A repeated column name overwrites the earlier entry, so the map can
							// hold fewer entries than oldRowNum.
							oldht.put(oldColName, new ColObject(oldColName, oldDataType, oldNullable, oldLength));
						}
					}
					
					String newColName;
					String newDataType;
					String newNullable;
					int newLength;
					int newRowNum = 0;
					if(newRS != null) {
						while(newRS.next()) {
							newRowNum++;
							newColName = newRS.getString(1);
							newDataType = newRS.getString(2);
							newNullable = newRS.getString(3);
							newLength = newRS.getInt(4);
							newht.put(newColName, new ColObject(newColName, newDataType, newNullable, newLength));
						}
					}

					// A table needs columns on both sides to be compared; for example, old 0 rows
					// and new 5 rows puts it under New Tables, and so does 0 on both sides.
					if (oldRowNum > 0 && newRowNum > 0) {
						if (!detailCheck(oldht, newht)) {
							modifiedTabVec.add(tabName);
						}
						else
						{
							noChangeVec.add(tabName);
						}
					} else {
						newTableVec.add(tabName);
					}

				} finally {
					
					// Closing here, inside the loop, releases each table's cursors even when
					// reading that table throws.
					if (oldRS != null) {
						oldRS.close();
					}

					if (newRS != null) {
						newRS.close();
					}

				}
			}

		} catch (SQLException sqlex) {
			// On any SQLException the method returns once the finally block has run, so nothing is
			// printed and the static strings keep their earlier values.
			System.out.println("SQLException: " + sqlex.getMessage());
			return;
		} finally {
						
			try { 
				if (oldTCCon != null) {
					// Commit ends the read transactions before the connections are closed below.
					oldTCCon.commit();
				}
			    if (newTCCon != null) {
			    	newTCCon.commit();
			    }
			} catch (SQLException sqlex) {
				System.out.println("SQLException: " + sqlex.getMessage());
			} finally {
				closeQuietly(oldTCCon);
				closeQuietly(newTCCon);
			}			
	   }

		int total = 0;
		if (modifiedTabVec != null) {			
			int i = 0;
			Iterator tabIter = modifiedTabVec.iterator();
			System.out.println("\n----- Modified Tables -----\n");
			String tableList = "";
			while (tabIter.hasNext()) {
				i += 1;
				String t = (String)(tabIter.next());
				String returnString = i + ": " + t;
				// Each name gets a trailing comma, which is trimmed off below; for example, "A,B,"
				// becomes "A,B".
				tableList += (t + ",");
				
				if (PRINT_SCHEMA)
					returnString = i + ": " + oldschema + "." + t;
				System.out.println(returnString);
			}		
			if (tableList.length() > 0) {
				changedTables = tableList.substring(0, tableList.length() -1 );
			}
			total += i;
		}

		if (newTableVec != null) {			
			int i = 0;
			Iterator tabIter = newTableVec.iterator();
			System.out.println("\n----- New Tables -----\n");
			String tableList = "";
			while (tabIter.hasNext()) {
				i += 1;
				String t = (String)(tabIter.next());
				String returnString = i + ": " + t;
				tableList += (t + ",");
				
				if (PRINT_SCHEMA)
					returnString = i + ": " + oldschema + "." + t;
				System.out.println(returnString);
			}
			if (tableList.length() > 0) {
				newTables = tableList.substring(0, tableList.length() -1 );
			}
			total += i;

		}

		if (noChangeVec != null) {			
			int i = 0;
			Iterator tabIter = noChangeVec.iterator();
			System.out.println("\n----- Unchanged Tables -----\n");
			String tableList = "";
			while (tabIter.hasNext()) {
				i += 1;
				String t = (String)(tabIter.next());
				String returnString = i + ": " + t;
				tableList += (t + ",");
				
				if (PRINT_SCHEMA)
					returnString = i + ": " + oldschema + "." + t;
				System.out.println(returnString);
			}		
			if (tableList.length() > 0) {
				unchangedTables = tableList.substring(0, tableList.length() -1 );
			}
			total += i;
		}		

		// Equals the number of tables classified.
		System.out.println("\n ----- Total number of tables: " + total + " -----\n");
	}

	/**
	 * Errors are printed, not rethrown, so a failure closing the first connection still lets the
	 * second one be closed.
	 */
	private static void closeQuietly(Connection con) {
		if (con != null) {
			try {
				con.close();
			} catch (SQLException sqlex) {
				System.out.println("SQLException: " + sqlex.getMessage());
			}
		}
	}

	/**
	 * Each getter returns the value stored by the most recent run that filled that group, or null
	 * if none has.
	 */
	public static String getChangedTables() {
		return changedTables;
	}
	
	public static String getNewTables() {
		return newTables;
	}
	
	public static String getUnchangedTables() {
		return unchangedTables;
	}

}
