package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.WorkloadClass;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing WorkloadClass instances in persistent storage.
 */
public interface WorkloadClassDAO {

	int insert(Connection conn, WorkloadClass value) throws SQLException;

	void update(Connection conn, WorkloadClass value) throws SQLException;

	void delete(Connection conn, int id) throws SQLException;

	WorkloadClass findByPrimaryKey(Connection conn, int id) throws SQLException;

	Collection findByClusterId(Connection conn, int clusterId) throws SQLException;

}
