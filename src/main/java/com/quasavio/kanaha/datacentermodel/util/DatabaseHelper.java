package com.quasavio.kanaha.datacentermodel.util;

import com.quasavio.kanaha.datacentermodel.DataCenterSystemException;
import com.quasavio.kanaha.datacentermodel.db2.SQL0407;
import com.quasavio.kanaha.datacentermodel.db2.SQL0530;
import com.quasavio.kanaha.datacentermodel.db2.SQL0532;
import com.quasavio.kanaha.datacentermodel.db2.SQL0545;
import com.quasavio.kanaha.datacentermodel.db2.SQL0803;
import com.quasavio.kanaha.datacentermodel.oracle.Ora00001;
import com.quasavio.kanaha.datacentermodel.oracle.Ora02290;
import com.quasavio.kanaha.datacentermodel.oracle.Ora02291;
import com.quasavio.kanaha.datacentermodel.oracle.Ora02292;
import com.quasavio.kanaha.util.DatabaseType;
import com.quasavio.kanaha.util.GenericConfig;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;

/**
 * DatabaseHelper provides low-level shared services used in individual finders,
 * including vendor-specific SQL selecting.
 */
public class DatabaseHelper {
	
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n"
										+ "5724-F75\n"
										+ "(C) Copyright Example Corp.  2003, 2004\n"
										+ "All Rights Reserved\n"
										+ "US Government Users Restricted Rights -Use, duplication or \n"
										+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
										
	/**
	 * Abstracts the current database technology. Two classes implement this interface,
	 * one for Oracle and one for DB2.
	 */
	private static interface DatabaseFlavour {
		/**
		 * Return the suffix necessary to acquire an exclusive lock on the rows to be returned
		 * by the query.
		 */
		String getForupdateSuffix();

		/**
		 * Get an SQL statement that returns the current date.
		 */
		String getSysdate();
		
		/**
		 * Return an SQL statement that selects the next id from the named sequence.
		 */
		String getNextId(String seq);
		
		/**
		 * Return the implementation-dependent SQLExceptionFormatters for this database.
		 */
		SQLExceptionFormatter[] getSQLExceptionFormatters();
		
		/**
		 * Return a where clause which has the passed column "recently" changed within
		 * the last <code>hours</code> hours.
		 */
		String getRecentlyChangedWhere(String column, int hours);
		
		/**
		 * Return a clause which has the passed column between the two parameters
		 */
		String getSelectBetweenDays(String column, String startDay, String endDay);
	}

	/** Provides flavour hooks for Oracle. */
	private static class OracleFlavour implements DatabaseFlavour {
		
		/**
		 * @see com.quasavio.kanaha.datacentermodel.util.DatabaseHelper.DatabaseFlavour#getForupdateSuffix()
		 */
		public String getForupdateSuffix() { return "FOR UPDATE"; }
		
		/**
		 * @see com.quasavio.kanaha.datacentermodel.util.DatabaseHelper.DatabaseFlavour#getSysdate()
		 */
		public String getSysdate() {
			return "SELECT sysdate FROM DUAL";
		}
		
		/**
		 * @see com.quasavio.kanaha.datacentermodel.util.DatabaseHelper.DatabaseFlavour#getNextId(String)
		 */
		public String getNextId(String seq) {
			return new StringBuffer().append("SELECT ").append(seq).append(".nextval FROM DUAL").toString();
		}
		
		/**
		 * @see com.quasavio.kanaha.datacentermodel.util.DatabaseHelper.DatabaseFlavour#getSQLExceptionFormatters()
		 */
		public SQLExceptionFormatter[] getSQLExceptionFormatters() {
			// When more than one formatter accepts an exception, only the first in this order is
			// used.
			return new SQLExceptionFormatter[] { new Ora00001(), new Ora02290(), new Ora02291(), new Ora02292() };
		}
		
		/**
		 * @see com.quasavio.kanaha.datacentermodel.util.DatabaseHelper.DatabaseFlavour#getRecentlyChangedWhere(String, int)
		 */
		public String getRecentlyChangedWhere(String column, int hours) {
			// Oracle date arithmetic counts in days, so 1/24 is one hour. For example, hours=6
			// gives "col > SYSDATE - 1/24*6", six hours back.
			return new StringBuffer().append(column).append(" > SYSDATE - 1/24*").append(hours).toString();
		}
		
		/**
		 * @see com.quasavio.kanaha.datacentermodel.util.DatabaseHelper.DatabaseFlavour#getSelectBetweenDays(String, String, String)
		 */
		public String getSelectBetweenDays(String column, String startDay, String endDay) {
			// Both bounds are inclusive. The start day counts from midnight and the end day up to
			// 23:59:59, so the whole end day matches. Day strings must fit the YYYY-MM-DD mask,
			// and they go into the SQL text as is.
			return new StringBuffer().append(column)
			                         .append(" BETWEEN TO_DATE ('")
			                         .append(startDay)
			                         .append(" 00:00:00','YYYY-MM-DD HH24:MI:SS') AND TO_DATE ('")
			                         .append(endDay)
			                         .append(" 23:59:59','YYYY-MM-DD HH24:MI:SS')")
			                         .toString();
		}
	}

	/** Provides flavour hooks for DB2. */
	private static class DB2Flavour implements DatabaseFlavour {
		
		/**
		 * @see com.quasavio.kanaha.datacentermodel.util.DatabaseHelper.DatabaseFlavour#getForupdateSuffix()
		 */
		public String getForupdateSuffix() { return "FOR UPDATE WITH RS"; }

		/**
		 * @see com.quasavio.kanaha.datacentermodel.util.DatabaseHelper.DatabaseFlavour#getSysdate()
		 */
		public String getSysdate() {
			return "select current timestamp from sysibm.sysdummy1";
		}
		
