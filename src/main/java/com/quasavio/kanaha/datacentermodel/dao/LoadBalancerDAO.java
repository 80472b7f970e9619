package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.LoadBalancer;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing LoadBalancer instances in persistent storage.
 */
public interface LoadBalancerDAO {

	int insert(Connection conn, LoadBalancer value) throws SQLException;

	void update(Connection conn, LoadBalancer value) throws SQLException;

	void delete(Connection conn, int id) throws SQLException;

	LoadBalancer findByPrimaryKey(Connection conn, int id) throws SQLException;

	LoadBalancer findByName(Connection conn, String name) throws SQLException;

	Collection findAll(Connection conn) throws SQLException;

	Collection findAllDiscovered(Connection conn) throws SQLException;

	Collection findByClusterId(Connection conn, int clusterId) throws SQLException;

	Collection findInMaintenance(Connection conn) throws SQLException;

}
