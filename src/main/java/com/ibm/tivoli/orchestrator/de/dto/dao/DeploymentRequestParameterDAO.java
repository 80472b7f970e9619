package com.ibm.tivoli.orchestrator.de.dto.dao;

import com.ibm.tivoli.orchestrator.de.dto.DeploymentRequestParameter;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Persistence of deployment request parameters; implemented for Oracle in the dto.oracle package.
 */
public interface DeploymentRequestParameterDAO
{
	long insert(Connection conn, DeploymentRequestParameter value) throws SQLException;
	void update(Connection conn, DeploymentRequestParameter value) throws SQLException;
	void delete(Connection conn, long id) throws SQLException;
	DeploymentRequestParameter findByPrimaryKey(Connection conn, long id) throws SQLException;
	Collection findByDeploymentRequestId(Connection conn, long deploymentRequestId) throws SQLException;
	Collection findByDeploymentRequestIdAndName(Connection conn, long deploymentRequestId, String name) throws SQLException;
	DeploymentRequestParameter findByDeploymentRequestIdAndNameAndIndex(Connection conn, long deploymentRequestId, String name, int index) throws SQLException;
}
