package com.ibm.tivoli.orchestrator.de.dto.oracle;

import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Selects at most one instruction by primary key.
 */
class InstructionDAOFindByKey extends SqlStatementTemplate {

	private final long id;
	/**
	 * Kept only to hand to the row mapper.
	 */
	private final Connection conn;
	private final InstructionDAO dao;

	InstructionDAOFindByKey(InstructionDAO dao, final Connection connection, final long id, final Connection conn) throws SQLException {
		super(connection);
		this.dao = dao;
		this.id = id;
		this.conn = conn;
	}

	protected String getSql() {
		return " SELECT" + dao.FIELDS +
			" FROM" +
			"    WORKFLOW_INSTRUCTION instruction" +
			" WHERE    instruction.instruction_id = ?";
	}

	protected void bindParams( PreparedStatement stmt ) throws SQLException {
		stmt.setLong(1, id);
	}

	protected Object getValueObject( ResultSet rset ) throws SQLException {
		return dao.newInstruction(conn, rset);
	}
}
