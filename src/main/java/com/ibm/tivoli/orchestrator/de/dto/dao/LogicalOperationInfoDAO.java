package com.ibm.tivoli.orchestrator.de.dto.dao;

import com.ibm.tivoli.orchestrator.de.dto.LogicalOperationInfo;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Reading of logical operations; implemented for Oracle in the dto.oracle package.
 */
public interface LogicalOperationInfoDAO
{
	LogicalOperationInfo findByPrimaryKey(Connection conn, String id) throws SQLException;
	LogicalOperationInfo findByName(Connection conn, String name) throws SQLException;
	Collection findAll(Connection conn) throws SQLException;
	Collection findByLogicalDevice(Connection conn, String logicalDeviceName) throws SQLException;
}
