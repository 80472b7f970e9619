package com.quasavio.kanaha.datacentermodel.util;

import com.ibm.cdb.guid.Guid;
import com.ibm.cdb.guid.GuidFactory;
import com.quasavio.kanaha.datacentermodel.ClassType;
import com.quasavio.kanaha.datacentermodel.DataCenterSystemException;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.security.NoSuchAlgorithmException;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Abstract class for implementing the Template pattern for SQL statements.
 */
public abstract class SqlStatementTemplate {
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n" //$NON-NLS-1$
			+ "(C) Copyright Example Vendor  2003, 2004\n" //$NON-NLS-1$
			+ "All Rights Reserved\n" //$NON-NLS-1$
			+ "US Government Users Restricted Rights -Use, duplication or \n" //$NON-NLS-1$
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

	private static Logger	log = Logger.getLogger(SqlStatementTemplate.class);

	/* Other constants */

	private static final int	SELECT_ALL	= 0;
	/**
	 * SELECT_UNIQUE fails if a second row exists, while SELECT_FIRST ignores every row after the
	 * first. Both return null when there are no rows.
	 */
	private static final int	SELECT_UNIQUE= 1;
	private static final int	SELECT_FIRST = 2;

	public static int total_count = 0;
	public static int new_count = 0;
	public static int implicit_count = 0;
	public static int explicit_count = 0;

	/* private/package properties */

	private Connection conn;
	/**
	 * Iteration index variable, incremented if bindParams(
	 * PreparedStatement stmt) uses batch update.
	 */
	protected int current;

	/* Constructor */

	protected SqlStatementTemplate(Connection	conn) {
		super();
		this.conn = conn;
	}

//=====================================================================
	/* Template Methods */
//=====================================================================

	/**
	 * Execute the query, asserting that it will retrieve only one object.
	 * 
	 * @exception com.quasavio.kanaha.datacentermodel.DataCenterSystemException
	 *                if the query retrieves more than one object.
	 * @param forUpdate
	 *            true if the rows retrieved are to be locked
	 * @return the object retrieved by the query or null if none is found
	 */
	public final Object selectOne( boolean forUpdate ) throws SQLException {
		return select(SELECT_UNIQUE,forUpdate,-1,-1);
	}

	/**
	 * Execute the query and return the first object retrieved. If the query
	 * selects more than one object only the first will be retrieved.
	 * 
	 * @param forUpdate
	 *            true if the rows retrieved are to be locked
	 * @return the object retrieved by the query or null if none is found
	 */
	public final Object selectFirst( boolean forUpdate ) throws SQLException {
		return select(SELECT_FIRST,forUpdate,-1,-1);
	}

	/**
	 * Execute the query and return all the objects retrieved.
	 * 
	 * @param forUpdate
	 *            true if the rows retrieved are to be locked
	 * @return Collection of objects retrieved by the query
	 */
	public final Collection select(boolean forUpdate)
	throws SQLException {
		return (Collection) select(SELECT_ALL,forUpdate,-1,-1);
	}

	/**
	 * Execute the query and return all or some of the objects retrieved. If the
	 * firstRow parameter is greater then 0 it is assumed the the query supports
	 * scrolling. If firstRow is 1 or greater, a scrollable ResultSet will be
	 * used to retrive the data, optimizing around that row. If rowCount is also
	 * greater then 0, then only rowCount objects from firstRow will be returned.
	 * 
	 * @param forUpdate
	 *            true if the rows retrieved are to be locked
	 * @param firstRow
	 *            the 1 based row count to optimize around
	 * @param rowCount
	 *            the number of rows to retrive from firstRow
	 * @result Collection of objects retrieved by the query
	 */
	public final Collection select( boolean forUpdate,
			int firstRow, int rowCount ) throws SQLException {
		return (Collection) select(SELECT_ALL,forUpdate,firstRow,rowCount);
	}

