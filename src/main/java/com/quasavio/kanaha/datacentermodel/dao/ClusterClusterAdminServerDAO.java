package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.ClusterClusterAdminServer;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing ClusterClusterAdminServer instances in persistent storage.
 */
public interface ClusterClusterAdminServerDAO {

	void insert(Connection conn, ClusterClusterAdminServer value) throws SQLException;

	void delete(Connection conn, int clusterId, int clusterAdminServerId) throws SQLException;

}
