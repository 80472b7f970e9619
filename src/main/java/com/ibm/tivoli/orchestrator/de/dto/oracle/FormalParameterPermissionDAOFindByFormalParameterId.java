/*
 * Selects every permission row for one formal parameter; the DAO runs it with select(forUpdate),
 * and each result row becomes an object through the DAO's newFormalParameterPermission.
 */
package com.ibm.tivoli.orchestrator.de.dto.oracle;

import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

class FormalParameterPermissionDAOFindByFormalParameterId extends SqlStatementTemplate {

	private final long formalParameterId;

	private final Connection conn;
	private final FormalParameterPermissionDAO dao;

	/**
	 * connection goes to the base template to run the query, while conn is kept and handed to the
	 * row mapper; the DAO passes the same connection for both.
	 */
	FormalParameterPermissionDAOFindByFormalParameterId(
			final FormalParameterPermissionDAO dao,
			final Connection connection,
			final long formalParameterId,
			final Connection conn) 
		throws SQLException {
		super(connection);
		this.dao = dao;
		this.formalParameterId = formalParameterId;
		this.conn = conn;
	}

	/**
	 * The table alias parameter_permission must match the prefix used in the DAO's FIELDS, or the
	 * column references in the select list fail.
	 */
	protected String getSql() {
		return
				" SELECT" + dao.FIELDS
						+ " FROM"
						+ "    FORMAL_PARAMETER_PERMISSION parameter_permission"
						+ " WHERE"
						+ "    parameter_permission.formal_parameter_id = ?";
	}

	protected void bindParams(final PreparedStatement stmt)
			throws SQLException {
		stmt.setLong(1, formalParameterId);
	}

	/**
	 * Row mapping is delegated so that every lookup shares one column-to-field order.
	 */
	protected Object getValueObject(final ResultSet rset)
			throws SQLException {
		return dao.newFormalParameterPermission(conn, rset);
	}

}
