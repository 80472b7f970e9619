package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.ServiceLevelObjective;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing ServiceLevelObjective instances in persistent storage.
 */
public interface ServiceLevelObjectiveDAO {

	int insert(Connection conn, ServiceLevelObjective value) throws SQLException;

	void update(Connection conn, ServiceLevelObjective value) throws SQLException;

	void delete(Connection conn, int id) throws SQLException;

	ServiceLevelObjective findByPrimaryKey(Connection conn, int id) throws SQLException;

	Collection findByApplicationId(Connection conn, int applicationId) throws SQLException;

	Collection findExternalByApplicationId(Connection conn, int applicationId) throws SQLException;

	ServiceLevelObjective findExternalByApplicationIdAndType(Connection conn, int applicationId, int typeId) throws SQLException;

	Collection findByClusterId(Connection conn, Integer clusterId) throws SQLException;

	ServiceLevelObjective findByClusterIdAndName(Connection conn, Integer clusterId, String name) throws SQLException;

	ServiceLevelObjective findByClusterIdAndNameAndInternal(Connection conn, Integer clusterId, String name, boolean internal) throws SQLException;

}