	/**
	 * Execute the query in the given select mode.
	 */
	private Object select( int mode, boolean forUpdate,
			int firstRow, int rowCount ) throws SQLException {
		Object object_result = null;
		ResultSet rset;

		// Reset so bindParams sees index 0. A select binds once and never batches.
		current = 0;
		// Only SELECT_ALL builds a list. The other modes return the single object_result.
		Collection collection_result = (mode == SELECT_ALL) ? new ArrayList()
															: null;

		String sql = getSql();
		// The database-specific locking suffix goes after one space, so getSql must return a
		// statement that can take it as a tail.
		if (forUpdate) {
			sql = new StringBuffer().append(sql).append(" ").append(DatabaseHelper.getForupdateSuffix()).
					toString();
		}
		
		// Add the SQL derived from the sub-class to the log file (if debugging)
		log.debug(sql);
		
		// A scroll-insensitive type is requested only when firstRow > 0, because absolute() below
		// needs a scrollable result set. Every other call stays forward-only.
		PreparedStatement stmt = conn.prepareStatement(sql,
				(firstRow > 0) ? ResultSet.TYPE_SCROLL_INSENSITIVE : ResultSet.TYPE_FORWARD_ONLY,
				ResultSet.CONCUR_READ_ONLY);
		try {
			bindParams(stmt);
			rset = stmt.executeQuery();
			if (mode != SELECT_ALL) {
				if (rset.next()) {
					/* Create for the first record in the result set */
					object_result = getValueObject(rset);
					// For SELECT_UNIQUE, a successful second next() is enough to prove more than
					// one match. The first object has been built by then but is discarded.
					if ((mode == SELECT_UNIQUE)
							&& (rset.next() == true)) {
						throw new DataCenterSystemException(ErrorCode.COPCOM084EdcmRecordNotUnique);
					}
				}
			} else {
				// This relies on the scrollable type chosen when the statement was prepared.
				if (firstRow > 1) {
					rset.absolute(firstRow - 1);
				}
				// rowCount <= 0 means no limit, so rowCount 0 reads every remaining row. Because
				// next() is tested before the limit, the cursor moves one row past the last one
				// read.
				for (int i = 0; (rset.next() && ((rowCount <= 0) || i < rowCount)); i++) {
					collection_result.add(getValueObject(rset));
				}
			}
			rset.close();
		} catch (SQLException exc) {
			// Only SQLExceptions are reformatted through DatabaseHelper. The original is logged as
			// the cause.
			throw getSQLException(conn,exc);
		} finally {
			// "/" marks the end of the statement whose SQL was logged above.
			log.debug("/");	//$NON-NLS-1$
			stmt.close();
		}
		return (mode == SELECT_ALL) ? collection_result
									: object_result;
	}

	/**
	 * Execute the update statement.
	 * 
	 * @param count
	 *            the number of times to perform the update if batch is
	 *            supported.
	 */
	public final void update( int count ) throws SQLException {
		String sql = getSql();
		log.debug(sql);
		PreparedStatement stmt = this.conn.prepareStatement(sql);
		try {
			current = 0;
			// Exactly 1 takes the single executeUpdate path. Any other count goes through the
			// batch, and a count of 0 or less sends an empty batch.
			if (count == 1) {
				bindParams(stmt);
				stmt.executeUpdate();
			} else {
				// current tells bindParams which row to bind. With count 3 it sees 0, 1 and 2
				// before each addBatch.
				while (current < count) {
					bindParams(stmt);
					stmt.addBatch();
					current++;
				}
				stmt.executeBatch();
			}
		} catch (SQLException exc) {
			throw getSQLException(this.conn,exc);
		} finally {
			log.debug("/"); //$NON-NLS-1$
			stmt.close();
		}
	}

	/**
	 * Execute the update statement once.
	 * 
	 * @see #update(int)
	 */
	public final void update() throws SQLException {
		update(1);
	}

	/**
	 * Get the SQL statement for this query/update string
	 */
	protected abstract String getSql();

	/**
	 * Bind parameters to the PreparedStatement
	 * 
	 * @param stmt
	 *            PreparedStatement to get the parameters bound to
	 */
	@SuppressWarnings("unused")
	protected void bindParams( PreparedStatement	stmt )
		throws SQLException {
	}

