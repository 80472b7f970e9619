package com.ibm.tivoli.orchestrator.de.dto.oracle;

import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Removes one instruction by id.
 */
class InstructionDAODelete extends SqlStatementTemplate {

	private final long id;
	private final InstructionDAO dao;

	InstructionDAODelete(InstructionDAO dao, final Connection conn, final long id) throws SQLException {
		super(conn);
		this.dao = dao;
		this.id = id;
	}

	protected String getSql() {
		return " DELETE FROM" +
			"    WORKFLOW_INSTRUCTION" +
			" WHERE    instruction_id = ?";
	}

	protected void bindParams( PreparedStatement stmt ) throws SQLException {
		stmt.setLong(1, id);
	}
}
