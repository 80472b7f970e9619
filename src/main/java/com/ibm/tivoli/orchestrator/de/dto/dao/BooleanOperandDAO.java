package com.ibm.tivoli.orchestrator.de.dto.dao;

import com.ibm.tivoli.orchestrator.de.dto.BooleanOperand;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Persistence of boolean operands; implemented for Oracle in the dto.oracle package.
 */
public interface BooleanOperandDAO
{
	long insert(Connection conn, BooleanOperand value) throws SQLException;
	void update(Connection conn, BooleanOperand value) throws SQLException;
	void delete(Connection conn, long id) throws SQLException;
	BooleanOperand findByPrimaryKey(Connection conn, long id) throws SQLException;
	BooleanOperand findByInstructionIdAndName(Connection conn, long instructionId, String name) throws SQLException;
}
