package com.ibm.tivoli.orchestrator.de.dto.dao;

import com.ibm.tivoli.orchestrator.de.dto.WorkflowReferenceOperand;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Persistence of workflow reference operands; implemented for Oracle in the dto.oracle package.
 */
public interface WorkflowReferenceOperandDAO
{
	long insert(Connection conn, WorkflowReferenceOperand value) throws SQLException;
	void update(Connection conn, WorkflowReferenceOperand value) throws SQLException;
	void delete(Connection conn, long id) throws SQLException;
	WorkflowReferenceOperand findByPrimaryKey(Connection conn, long id) throws SQLException;
	Collection findByWorkflowName(Connection conn, String workflowName) throws SQLException;
	WorkflowReferenceOperand findByInstructionId(Connection conn, long instructionId) throws SQLException;
}
