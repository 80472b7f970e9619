/*
 * Inserts one FORMAL_PARAMETER_PERMISSION row whose key has already been chosen by the DAO's
 * insert. Parameter binding is delegated to the DAO so that it stays shared with the update
 * statement.
 */
package com.ibm.tivoli.orchestrator.de.dto.oracle;

import com.ibm.tivoli.orchestrator.de.dto.FormalParameterPermission;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

class FormalParameterPermissionDAOInsert extends SqlStatementTemplate {

	private final long formalParameterPermissionId;
	private final FormalParameterPermission value;
	private final FormalParameterPermissionDAO dao;

	FormalParameterPermissionDAOInsert(
			final FormalParameterPermissionDAO dao,
			final Connection conn,
			final long formalParameterPermissionId,
			final FormalParameterPermission value)
			throws SQLException {
		super(conn);
		this.dao = dao;
		this.formalParameterPermissionId = formalParameterPermissionId;
		this.value = value;
	}

	/**
	 * The key column is listed last on purpose, so bindParameter_permission can fill both this
	 * INSERT and the UPDATE with the key at position 3.
	 */
	protected String getSql() {
		return
				" INSERT INTO FORMAL_PARAMETER_PERMISSION ("
						+ "    formal_parameter_id,"
						+ "    instance_permission_id,"
						+ "    formal_parameter_permission_id"
						+ " ) VALUES ("
						+ " ?, ?, ?"
						+ " )";
	}

	/**
	 * The key passed in is bound explicitly instead of being read from value, although the DAO has
	 * already copied it onto value before creating this statement.
	 */
	protected void bindParams(final PreparedStatement stmt)
			throws SQLException {
		dao.bindParameter_permission(
				stmt,
				formalParameterPermissionId,
				value);
	}

}
