package com.quasavio.kanaha.datacentermodel.util;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * This class provides an abstract base class that does most of the work common to the DB2 and Oracle
 * implementations.
 */
public abstract class AbstractSQLExceptionFormatter implements SQLExceptionFormatter {

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n"
	 		+ "5724-F75\n"
	 		+ "(C) Copyright Example Corp.  2003, 2004\n"
	 		+ "All Rights Reserved\n"
	 		+ "US Government Users Restricted Rights -Use, duplication or \n"
	 		+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	 		
	
	/**
	 * A null from format means this formatter has nothing to add, so the original exception is
	 * returned untouched.
	 */
	public SQLException getException(Connection conn, SQLException e) throws SQLException {
		String detail = format(conn, e);
		if (detail == null)
			return e;
		StringBuffer msg = new StringBuffer(e.getMessage());
		msg.append("DETAILS: ").append(detail);
		SQLException result = new SQLException(msg.toString(), e.getSQLState(), e.getErrorCode());
		// The original is chained as the next exception, so its message and stack stay reachable
		// from the wrapper.
		result.setNextException(e);
		return result;
	}
}
