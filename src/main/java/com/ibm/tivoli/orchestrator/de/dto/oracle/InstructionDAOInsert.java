package com.ibm.tivoli.orchestrator.de.dto.oracle;

import com.ibm.tivoli.orchestrator.de.dto.Instruction;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Inserts one instruction under the id the DAO chose.
 */
class InstructionDAOInsert extends SqlStatementTemplate {

	private final long id;
	private final Instruction value;
	private final InstructionDAO dao;

	InstructionDAOInsert(InstructionDAO dao, final Connection conn, final long id, final Instruction value) throws SQLException {
		super(conn);
		this.dao = dao;
		this.id = id;
		this.value = value;
	}

	/**
	 * The column order is the one bindInstruction binds: the id comes last.
	 */
	protected String getSql() {
		return " INSERT INTO WORKFLOW_INSTRUCTION (" +
			"    workflow_id," +
			"    opcode," +
			"    instruction_index," +
			"    is_xa," +
			"    source_line," +
			"    source_column," +
			"    instruction_id" +
			" ) VALUES ( ?, ?, ?, ?, ?, ?, ? )";
	}

	protected void bindParams( PreparedStatement stmt ) throws SQLException {
		dao.bindInstruction(stmt, id, value);
	}
}