	/**
	 * Get an Object associated with the selected row in the ResultSet Default's
	 * to returning the column value as an integer based at position 1. This
	 * Method would normally be subclassed and some other <code>get</code>
	 * method used according to the record type and columns selected.
	 * 
	 * @param resultSet
	 *            ResultSet to get the data from.
	 * @return an integer column at position 1.
	 */
	@SuppressWarnings("unused")
	protected Object getValueObject( ResultSet	resultSet )
		throws SQLException {
		// Returns null, not 0, when column 1 is SQL NULL.
		return getInteger(resultSet,1);
	}

	//=====================================================================
	/* Static utility methods for managing data from the object model */
	//=====================================================================

	/**
	 * Get an Integer from the ResultSet.
	 */
	public static Integer getInteger( ResultSet resultSet, int columnIndex )
		throws SQLException {
		// getInt returns 0 for NULL, so wasNull must be checked after the read to tell the two
		// apart.
		int iResult = resultSet.getInt(columnIndex);
		return resultSet.wasNull() ? null : new Integer(iResult);
	}

	/**
	 * Get a Boolean from a Y-N VARCHAR(1) column in the ResultSet
	 */
	public static boolean getBoolean( ResultSet resultSet,
									  int columnIndex )
		throws SQLException {
		// Anything other than exactly "Y" is false, including NULL and lowercase "y".
		return "Y".equals(resultSet.getString(columnIndex)); //$NON-NLS-1$
	}

	/**
	 * Get a Boolean from a Y-N VARCHAR(1) column in the ResultSet
	 */
	public static Boolean getBooleanObject( ResultSet resultSet,
											int columnIndex )
		throws SQLException {
		String value = resultSet.getString(columnIndex);
		// A NULL column gives null rather than FALSE, which keeps it distinct from "N".
		return (value == null) ? null : new Boolean("Y".equals(value)); //$NON-NLS-1$
	}

	/**
	 * get a CLOB as a String
	 */
	public static String getClob( ResultSet resultSet, int columnIndex )
		throws SQLException {
		Clob clob = resultSet.getClob(columnIndex);
		// JDBC positions are 1-based. The length is cast to int, so values longer than
		// Integer.MAX_VALUE are truncated by the cast.
		return (clob == null) ? null
							  : clob.getSubString(1, (int) clob.length());
	}

	/**
	 * Get a BLOB as a byte[]
	 */
	public static byte [] getBlob( ResultSet	resultSet,
									 int	columnIndex )
		throws SQLException {
		Blob blob = resultSet.getBlob(columnIndex);
		// Same 1-based read as getClob, also limited by the int cast.
		return (blob == null) ? null
							  : blob.getBytes(1L, (int) blob.length());
	}

	/**
	 * Get a Long from the ResultSet.
	 */
	public static Long getLong( ResultSet	resultSet,
				    			int columnIndex )
		throws SQLException {
		// getLong returns 0 for NULL, so the boxed value is discarded when wasNull is true.
		Long	rv = new Long(resultSet.getLong(columnIndex));

		return (resultSet.wasNull() ? null : rv);
	}

	/**
	 * Get the ClassType for the Guid stored in the given column.
	 */
	public static ClassType getClassType( ResultSet	resultSet,
									      int columnIndex )
		throws SQLException {
		ClassType ct = ClassType.getClassType(getGuid(resultSet,columnIndex));
		
		return ct;
	}

	/**
	 * Get a Guid from a binary column in the ResultSet.
	 */
	public static Guid getGuid(	ResultSet	resultSet, 
								int 		columnIndex ) 
			throws SQLException {
		try {
			byte [] value = resultSet.getBytes(columnIndex);
			// wasNull is checked after getBytes, and only this turns a NULL column into a null
			// Guid.
			if (resultSet.wasNull()) {
				return (null);
			} else {
				Guid	guid = GuidFactory.getDefaultGuidFactory().createGuid(value);

				return (guid);
			}
		} catch (NoSuchAlgorithmException	e) {
			return null;
		}
	}
	
