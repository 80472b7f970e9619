/*
 * Selects every permission row tied to a workflow by matching formal_parameter_id against the
 * workflow's formal parameters in FORMAL_PARAMETER, and maps each row through the DAO's shared row
 * mapper.
 */
package com.ibm.tivoli.orchestrator.de.dto.oracle;

import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

class FormalParameterPermissionDAOFindByWorkflowId extends SqlStatementTemplate {
	
	private final long workflowId;
	
	private final Connection conn;
	private final FormalParameterPermissionDAO dao;
		
	FormalParameterPermissionDAOFindByWorkflowId(FormalParameterPermissionDAO dao, final Connection connection, final long workflowId, final Connection conn) throws SQLException {
		super(connection);
		this.dao = dao;
		this.workflowId = workflowId;
		this.conn = conn;
	}
	
	/**
	 * The IN subquery turns one workflow id into its set of formal parameter ids; if the workflow
	 * has no formal parameters, no rows are returned.
	 */
	protected String getSql() {
		return " SELECT" + dao.FIELDS + 
			" FROM" + 
			"    FORMAL_PARAMETER_PERMISSION parameter_permission" +
			" WHERE" +
			"    FORMAL_PARAMETER_ID IN (" + 
			      "SELECT FORMAL_PARAMETER_ID FROM FORMAL_PARAMETER WHERE WORKFLOW_ID = ?" +
			")";
	}
	
	protected void bindParams( PreparedStatement stmt ) throws SQLException {
		stmt.setLong(1, workflowId);
	}
	
	/**
	 * The stored conn, not the constructor's connection argument, is the one passed to the mapper.
	 */
	protected Object getValueObject ( ResultSet rset ) throws SQLException {
		return dao.newFormalParameterPermission ( conn, rset );
	}
	
}
