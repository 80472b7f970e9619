package com.ibm.tivoli.orchestrator.de.dto.dao;

import com.ibm.tivoli.orchestrator.de.dto.StringOperand;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Persistence of string operands; implemented for Oracle in the dto.oracle package.
 */
public interface StringOperandDAO
{
	long insert(Connection conn, StringOperand value) throws SQLException;
	void update(Connection conn, StringOperand value) throws SQLException;
	void delete(Connection conn, long id) throws SQLException;
	StringOperand findByPrimaryKey(Connection conn, long id) throws SQLException;
	StringOperand findByInstructionIdAndName(Connection conn, long instructionId, String name) throws SQLException;
}
