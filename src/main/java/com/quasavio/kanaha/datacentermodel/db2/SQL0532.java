package com.quasavio.kanaha.datacentermodel.db2;

import com.quasavio.kanaha.datacentermodel.oracle.AbstractContraintViolationFormatter;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;

/**
 * Formats SQL0532N, a delete of a parent row that a foreign key still references. It names both the child columns and the parent columns they reference.
 * The message names the constraint as SCHEMA.TABLE.CONSTRAINT.
 */
public class SQL0532 extends AbstractContraintViolationFormatter {

	private static final int ERROR_CODE = -532;

	protected String getSql() {
		return "SELECT tabschema, tabname, fk_colnames, reftabschema, reftabname, pk_colnames"
			+ " FROM syscat.references WHERE tabschema = ? AND constname = ?";
	}

	public boolean accepts(SQLException exc) {
		return (exc.getErrorCode() == ERROR_CODE);
	}

	protected String[] getParameters(SQLException exc) {
		return SQL0530.getConstraint(exc);
	}

	/**
	 * fk_colnames and pk_colnames list the column names separated by blanks.
	 */
	protected String format(ResultSet rset) throws SQLException {
		if (!rset.next()) {
			return null;
		}
		return AbstractContraintViolationFormatter.format(ERROR_CODE, new Object[] {
			rset.getString("tabschema").trim(), rset.getString("tabname"),
			AbstractContraintViolationFormatter.format(Arrays.asList(rset.getString("fk_colnames").trim().split("\\s+"))),
			rset.getString("reftabschema").trim(), rset.getString("reftabname"),
			AbstractContraintViolationFormatter.format(Arrays.asList(rset.getString("pk_colnames").trim().split("\\s+"))) });
	}
}
