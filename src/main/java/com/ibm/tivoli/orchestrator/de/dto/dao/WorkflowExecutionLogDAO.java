package com.ibm.tivoli.orchestrator.de.dto.dao;

import com.ibm.tivoli.orchestrator.de.dto.WorkflowExecutionLog;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Persistence of workflow execution logs; implemented for Oracle in the dto.oracle package.
 */
public interface WorkflowExecutionLogDAO
{
	long insert(Connection conn, WorkflowExecutionLog value) throws SQLException;
	void update(Connection conn, WorkflowExecutionLog value) throws SQLException;
	void delete(Connection conn, long id) throws SQLException;
	WorkflowExecutionLog findByPrimaryKey(Connection conn, long id) throws SQLException;
	Collection findByDeploymentRequestId(Connection conn, long deploymentRequestId) throws SQLException;
	WorkflowExecutionLog findByDeploymentRequestIdAndText(Connection conn, long deploymentRequestId, String text) throws SQLException;
	Collection findByDeploymentRequestIdAndTypeAndWorkflow(Connection conn, long deploymentRequestId, String recordType, String workflowName) throws SQLException;
}
