/*
 * Deletes one FORMAL_PARAMETER_PERMISSION row by its key; the owning DAO creates it and runs it
 * with update(), and getSql and bindParams supply the statement text and its single parameter.
 */
package com.ibm.tivoli.orchestrator.de.dto.oracle;

import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

class FormalParameterPermissionDAODelete extends SqlStatementTemplate {

	private final long formalParameterPermissionId;
	private final FormalParameterPermissionDAO dao;

	FormalParameterPermissionDAODelete(
			final FormalParameterPermissionDAO dao,
			final Connection conn,
			final long formalParameterPermissionId)
			throws SQLException {
		super(conn);
		this.dao = dao;
		this.formalParameterPermissionId = formalParameterPermissionId;
	}

	/**
	 * Only the primary key is matched, so at most one row is removed, and an unknown key removes
	 * none.
	 */
	protected String getSql() {
		return
				" DELETE FROM"
						+ " FORMAL_PARAMETER_PERMISSION"
						+ " WHERE"
						+ "    formal_parameter_permission_id = ?";
	}

	/**
	 * Binds the key given at construction to the only placeholder.
	 */
	protected void bindParams(final PreparedStatement stmt)
			throws SQLException {
		stmt.setLong(1, formalParameterPermissionId);
	}

}
