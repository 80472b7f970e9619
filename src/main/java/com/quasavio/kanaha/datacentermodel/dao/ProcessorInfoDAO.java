package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.ProcessorInfo;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing ProcessorInfo instances in persistent storage.
 */
public interface ProcessorInfoDAO {

	int insert(Connection conn, ProcessorInfo value) throws SQLException;

	void delete(Connection conn, int id) throws SQLException;

	Collection findByClusterId(Connection conn, int clusterId) throws SQLException;

}
