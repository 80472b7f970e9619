package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.SparePool;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing SparePool instances in persistent storage.
 */
public interface SparePoolDAO {

	int insert(Connection conn, SparePool value) throws SQLException;

	void update(Connection conn, SparePool value) throws SQLException;

	void delete(Connection conn, int id) throws SQLException;

	SparePool findByPrimaryKey(Connection conn, int id) throws SQLException;

	SparePool findByName(Connection conn, String name) throws SQLException;

	Collection findAll(Connection conn) throws SQLException;

}