	/**
	 * Set an Integer value in the PreparedStatement
	 */
	public static void setInteger( PreparedStatement stmt, int columnIndex,
			Integer value ) throws SQLException {
		if (value == null) {
			stmt.setNull(columnIndex, Types.INTEGER);
		} else {
			stmt.setInt(columnIndex, value.intValue());
		}
	}

	/**
	 * Set a Boolean Y-N VARCHAR(1) in the PreparedStatement
	 */
	public static void setBoolean( PreparedStatement	stmt,
								   int		columnIndex,
			                       boolean	value )
		throws SQLException {
	    	// Writes the "Y"/"N" form that getBoolean and getBooleanObject read back.
	    	stmt.setString(columnIndex,value ? "Y" : "N"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Set a Boolean Y-N VARCHAR(1) in the PreparedStatement
	 */
	public static void setBooleanObject( PreparedStatement	stmt,
										 int		columnIndex,
			                       		 Boolean	value )
		throws SQLException {
			if (value == null) {
		    	// A null Boolean round-trips through getBooleanObject as null, but getBoolean
		    	// reads it as false.
		    	stmt.setNull(columnIndex,Types.VARCHAR);
			} else {
		    	stmt.setString(columnIndex,value.booleanValue() ? "Y" : "N"); //$NON-NLS-1$ //$NON-NLS-2$
			}
	}

	/**
	 * Set a Date value in the PreparedStatement.
	 */
	public static void setDate( PreparedStatement	stmt,
								int	columnIndex,
								Date value )
		throws SQLException {
			if (value == null) {
				stmt.setNull(columnIndex,Types.TIMESTAMP);
			} else {
				// The conversion to Timestamp keeps the milliseconds of the Date.
				stmt.setTimestamp(columnIndex,new Timestamp(value.getTime()));
			}
	}

	/**
	 * Set a string value in the PreparedStatement as a CLOB.
	 */
	public static void setClob(	PreparedStatement	stmt,
									int	columnIndex,
									String value )
		throws SQLException {

			// The stream length is value.length() in chars, matching the reader over the whole
			// string.
			if (value == null) {
				stmt.setNull(columnIndex,Types.CLOB);
			} else {
				//	Bind the text as a character stream.
				stmt.setCharacterStream(columnIndex,
										new StringReader(value),
										value.length());
			}
	}

	/**
	 * Set a byte[] value in the PreparedStatement as a BLOB.
	 */
	public static void setBlob(	PreparedStatement	stmt,
									int	columnIndex,
									byte [] value )
		throws SQLException {

			if (value == null) {
				stmt.setNull(columnIndex,Types.BLOB);
			} else {
				// The stream length is the full array length in bytes.
				stmt.setBinaryStream(columnIndex,
									 new ByteArrayInputStream(value),
									 value.length);
			}
	}

	/**
	 * Set a Long value in the PreparedStatement
	 */
	public static void setLong( PreparedStatement	stmt,
									int	columnIndex,
						   		    Long value )
		throws SQLException {
			if (value == null) {
				stmt.setNull(columnIndex,Types.BIGINT);
			} else {
				stmt.setLong(columnIndex,value.longValue());
			}
	}

	/**
	 * Set a ClassType value in the PreparedStatement as its Guid
	 */
	public static void setClassType( PreparedStatement	stmt,
									     int	columnIndex1,
										 ClassType value )
		throws SQLException {
			// value must not be null. A null ClassType throws NullPointerException from getGuid().
			setGuid(stmt,columnIndex1,value.getGuid());
	}

	/**
	 * Set a Guid value in the PreparedStatement
	 */
	public static void setGuid(	PreparedStatement	stmt,
									int	columnIndex,
									Guid value )
		throws SQLException {

			if (value == null) {
				stmt.setNull(columnIndex,Types.CHAR);
			} else {
				stmt.setBytes(columnIndex,value.toByteArray());
			}
	}


	//=====================================================================
	/* Static methods for Property management */
	//=====================================================================

	/**
	 * Load the property map associated with object name on the supplied table,
	 * using the supplied foreign key column.
	 */
	public static Map loadProperties( Connection conn, 
									int id,
									String table,
									String pkcolumn )
		throws SQLException {

			String key = null;
			String value = null;
			HashMap properties = new HashMap();

			// table and pkcolumn are concatenated into the SQL text and only id is bound, so both
			// must be plain identifiers. The table must have columns named key and value.
			String sql = new StringBuffer().
				append("SELECT key, value ").
				append("  FROM ").append(table).
				append("  WHERE ").append(pkcolumn).append(" = ?").
				toString();
			log.debug(sql);

			PreparedStatement stmt = conn.prepareStatement(sql);

			try {
				stmt.setInt(1, id);
				ResultSet rset = stmt.executeQuery();
				while (rset.next()) {
					key = rset.getString("key"); //$NON-NLS-1$
					value = rset.getString("value"); //$NON-NLS-1$
					// A duplicate key keeps the value of the last row read. No rows gives an empty
					// map, never null.
					properties.put(key,value);
				}
				rset.close();
			} catch (SQLException exc) {
				throw getSQLException(conn,exc);
			} finally {
				log.debug("/");	//$NON-NLS-1$
				stmt.close();
			}

			return properties;
	}

	/**
	 * Delete the property map associated with object name from the supplied
	 * table, using the supplied foreign key column.
	 */
	public static void deleteProperties( Connection conn, 
										 int id,
										 String table,
										 String pkcolumn )
		throws SQLException {
			String sql = new StringBuffer().
					append(" DELETE FROM ").append(table).
					append(" WHERE ").append(pkcolumn).append(" = ?").
					toString();
			log.debug(sql);
			PreparedStatement stmt = conn.prepareStatement(sql);
			try {
				stmt.setInt(1, id);
				stmt.executeUpdate();
			} catch (SQLException exc) {
				// This rethrows the original exception, without the DatabaseHelper formatting the
				// other methods apply.
				log.debug(exc.getMessage(),exc);
				throw exc;
			} finally {
				log.debug("/");	//$NON-NLS-1$
				stmt.close();
			}
	}

	/**
	 * Create a property map from the supplied properties to an table, using the
	 * supplied foreign key column.
	 */
	public static void createProperties( Connection	conn,
										 int id,
										 String table,
										 String pkcolumn,
										 Map properties )
		throws SQLException {

			String key = null;
			String value = null;

			String sql = new StringBuffer().
				append("INSERT INTO ").append(table).
				append(" (").append(pkcolumn).
				append(", key, value) ").
				append("  VALUES (?, ?, ?)").
				toString();
			log.debug(sql);
			PreparedStatement stmt = conn.prepareStatement(sql);

			// Each entry is inserted by its own executeUpdate, and an empty map inserts nothing.
			// Keys and values must be Strings or the casts below throw ClassCastException.
			Iterator iter = properties.keySet().iterator();
			try {
				while (iter.hasNext()) {
					key = (String) iter.next();
					value = (String) properties.get(key);
					stmt.setInt(1, id);
					stmt.setString(2, key);
					stmt.setString(3, value);
					stmt.executeUpdate();
				}
			} catch (SQLException exc) {
				// key and value still hold the entry being inserted when the failure happened.
				log.debug(new StringBuffer().
					append("Operation failed on id/key/value: ").
					append(id).append("/").append(key).append("/").append(value).append("\r\n").
					toString());
				throw getSQLException(conn,exc);
			} finally {
				log.debug("/");	//$NON-NLS-1$
				stmt.close();
			}
	}


	/**
	 * Appends count comma-separated placeholders and the closing parenthesis of a VALUES list.
	 */
	public static void appendQuestions( StringBuffer sb, int count ) {
		for (int i = 0; i < count; i++) {
			sb.append(i == 0 ? "?" : ", ?");
		}
		sb.append(")");
	}

	//=====================================================================
	/* Private methods */
	//=====================================================================

	private static SQLException getSQLException( Connection conn,
												SQLException	exc ) {
		// The formatted exception is returned for the caller to throw, and the original is kept in
		// the debug log.
		SQLException newExc = DatabaseHelper.formatSQLException(conn,exc);
		log.debug(newExc.getMessage(),exc);
		return newExc;
	}
}
