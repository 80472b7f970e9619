/*
 * Deletes every permission row whose formal parameter belongs to a given workflow, running one
 * DELETE with a subquery on FORMAL_PARAMETER when the owning DAO calls update().
 */
package com.ibm.tivoli.orchestrator.de.dto.oracle;

import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

class FormalParameterPermissionDAODeleteByWorkflowId extends SqlStatementTemplate {

	private final long workflowId;
	private final FormalParameterPermissionDAO dao;

	FormalParameterPermissionDAODeleteByWorkflowId(
			final FormalParameterPermissionDAO dao,
			final Connection conn,
			final long workflowId)
			throws SQLException {
		super(conn);
		this.dao = dao;
		this.workflowId = workflowId;
	}

	/**
	 * The IN subquery selects the workflow's formal parameter ids; a workflow with no formal
	 * parameters gives an empty set, so nothing is deleted.
	 */
	protected String getSql() {
		return
				" DELETE FROM "
						+ "   FORMAL_PARAMETER_PERMISSION parameter_permission"
						+ " WHERE "
						+ "   FORMAL_PARAMETER_ID IN ("
						+ "SELECT FORMAL_PARAMETER_ID FROM FORMAL_PARAMETER "
						+ "WHERE WORKFLOW_ID = ?"
						+ ")";
	}

	protected void bindParams(final PreparedStatement stmt)
			throws SQLException {
		// The workflow id fills the placeholder inside the subquery, the only one in the
		// statement.
		stmt.setLong(1, workflowId);
	}

}
