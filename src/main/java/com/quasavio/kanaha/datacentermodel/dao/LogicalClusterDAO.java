package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.LogicalCluster;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing LogicalCluster instances in persistent storage.
 */
public interface LogicalClusterDAO {

	int insert(Connection conn,LogicalCluster value) throws SQLException;

	void update(Connection conn,LogicalCluster value) throws SQLException;

	void delete(Connection conn,int logicalClusterId) throws SQLException;

	LogicalCluster findByPrimaryKey(Connection conn,int logicalClusterId) throws SQLException;

	Collection findAll(Connection conn) throws SQLException;

}
