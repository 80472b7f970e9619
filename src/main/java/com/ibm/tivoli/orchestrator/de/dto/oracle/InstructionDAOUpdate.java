package com.ibm.tivoli.orchestrator.de.dto.oracle;

import com.ibm.tivoli.orchestrator.de.dto.Instruction;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Rewrites every column of one instruction, found by the instruction's own id.
 */
class InstructionDAOUpdate extends SqlStatementTemplate {

	private final Instruction value;
	private final InstructionDAO dao;

	InstructionDAOUpdate(InstructionDAO dao, final Connection conn, final Instruction value) throws SQLException {
		super(conn);
		this.dao = dao;
		this.value = value;
	}

	protected String getSql() {
		return " UPDATE WORKFLOW_INSTRUCTION SET" +
			"    workflow_id = ?," +
			"    opcode = ?," +
			"    instruction_index = ?," +
			"    is_xa = ?," +
			"    source_line = ?," +
			"    source_column = ?" +
			" WHERE    instruction_id = ?";
	}

	protected void bindParams( PreparedStatement stmt ) throws SQLException {
		dao.bindInstruction(stmt, value.getId(), value);
	}
}
