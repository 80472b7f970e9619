package com.ibm.tivoli.orchestrator.de.dto.dao;

import com.ibm.tivoli.orchestrator.de.dto.IntegerOperand;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Persistence of integer operands; implemented for Oracle in the dto.oracle package.
 */
public interface IntegerOperandDAO
{
	long insert(Connection conn, IntegerOperand value) throws SQLException;
	void update(Connection conn, IntegerOperand value) throws SQLException;
	void delete(Connection conn, long id) throws SQLException;
	IntegerOperand findByPrimaryKey(Connection conn, long id) throws SQLException;
	IntegerOperand findByInstructionIdAndName(Connection conn, long instructionId, String name) throws SQLException;
}
