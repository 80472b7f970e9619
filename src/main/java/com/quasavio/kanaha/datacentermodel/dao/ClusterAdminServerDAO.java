package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.ClusterAdminServer;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing ClusterAdminServer instances in persistent storage.
 */
public interface ClusterAdminServerDAO {

	int insert(Connection conn, ClusterAdminServer value) throws SQLException;

	void update(Connection conn, ClusterAdminServer value) throws SQLException;

	void delete(Connection conn, int id) throws SQLException;

	ClusterAdminServer findByPrimaryKey(Connection conn, int id) throws SQLException;

	ClusterAdminServer findByName(Connection conn, String name) throws SQLException;

	Collection findByClusterId(Connection conn, int clusterId) throws SQLException;

}
