package com.ibm.tivoli.orchestrator.de.dto.dao;

import com.ibm.tivoli.orchestrator.de.dto.InvocationParameterOperand;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Persistence of invocation parameter operands; implemented for Oracle in the dto.oracle package.
 */
public interface InvocationParameterOperandDAO
{
	long insert(Connection conn, InvocationParameterOperand value) throws SQLException;
	void update(Connection conn, InvocationParameterOperand value) throws SQLException;
	void delete(Connection conn, long id) throws SQLException;
	InvocationParameterOperand findByPrimaryKey(Connection conn, long id) throws SQLException;
	Collection findByInstructionId(Connection conn, long instructionId) throws SQLException;
	InvocationParameterOperand findByInstructionIdAndName(Connection conn, long instructionId, String name) throws SQLException;
	Collection findManyByInstructionIdAndName(Connection conn, long instructionId, String name) throws SQLException;
}
