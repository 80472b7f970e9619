package com.ibm.tivoli.orchestrator.de.dto.oracle;

import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * A statement that returns no rows (INSERT, UPDATE, DELETE). Subclasses give the SQL and bind its
 * parameters in bindParameters; update() runs it.
 */
abstract class SqlStatementNoResult extends SqlStatementTemplate {

	SqlStatementNoResult(Connection conn) {
		super(conn);
	}

	protected abstract void bindParameters(PreparedStatement ps) throws SQLException;

	protected final void bindParams(PreparedStatement stmt) throws SQLException {
		bindParameters(stmt);
	}
}
