/*
 * Reads two SQL data files, pulls the table name, column list and value list out of each INSERT
 * statement, and keeps each row as a column-to-value Hashtable, listed by table, one map for the
 * old file and one for the new. generateDataDelta resets the static state with init, parses both
 * files with getAllSQLs, builds the row maps and each table's id column in identifyIdForTable, and
 * then has generateSQL walk every old row against the new rows of the same table. The old file
 * must be processed before the new one, since each new row is checked against the column count of
 * its table's first old row. All state is static and shared between calls, so init must run before
 * the other steps.
 */
package temporary.helper.code;

import com.ibm.tivoli.orchestrator.datamigration.DataMigrationHelper;

import java.io.FileNotFoundException;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Parses the INSERT statements of two SQL data files and compares their rows.
 * 
 */
public class DataSQLParser {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	/**
	 * Maps a table name to the single column treated as its id; created in identifyIdForTable
	 * rather than in init.
	 */
	private static Hashtable idReferences;
	/**
	 * Names of tables whose new rows have a column count different from the old rows; a name is
	 * added once for each mismatching row.
	 */
	private static Vector tableWithExtraCol;
	/**
	 * Maps a table name to a Vector of row Hashtables, each mapping a column name to its value
	 * text.
	 */
	private static Hashtable oldDataHT;
	private static Hashtable newDataHT;
	private static Vector deleteDataVec;
	private static Vector updateDataVec;
	private static Vector insertDataVec;

	/**
	 * Reads all SQL statements of a file, collapsing repeated spaces.
	 */
	private static String[] getAllSQLs(String dataFile) throws SQLException, FileNotFoundException {
		System.out.println("Parsing data: " + dataFile + " ...");
		String[] parsed = DataMigrationHelper.sqlParseFile(dataFile, null);
		String[] result = new String[parsed.length];

		Vector vec = new Vector();
		vec.add(parsed);

		Iterator iter = vec.iterator();
		int position = 0;
		while (iter.hasNext()) {
			String[] lines = (String [])iter.next();
			int count = lines.length;
			for (int i=0; i<count; i++) {
				String statement = lines[i];
				
				// Each pass halves runs of spaces until none of two remain; for example, five
				// spaces become three, then two, then one.
				while (statement.indexOf("  ") > 0) {
					statement = statement.replaceAll("  ", " ");
				}
				
				result[position] = statement;
				position++;
			}
		}
		
		
		return result;
	}


	private static void identifyIdForTable(String[] oldSql, String[] newSql) throws Exception {
		System.out.println("Identifying id columns ... ");
		Vector vec = new Vector();
		vec.add(oldSql);
		vec.add(newSql);
		
		idReferences = new Hashtable();
		String insertPrefix = "INSERT INTO";

		Iterator iter = vec.iterator();
		// The first array in vec is the old file, and mode switches to "new" after it has been
		// processed.
		String mode = "old";
		while (iter.hasNext()) {
			String[] sqls = (String[])iter.next();
			int count = sqls.length;
			
			for (int i=0; i<count; i++) {
				String sql = sqls[i];
				// Statements without INSERT INTO are skipped, and the table name is the first
				// whitespace-delimited token after it.
				int index = sql.indexOf(insertPrefix);
				if (index < 0)
					continue;
				StringTokenizer st = new StringTokenizer(sql.substring(index + insertPrefix.length()));
				if (st.hasMoreElements()) {
					
					String tableName = st.nextToken();
					
					if (mode.equalsIgnoreCase("old")) {
						if (oldDataHT.get(tableName) == null)
							oldDataHT.put(tableName, new Vector());
					} else {
						if (newDataHT.get(tableName) == null)
							newDataHT.put(tableName, new Vector());
					}
					
					// The first parenthesis pair holds the columns and the next pair the values;
					// for example, INSERT INTO T (a,b) VALUES (1, 'x') gives cols ["a","b"] and
					// values ["1","'x'"], with the quotes kept.
					int colStart = sql.indexOf("("); 
					int colEnd = sql.indexOf(")"); 
					int valueStart = sql.indexOf("(", colEnd + 1); 
					int valueEnd = sql.indexOf(")", colEnd + 1); 

					String colString = sql.substring(colStart + 1, colEnd);
					// The columns are split on a bare comma, so a space after a comma stays in the
					// name, as in " b".
					String[] cols = colString.split(",");
					
					String valueString = sql.substring(valueStart + 1, valueEnd);
					String[] values = valueString.split(",\\s*");
					
					int size = cols.length;		
					
					//build hashtable for each row
					Hashtable oldValueHT = new Hashtable();
					Hashtable newValueHT = new Hashtable();

					System.out.println("--==--== TableName: " + tableName);
					
					for (int j=0; j<size; j++) {
						
						if (mode.equalsIgnoreCase("old")) {
							System.out.println("OLD Column: " + cols[j] + " Value: " + values[j]);
							oldValueHT.put(cols[j], values[j]);
						} else {
							System.out.println("NEW Column: " + cols[j] + " Value: " + values[j]);							
							newValueHT.put(cols[j], values[j]);
						}
						
						// A column counts as the id only when "id" appears after its first
						// character, case-sensitive, so "deviceid" qualifies and "id" alone does
						// not; a table with both "deviceid" and "parentid" throws the conflict
						// below.
						if (cols[j].indexOf("id") > 0) {

							
							if (idReferences.get(tableName) == null) {
								System.out.println("ID: " + tableName + " --> " + cols[j]);								
								idReferences.put(tableName, cols[j]);
							} else {
								String idString = (String)idReferences.get(tableName);
								if (!idString.equalsIgnoreCase(cols[j])) {
									throw new Exception("Column Conflict: " + tableName + "\n id: " + idString + " <--> " + cols[j]);
								}								
							}
						}						
					}
					
					//build vectors of rows
					
					Vector tempVec;
					
					if (mode.equalsIgnoreCase("old")) {
						tempVec	= (Vector)oldDataHT.get(tableName);					
						tempVec.add(oldValueHT);

					} else {
						tempVec	= (Vector)newDataHT.get(tableName);

						// The column count is taken from the table's first row in the old file; a
						// table absent from the old file has nothing to differ from.
						Vector oldVec = (Vector)oldDataHT.get(tableName);
						int oldValueHTSize = oldVec == null ? newValueHT.size() : ((Hashtable)oldVec.get(0)).size();
						int newValueHTSize = newValueHT.size();
						
						if (oldValueHTSize != newValueHTSize) {
							System.out.println("Table with extra columns: " + tableName);
							tableWithExtraCol.add(tableName);
							// A mismatching new row is not stored, though its table's Vector stays
							// in newDataHT.
							continue;
						}
						tempVec.add(newValueHT);
					}					
				}
			}
			mode = "new";
		}	
	}

