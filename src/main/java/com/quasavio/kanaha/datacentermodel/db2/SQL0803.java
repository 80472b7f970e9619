package com.quasavio.kanaha.datacentermodel.db2;

import com.quasavio.kanaha.datacentermodel.oracle.AbstractContraintViolationFormatter;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;

/**
 * Formats SQL0803N, a duplicate value for a primary key, unique constraint or unique index, by
 * naming the table and the columns of the index. The message gives the index id and the table.
 */
public class SQL0803 extends AbstractContraintViolationFormatter {

	private static final int ERROR_CODE = -803;

	protected String getSql() {
		return "SELECT tabschema, tabname, colnames FROM syscat.indexes"
			+ " WHERE tabschema = ? AND tabname = ? AND iid = CAST(? AS SMALLINT)";
	}

	public boolean accepts(SQLException exc) {
		return (exc.getErrorCode() == ERROR_CODE);
	}

	/**
	 * Schema, table and index id from the tokens "2" and "SCHEMA.TABLE".
	 */
	protected String[] getParameters(SQLException exc) {
		String[] tokens = getMessageTokens(exc);
		if (tokens.length < 2 || tokens[1].indexOf('.') < 0) {
			return null;
		}
		String table = tokens[1].trim();
		int dot = table.lastIndexOf('.');
		return new String[] { table.substring(0, dot), table.substring(dot + 1), tokens[0].trim() };
	}

	/**
	 * colnames lists the index columns, each preceded by + or -, as in "+ID+NAME".
	 */
	protected String format(ResultSet rset) throws SQLException {
		if (!rset.next()) {
			return null;
		}
		String[] columns = rset.getString("colnames").substring(1).split("[+-]");
		return AbstractContraintViolationFormatter.format(ERROR_CODE, new Object[] { rset.getString("tabschema").trim(),
			rset.getString("tabname"), AbstractContraintViolationFormatter.format(Arrays.asList(columns)) });
	}
}
