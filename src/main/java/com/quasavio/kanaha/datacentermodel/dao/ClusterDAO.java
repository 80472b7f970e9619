package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.Cluster;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing Cluster instances in persistent storage.
 */
public interface ClusterDAO {

	int insert(Connection conn, Cluster value) throws SQLException;

	void update(Connection conn, Cluster value) throws SQLException;

	void delete(Connection conn, int id) throws SQLException;

	Cluster findByPrimaryKey(Connection conn, int id) throws SQLException;

	Cluster findByName(Connection conn, String name) throws SQLException;

	Collection findAll(Connection conn) throws SQLException;

	Collection findByApplicationId(Connection conn, int applicationId) throws SQLException;

	Collection findWebClusterbyApplicationId(Connection conn, int applicationId, int tier) throws SQLException;

	Collection findByPoolId(Connection conn, Integer poolId) throws SQLException;

	Collection findByLoadBalancerId(Connection conn, int loadBalancerId) throws SQLException;

	Collection findByClusterAdminServerId(Connection conn, int clusterAdminServerId) throws SQLException;

}
