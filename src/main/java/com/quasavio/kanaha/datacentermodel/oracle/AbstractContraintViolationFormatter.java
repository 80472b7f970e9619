package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.util.AbstractSQLExceptionFormatter;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Base of the formatters that explain a constraint violation. A subclass gives the catalog query
 * (getSql) that looks up the violated constraint and turns its rows into the detail text
 * (format(ResultSet)). The query parameters come from the exception's message: for Oracle the
 * owner and name of the constraint, "ORA-00001: unique constraint (OWNER.NAME) violated".
 */
public abstract class AbstractContraintViolationFormatter extends AbstractSQLExceptionFormatter {

	/**
	 * Detail texts by vendor error code. The arguments are owner (schema), table and columns of
	 * the constrained table, then for foreign keys owner, table and columns of the parent table.
	 */
	private static final Map MESSAGES = new HashMap();
	static {
		String unique = "unique key {2} of table {0}.{1}";
		String check = "check constraint of table {0}.{1}: {2}";
		String parentMissing = "foreign key {2} of table {0}.{1} has no matching parent key {5} in table {3}.{4}";
		String childFound = "key {5} of table {3}.{4} is still referenced by foreign key {2} of table {0}.{1}";
		MESSAGES.put(new Integer(1), unique);
		MESSAGES.put(new Integer(2290), check);
		MESSAGES.put(new Integer(2291), parentMissing);
		MESSAGES.put(new Integer(2292), childFound);
		MESSAGES.put(new Integer(-803), unique);
		MESSAGES.put(new Integer(-545), check);
		MESSAGES.put(new Integer(-530), parentMissing);
		MESSAGES.put(new Integer(-532), childFound);
		MESSAGES.put(new Integer(-407), "column {2} of table {0}.{1} cannot be null");
	}

	/**
	 * The catalog query; it takes the values of getParameters in order.
	 */
	protected abstract String getSql();

	/**
	 * Builds the detail text from the rows of getSql.
	 */
	protected abstract String format(ResultSet rset) throws SQLException;

	/**
	 * Owner and name of the violated constraint, from the parentheses of the Oracle message, or
	 * null when the message holds no such name.
	 */
	protected String[] getParameters(SQLException exc) {
		String msg = exc.getMessage();
		if (msg == null) {
			return null;
		}
		int open = msg.indexOf('(');
		int close = open < 0 ? -1 : msg.indexOf(')', open);
		int dot = close < 0 ? -1 : msg.lastIndexOf('.', close);
		if (dot <= open) {
			return null;
		}
		return new String[] { msg.substring(open + 1, dot), msg.substring(dot + 1, close) };
	}

	/**
	 * The message tokens of a DB2 error: the SQLERRMC field of the driver's message split at ';'
	 * ("SQLCODE=-803, SQLSTATE=23505, SQLERRMC=2;SCHEMA.TABLE" gives "2" and "SCHEMA.TABLE"), or
	 * else the double-quoted words of the message text.
	 */
	protected static String[] getMessageTokens(SQLException exc) {
		String msg = exc.getMessage();
		if (msg == null) {
			return new String[0];
		}
		int i = msg.indexOf("SQLERRMC=");
		if (i >= 0) {
			String field = msg.substring(i + "SQLERRMC=".length());
			int end = field.indexOf(", DRIVER=");
			return (end >= 0 ? field.substring(0, end) : field).split(";");
		}
		List tokens = new ArrayList();
		for (int open = msg.indexOf('"'); open >= 0;) {
			int close = msg.indexOf('"', open + 1);
			if (close < 0) {
				break;
			}
			tokens.add(msg.substring(open + 1, close));
			open = msg.indexOf('"', close + 1);
		}
		return (String[]) tokens.toArray(new String[tokens.size()]);
	}

	/**
	 * Runs the catalog query on conn and formats its rows; null when the message names no
	 * constraint.
	 */
	public String format(Connection conn, SQLException exc) throws SQLException {
		String[] params = getParameters(exc);
		if (params == null) {
			return null;
		}
		PreparedStatement stmt = conn.prepareStatement(getSql());
		try {
			for (int i = 0; i < params.length; i++) {
				stmt.setString(i + 1, params[i]);
			}
			ResultSet rset = stmt.executeQuery();
			try {
				return format(rset);
			} finally {
				rset.close();
			}
		} finally {
			stmt.close();
		}
	}

	/**
	 * The detail text for the error code with the arguments filled in.
	 */
	protected static String format(int errorCode, Object[] args) {
		String pattern = (String) MESSAGES.get(new Integer(errorCode));
		return MessageFormat.format(pattern, args);
	}

	/**
	 * A list of column names as "(A, B)".
	 */
	protected static String format(Collection columns) {
		StringBuffer sb = new StringBuffer("(");
		for (Iterator i = columns.iterator(); i.hasNext();) {
			sb.append(i.next());
			if (i.hasNext()) {
				sb.append(", ");
			}
		}
		return sb.append(')').toString();
	}
}
