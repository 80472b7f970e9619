package com.ibm.tivoli.orchestrator.de.dto.dao;

import com.ibm.tivoli.orchestrator.de.dto.FormalParameter;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Persistence of workflow formal parameters; implemented for Oracle in the dto.oracle package.
 */
public interface FormalParameterDAO
{
	long insert(Connection conn, FormalParameter value) throws SQLException;
	void update(Connection conn, FormalParameter value) throws SQLException;
	void delete(Connection conn, long id) throws SQLException;
	FormalParameter findByPrimaryKey(Connection conn, long id) throws SQLException;
	/**
	 * The parameters of a workflow in position order, as a List.
	 */
	Collection findByWorkflowId(Connection conn, long workflowId) throws SQLException;
	FormalParameter findByWorkflowIdAndName(Connection conn, long workflowId, String name) throws SQLException;
	void deleteByWorkflowId(Connection conn, long workflowId) throws SQLException;
}
