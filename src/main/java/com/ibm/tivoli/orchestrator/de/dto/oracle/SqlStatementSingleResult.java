package com.ibm.tivoli.orchestrator.de.dto.oracle;

import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * A query of at most one row. Subclasses give the SQL, bind its parameters in bindParameters and
 * build the object of a row in materializeBusinessObject; selectOne(forUpdate) runs it.
 */
abstract class SqlStatementSingleResult extends SqlStatementTemplate {

	SqlStatementSingleResult(Connection conn) {
		super(conn);
	}

	protected abstract void bindParameters(PreparedStatement ps) throws SQLException;

	protected abstract Object materializeBusinessObject(ResultSet rs) throws SQLException;

	protected final void bindParams(PreparedStatement stmt) throws SQLException {
		bindParameters(stmt);
	}

	protected final Object getValueObject(ResultSet rset) throws SQLException {
		return materializeBusinessObject(rset);
	}
}
