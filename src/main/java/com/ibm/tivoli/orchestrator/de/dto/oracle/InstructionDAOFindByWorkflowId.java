package com.ibm.tivoli.orchestrator.de.dto.oracle;

import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Selects the instructions of one workflow in instruction index order.
 */
class InstructionDAOFindByWorkflowId extends SqlStatementTemplate {

	private final Long workflowId;
	private final Connection conn;
	private final InstructionDAO dao;

	InstructionDAOFindByWorkflowId(InstructionDAO dao, final Connection connection, final Long workflowId, final Connection conn) throws SQLException {
		super(connection);
		this.dao = dao;
		this.workflowId = workflowId;
		this.conn = conn;
	}

	protected String getSql() {
		return " SELECT" + dao.FIELDS +
			" FROM" +
			"    WORKFLOW_INSTRUCTION instruction" +
			" WHERE    instruction.workflow_id = ?" +
			" ORDER BY instruction.instruction_index";
	}

	protected void bindParams( PreparedStatement stmt ) throws SQLException {
		setLong( stmt,1,workflowId);
	}

	protected Object getValueObject( ResultSet rset ) throws SQLException {
		return dao.newInstruction(conn, rset);
	}
}
