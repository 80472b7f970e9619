package com.ibm.tivoli.orchestrator.de.dto.dao;

import com.ibm.tivoli.orchestrator.de.dto.ScriptOperand;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Persistence of script operands; implemented for Oracle in the dto.oracle package.
 */
public interface ScriptOperandDAO
{
	long insert(Connection conn, ScriptOperand value) throws SQLException;
	void update(Connection conn, ScriptOperand value) throws SQLException;
	void delete(Connection conn, long id) throws SQLException;
	ScriptOperand findByPrimaryKey(Connection conn, long id) throws SQLException;
	ScriptOperand findByInstructionIdAndName(Connection conn, long instructionId, String name) throws SQLException;
}
