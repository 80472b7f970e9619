package com.quasavio.kanaha.datacentermodel.db2;

import com.quasavio.kanaha.datacentermodel.oracle.AbstractContraintViolationFormatter;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Formats SQL0545N, a row that does not satisfy a check constraint, by naming the table and the
 * condition. The message names the constraint as SCHEMA.TABLE.CONSTRAINT.
 */
public class SQL0545 extends AbstractContraintViolationFormatter {

	private static final int ERROR_CODE = -545;

	protected String getSql() {
		return "SELECT tabschema, tabname, text FROM syscat.checks WHERE tabschema = ? AND constname = ?";
	}

	public boolean accepts(SQLException exc) {
		return (exc.getErrorCode() == ERROR_CODE);
	}

	protected String[] getParameters(SQLException exc) {
		return SQL0530.getConstraint(exc);
	}

	protected String format(ResultSet rset) throws SQLException {
		if (!rset.next()) {
			return null;
		}
		return AbstractContraintViolationFormatter.format(ERROR_CODE, new Object[] { rset.getString("tabschema").trim(),
			rset.getString("tabname"), rset.getString("text") });
	}
}