		/**
		 * @see com.quasavio.kanaha.datacentermodel.util.DatabaseHelper.DatabaseFlavour#getNextId(String)
		 */
		public String getNextId(String seq) {
			return new StringBuffer().append("SELECT NEXTVAL FOR ").append(seq).append(" FROM SYSIBM.SYSDUMMY1").toString();
		}
		
		/**
		 * @see com.quasavio.kanaha.datacentermodel.util.DatabaseHelper.DatabaseFlavour#getSQLExceptionFormatters()
		 */
		public SQLExceptionFormatter[] getSQLExceptionFormatters() {
			// When more than one formatter accepts an exception, only the first in this order is
			// used.
			return new SQLExceptionFormatter[] { new SQL0407(), new SQL0530(), new SQL0545(), new SQL0803(), new SQL0532() };
		}
		
		/**
		 * @see com.quasavio.kanaha.datacentermodel.util.DatabaseHelper.DatabaseFlavour#getRecentlyChangedWhere(String, int)
		 */
		public String getRecentlyChangedWhere(String column, int hours) {
			// This uses a DB2 labeled duration. For example, hours=6 gives "col > CURRENT
			// TIMESTAMP - 6 HOURS".
			return new StringBuffer().append(column).append(" > CURRENT TIMESTAMP - ").append(hours).append(" HOURS").toString();
		}
		
		public String getSelectBetweenDays(String column, String startDay, String endDay) {
			// This gives the same inclusive whole-day range as the Oracle flavour, with DB2's
			// dotted time form for the time part.
			return new StringBuffer().append(column)
			                         .append(" BETWEEN TIMESTAMP('")
			                         .append(startDay)
			                         .append("', '00.00.00') AND TIMESTAMP('")
			                         .append(endDay)
			                         .append("','23.59.59')")
			                         .toString();
		}
	}

	/**
	 * Get a flavour hook that may be used on subsequent requests.
	 */
	private static DatabaseFlavour delegate;
	/**
	 * The flavour is picked once from the configured database type (case ignored) and cached for
	 * all later calls. Synchronized so concurrent first calls pick it only once. Any type other
	 * than DB2 or Oracle throws DataCenterSystemException, and since delegate stays null, every
	 * later call throws again.
	 */
	private synchronized static DatabaseFlavour getFlavor() {
		if (delegate == null) {
			String dbType = GenericConfig.getDCMDatabaseType();
			if (dbType.equalsIgnoreCase(DatabaseType.DB2Database)) {
				delegate = new DB2Flavour();
			}
			else
				if (dbType.equalsIgnoreCase(DatabaseType.OracleDatabase)) {
					delegate = new OracleFlavour();
				}
			else
				throw new DataCenterSystemException(ErrorCode.COPJEE032EdcmUnknownDatabaseType, new String[] {dbType});  //$NON-NLS-1$
		}
		return delegate;
	}
	
	/**
	 * Return the suffix necessary to acquire an exclusive lock on the rows to be returned
	 * by the query (eg. "FOR UPDATE").
	 */
	public static String getForupdateSuffix() {
		return getFlavor().getForupdateSuffix();
	}
	
	/**
	 * Get the current date/time.
	 * @throws SQLException 
	 */
	public static Date getSysdate(Connection conn) throws SQLException {
		// The statement is closed in finally even when the query fails. Closing a JDBC statement
		// also closes its open result set.
		Statement stmt = conn.createStatement();
		try {
			// This expects the query to return a row. The value is read as a timestamp, so the
			// time of day is kept.
			ResultSet rset = stmt.executeQuery(getFlavor().getSysdate());
			rset.next();
			Date rv = rset.getTimestamp(1);
			rset.close();
			return rv;
		} finally {
			stmt.close();
		}
	}
	
	/**
	 * Select the next id from the named sequence.
	 * @throws SQLException 
	 */
	public static int getNextId(Connection conn, String seq) throws SQLException {
		Statement stmt = conn.createStatement();
		try {
			// seq goes into the SQL text as is, so it must be a plain sequence name.
			ResultSet rset = stmt.executeQuery(getFlavor().getNextId(seq));
			rset.next();
			int newId = rset.getInt(1);
			rset.close();
			return newId;
		} finally {
			stmt.close();
		}
	}
	
	/**
	 * Check the exception against the implementation specific formatters to see if
	 * we can produce a better message.
	 *
	 * @param conn The current Connection (may be needed to query the current state
	 * 			of the data)
	 * @param e	The exception, as originally thrown
	 * @return	The exception that should be thrown. It might or might not have been
	 * 			modified by this method.
	 */
	public static SQLException formatSQLException(Connection conn, SQLException e) {
		// Formatters are tried in array order and the first that accepts the exception decides the
		// result. A formatter that throws while testing or formatting is skipped and the next one
		// is tried, so an error never replaces the original exception with a new one.
		SQLExceptionFormatter[] formatter = getFlavor().getSQLExceptionFormatters();
		for (int i = 0; i < formatter.length; i++) {
			try {
				if (!formatter[i].accepts(e))
					continue;
				return formatter[i].getException(conn, e);
			}
			catch (Exception ignored) {
			}
		}
		// If none of the formatters succeeded, just return the original exception.
		return e;
	}
	
	/**
	 * Return a where clause which has the passed column "recently" changed within
	 * the last <code>hours</code> hours.
	 */
	public static String getRecentlyChangedWhere(String column, int hours) {
		return getFlavor().getRecentlyChangedWhere(column, hours);
	}

	public static String getSelectBetweenDays(String column, String startDay, String endDay) {
		return getFlavor().getSelectBetweenDays(column, startDay, endDay);
	}
}
