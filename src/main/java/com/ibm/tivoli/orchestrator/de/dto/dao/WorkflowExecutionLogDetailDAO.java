package com.ibm.tivoli.orchestrator.de.dto.dao;

import com.ibm.tivoli.orchestrator.de.dto.WorkflowExecutionLogDetail;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Persistence of workflow execution log details; implemented for Oracle in the dto.oracle package.
 */
public interface WorkflowExecutionLogDetailDAO
{
	void insert(Connection conn, WorkflowExecutionLogDetail value) throws SQLException;
	void update(Connection conn, WorkflowExecutionLogDetail value) throws SQLException;
	void delete(Connection conn, long logId, int position, int index) throws SQLException;
	WorkflowExecutionLogDetail findByPrimaryKey(Connection conn, long logId, int position, int index) throws SQLException;
	Collection findByWorkflowExecutionLogId(Connection conn, long logId) throws SQLException;
}
