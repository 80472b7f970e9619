package com.ibm.tivoli.orchestrator.de.dto.dao;

import com.ibm.tivoli.orchestrator.de.dto.WorkflowExecutionThread;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Persistence of workflow execution threads; implemented for Oracle in the dto.oracle package.
 */
public interface WorkflowExecutionThreadDAO
{
	long insert(Connection conn, WorkflowExecutionThread value) throws SQLException;
	void update(Connection conn, WorkflowExecutionThread value) throws SQLException;
	void delete(Connection conn, long id) throws SQLException;
	WorkflowExecutionThread findByPrimaryKey(Connection conn, long id) throws SQLException;
	WorkflowExecutionThread findByDeploymentRequestId(Connection conn, long deploymentRequestId) throws SQLException;
	Collection findAll(Connection conn) throws SQLException;
}
