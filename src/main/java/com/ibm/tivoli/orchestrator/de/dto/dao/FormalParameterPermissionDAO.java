package com.ibm.tivoli.orchestrator.de.dto.dao;

import com.ibm.tivoli.orchestrator.de.dto.FormalParameterPermission;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Persistence of formal parameter permissions; implemented for Oracle in the dto.oracle package.
 */
public interface FormalParameterPermissionDAO
{
	long insert(Connection conn, FormalParameterPermission value) throws SQLException;
	void update(Connection conn, FormalParameterPermission value) throws SQLException;
	FormalParameterPermission findByPrimaryKey(Connection conn, boolean forUpdate, long formalParameterPermissionId) throws SQLException;
	FormalParameterPermission findByPrimaryKey(Connection conn, long formalParameterPermissionId) throws SQLException;
	void delete(Connection conn, long formalParameterPermissionId) throws SQLException;
	Collection findByFormalParameterId(Connection conn, long formalParameterId) throws SQLException;
	Collection findByWorkflowId(Connection conn, boolean forUpdate, long workflowId) throws SQLException;
	Collection findByWorkflowId(Connection conn, long workflowId) throws SQLException;
	void deleteByWorkflowId(Connection conn, long workflowId) throws SQLException;
}
