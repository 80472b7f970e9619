package com.quasavio.kanaha.datacentermodel.db2;

import com.quasavio.kanaha.datacentermodel.oracle.AbstractContraintViolationFormatter;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Formats SQL0407N, a NULL assigned to a NOT NULL column, by naming the table and the column. The
 * message identifies the column as "TBSPACEID=n, TABLEID=n, COLNO=n".
 */
public class SQL0407 extends AbstractContraintViolationFormatter {

	private static final int ERROR_CODE = -407;

	private static final Pattern COLUMN = Pattern.compile("TBSPACEID=(\\d+), *TABLEID=(\\d+), *COLNO=(\\d+)");

	protected String getSql() {
		return "SELECT t.tabschema, t.tabname, c.colname FROM syscat.tables t, syscat.columns c"
			+ " WHERE t.tabschema = c.tabschema AND t.tabname = c.tabname"
			+ " AND t.tbspaceid = CAST(? AS SMALLINT) AND t.tableid = CAST(? AS SMALLINT) AND c.colno = CAST(? AS SMALLINT)";
	}

	public boolean accepts(SQLException exc) {
		return (exc.getErrorCode() == ERROR_CODE);
	}

	protected String[] getParameters(SQLException exc) {
		Matcher m = COLUMN.matcher(String.valueOf(exc.getMessage()));
		if (!m.find()) {
			return null;
		}
		return new String[] { m.group(1), m.group(2), m.group(3) };
	}

	protected String format(ResultSet rset) throws SQLException {
		if (!rset.next()) {
			return null;
		}
		return AbstractContraintViolationFormatter.format(ERROR_CODE, new Object[] { rset.getString("tabschema").trim(),
			rset.getString("tabname"), rset.getString("colname") });
	}
}