    /**
     * Case-insensitive linear scan over the flagged names.
     */
    public static boolean isTableWithExtraCol(String tableName) {

    	Iterator iter = tableWithExtraCol.iterator();
    	String tabName;
    	while (iter.hasNext()) {
    		tabName = (String)iter.next();
    		
    		if (tabName.equalsIgnoreCase(tableName))
    			return true;
    	}
    	return false;
    }

	
	/**
	 * Visits every row of every old table except the flagged ones; tables found only in the new
	 * file are never visited.
	 */
	public static void generateSQL() {

		Enumeration oldEnum = oldDataHT.keys();

		String tabName;
		while (oldEnum.hasMoreElements()) {
			tabName = (String)oldEnum.nextElement();

			// Skip tables whose new rows have a different column count.
			if (isTableWithExtraCol(tabName)) {
				continue;
			}
			
			Vector vec = (Vector)oldDataHT.get(tabName);
			Iterator oldIter = vec.iterator();
			
			Hashtable oldEntryHT;
			while (oldIter.hasNext()) {
				oldEntryHT = (Hashtable)oldIter.next();
				doGenerateSQLAgainstNewData(tabName, oldEntryHT);				
			}
		}		
	}

	/**
	 * Returns early when the table has no new rows or no id column. Id values are parsed as int,
	 * so a quoted or non-numeric id such as 'x' throws NumberFormatException.
	 */
	private static void doGenerateSQLAgainstNewData(String tabName, Hashtable entryHT) {
		Vector vec = (Vector)newDataHT.get(tabName);
		String idName = (String)idReferences.get(tabName);
		if (vec == null || idName == null)
			return;
		
		int oldId = Integer.parseInt((String)entryHT.get(idName));

		Iterator iter = vec.iterator();

		
		Hashtable ht;
		while (iter.hasNext()) {
			ht = (Hashtable)iter.next();

			int newId = Integer.parseInt((String)ht.get(idName));

			
		}
		
	}


	/**
	 * idReferences is not reset here; identifyIdForTable replaces it on each run.
	 */
	public static void init() {
		tableWithExtraCol = new Vector();
		oldDataHT = new Hashtable();
		newDataHT = new Hashtable();
		deleteDataVec = new Vector();
		updateDataVec = new Vector();
		insertDataVec= new Vector();
	}

	/**
	 * The old file goes first, because identifyIdForTable treats its first array as the old rows.
	 */
	public static void generateDataDelta(String oldData, String newData) throws Exception {

		init();

		String[] s1 = getAllSQLs(oldData);
		String[] s2 = getAllSQLs(newData);

		identifyIdForTable(s1, s2);
		generateSQL();
	}

	
	public static void main(String[] args) throws Exception {

		// The first path is passed as the old data and the second as the new.
		String enums_vir = "S:\\eclipse.workspace\\datacentermodel\\dbmapping\\sql\\enums_vir.sql";
		String enums_165 = "S:\\eclipse.workspace\\datacentermodel\\dbmapping\\sql\\enums_165.sql";

		generateDataDelta(enums_vir, enums_165);		
		
	}
}
