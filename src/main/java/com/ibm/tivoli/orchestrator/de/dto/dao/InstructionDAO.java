package com.ibm.tivoli.orchestrator.de.dto.dao;

import com.ibm.tivoli.orchestrator.de.dto.Instruction;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * This data transfer object handles persistence for instructions.
 */
public interface InstructionDAO
{
	/**
	 * Returns the id under which the instruction was stored.
	 */
	long insert(Connection conn, Instruction bo) throws SQLException;
	void update(Connection conn, Instruction value) throws SQLException;
	void delete(Connection conn, long id) throws SQLException; 
	Instruction findByPrimaryKey(Connection conn, long id) throws SQLException;

	/**
	 * The workflow id is a Long here, unlike the primitive long used by ExceptionHandlerDAO, so
	 * callers pass a boxed value.
	 */
	Collection findByWorkflowId(Connection conn,boolean bForUpdate, Long workflowId) throws SQLException;
	Collection findByWorkflowId(Connection conn, Long workflowId) throws SQLException;
	
	/**
	 * Removes every instruction of the given workflow in one call.
	 */
	void deleteByWorkflowId(Connection conn, Long workflowId) throws SQLException;
	/**
	 * Returns the instruction which has the given index in the given workflow.
	 */
	Instruction findByWorkflowIdAndInstructionIndex(Connection conn, Long workflowId, int index) throws SQLException;
}
