package com.ibm.tivoli.orchestrator.de.dto.dao;

import com.ibm.tivoli.orchestrator.de.dto.DeploymentRequest;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Date;

/**
 * Persistence of deployment requests; implemented for Oracle in the dto.oracle package.
 */
public interface DeploymentRequestDAO
{
	long insert(Connection conn, DeploymentRequest value) throws SQLException;
	void update(Connection conn, DeploymentRequest value) throws SQLException;
	void delete(Connection conn, long id) throws SQLException;
	DeploymentRequest findByPrimaryKey(Connection conn, boolean forUpdate, long id) throws SQLException;
	DeploymentRequest findByPrimaryKey(Connection conn, long id) throws SQLException;
	Collection findByWorkflowName(Connection conn, String workflowName) throws SQLException;
	Collection findByPeriod(Connection conn, Date startTime, Date endTime) throws SQLException;
	Collection findByWorkflowAndPeriod(Connection conn, String workflowName, Date startTime, Date endTime) throws SQLException;
	Collection findBySuccessAndPeriod(Connection conn, Date startTime, Date endTime) throws SQLException;
	Collection findByFailedAndPeriod(Connection conn, Date startTime, Date endTime) throws SQLException;
	Collection findByCreatedAndPeriod(Connection conn, Date startTime, Date endTime) throws SQLException;
	Collection findByInProgress(Connection conn, boolean inProgress) throws SQLException;
	Collection findByPendingAction(Connection conn, String pendingAction) throws SQLException;
	Collection findByInprogressAndPeriod(Connection conn, Date startTime, Date endTime) throws SQLException;
	Collection findByCancelledAndPeriod(Connection conn, Date startTime, Date endTime) throws SQLException;
	Collection findByWorkflowAndSuccessAndPeriod(Connection conn, String workflowName, Date startTime, Date endTime) throws SQLException;
	Collection findByWorkflowAndFailedAndPeriod(Connection conn, String workflowName, Date startTime, Date endTime) throws SQLException;
	Collection findByWorkflowAndCreatedAndPeriod(Connection conn, String workflowName, Date startTime, Date endTime) throws SQLException;
	Collection findByWorkflowAndInprogressAndPeriod(Connection conn, String workflowName, Date startTime, Date endTime) throws SQLException;
	Collection findByWorkflowAndCancelledAndPeriod(Connection conn, String workflowName, Date startTime, Date endTime) throws SQLException;
}
