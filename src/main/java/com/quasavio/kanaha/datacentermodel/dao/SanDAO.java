package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.San;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing San instances in persistent storage.
 */
public interface SanDAO {

	int insert(Connection conn, San value) throws SQLException;

	void update(Connection conn, San value) throws SQLException;

	void delete(Connection conn, int id) throws SQLException;

	San findByPrimaryKey(Connection conn, int id) throws SQLException;

	San findByName(Connection conn, String name) throws SQLException;

	Collection findAll(Connection conn) throws SQLException;

}
