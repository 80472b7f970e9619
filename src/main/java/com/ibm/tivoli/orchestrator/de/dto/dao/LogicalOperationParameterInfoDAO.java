package com.ibm.tivoli.orchestrator.de.dto.dao;

import com.ibm.tivoli.orchestrator.de.dto.LogicalOperationParameterInfo;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Reading of logical operation parameters; implemented for Oracle in the dto.oracle package.
 */
public interface LogicalOperationParameterInfoDAO
{
	LogicalOperationParameterInfo findByPrimaryKey(Connection conn, String id) throws SQLException;
	Collection findByLogicalOperationInfoId(Connection conn, String logicalOperationInfoId) throws SQLException;
	LogicalOperationParameterInfo findByLogicalOperationInfoIdAndName(Connection conn, String logicalOperationInfoId, String name) throws SQLException;
}
