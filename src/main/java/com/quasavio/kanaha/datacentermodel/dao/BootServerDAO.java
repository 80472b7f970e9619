package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.BootServer;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing BootServer instances in persistent storage.
 */
public interface BootServerDAO {

	int insert(Connection conn, BootServer value) throws SQLException;

	void update(Connection conn, BootServer value) throws SQLException;

	void delete(Connection conn, int id) throws SQLException;

	BootServer findByPrimaryKey(Connection conn, int id) throws SQLException;

	BootServer findByName(Connection conn, String name) throws SQLException;

	Collection findAll(Connection conn) throws SQLException;

}
