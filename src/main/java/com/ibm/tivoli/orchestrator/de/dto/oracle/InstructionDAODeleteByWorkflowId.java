/*
 * Deletes every WORKFLOW_INSTRUCTION row of one workflow when InstructionDAO runs it with
 * update(), binding the boxed workflow id through the base template's setLong helper.
 */
package com.ibm.tivoli.orchestrator.de.dto.oracle;

import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

class InstructionDAODeleteByWorkflowId extends SqlStatementTemplate {
	
	private final Long workflowId;
	private final InstructionDAO dao;
		
	InstructionDAODeleteByWorkflowId(InstructionDAO dao, final Connection conn, final Long workflowId) throws SQLException {
		super(conn);
		this.dao = dao;
		this.workflowId = workflowId;
	}
	
	/**
	 * The alias instruction matches the one used in InstructionDAO.FIELDS; a workflow with no
	 * instructions deletes no rows.
	 */
	protected String getSql() {
		return " DELETE FROM" + 
			"    WORKFLOW_INSTRUCTION instruction" +
			" WHERE    instruction.workflow_id = ?";
	}
	
	protected void bindParams( PreparedStatement stmt ) throws SQLException {
		// The inherited setLong helper is used instead of stmt.setLong because workflowId is a
		// boxed Long, not a primitive long.
		setLong( stmt,1,workflowId);
	}
}
