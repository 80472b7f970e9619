package com.ibm.tivoli.orchestrator.de.dto.dao;

import com.ibm.tivoli.orchestrator.de.dto.InstructionOperand;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Persistence of instruction operands; implemented for Oracle in the dto.oracle package.
 */
public interface InstructionOperandDAO
{
	void delete(Connection conn, long id) throws SQLException;
	InstructionOperand findByPrimaryKey(Connection conn, long id) throws SQLException;
	Collection findByInstructionId(Connection conn, long instructionId) throws SQLException;
	Collection findByWorkflowId(Connection conn, boolean forUpdate, long workflowId) throws SQLException;
	Collection findByWorkflowId(Connection conn, long workflowId) throws SQLException;
	void deleteByWorkflowId(Connection conn, long workflowId) throws SQLException;
}
