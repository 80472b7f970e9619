/*
 * Looks up one permission row by its primary key; the DAO runs it with selectOne(forUpdate) and
 * casts the mapped result back to FormalParameterPermission.
 */
package com.ibm.tivoli.orchestrator.de.dto.oracle;

import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

class FormalParameterPermissionDAOFindByKey extends SqlStatementTemplate {

	private final long formalParameterPermissionId;

	private final Connection conn;
	private final FormalParameterPermissionDAO dao;

	FormalParameterPermissionDAOFindByKey(
			final FormalParameterPermissionDAO dao,
			final Connection connection,
			final long formalParameterPermissionId,
			final Connection conn) 
		throws SQLException {
		super(connection);
		this.dao = dao;
		this.formalParameterPermissionId = formalParameterPermissionId;
		this.conn = conn;
	}

	/**
	 * The select list comes from the DAO's FIELDS, so it reads columns in the order that
	 * newFormalParameterPermission expects, under the same parameter_permission alias.
	 */
	protected String getSql() {
		return
				" SELECT" + dao.FIELDS
						+ " FROM"
						+ "     FORMAL_PARAMETER_PERMISSION parameter_permission"
						+ " WHERE"
						+ "     parameter_permission.formal_parameter_permission_id = ?";
	}

	protected void bindParams(final PreparedStatement stmt)
			throws SQLException {
		stmt.setLong(1, formalParameterPermissionId);
	}

	/**
	 * Each row is mapped by the DAO so that key lookups and list lookups build objects the same
	 * way.
	 */
	protected Object getValueObject(final ResultSet rset)
			throws SQLException {
		return dao.newFormalParameterPermission(conn, rset);
	}

}
