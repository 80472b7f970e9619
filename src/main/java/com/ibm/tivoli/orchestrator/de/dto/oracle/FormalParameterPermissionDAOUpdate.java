/*
 * Rewrites the formal parameter id and instance permission id of an existing row, using the DAO's
 * shared binder and the key stored on the value object.
 */
package com.ibm.tivoli.orchestrator.de.dto.oracle;

import com.ibm.tivoli.orchestrator.de.dto.FormalParameterPermission;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

class FormalParameterPermissionDAOUpdate extends SqlStatementTemplate {

	private final FormalParameterPermission value;
	private final FormalParameterPermissionDAO dao;

	FormalParameterPermissionDAOUpdate(
			final FormalParameterPermissionDAO dao,
			final Connection conn,
			final FormalParameterPermission value)
			throws SQLException {
		super(conn);
		this.dao = dao;
		this.value = value;
	}

	/**
	 * The key appears only in the WHERE clause, so the key itself cannot be changed; a value whose
	 * key matches no row updates nothing.
	 */
	protected String getSql() {
		return
				" UPDATE FORMAL_PARAMETER_PERMISSION SET"
						+ "    formal_parameter_id = ?,"
						+ "    instance_permission_id = ?"
						+ " WHERE"
						+ "     formal_parameter_permission_id = ?";
	}

	protected void bindParams(final PreparedStatement stmt)
			throws SQLException {
		// The value's own key is passed as the key argument, so value must already carry the id of
		// the row to change.
		dao.bindParameter_permission(stmt, value.getFormalParameterPermissionId(), value);
	}

}
