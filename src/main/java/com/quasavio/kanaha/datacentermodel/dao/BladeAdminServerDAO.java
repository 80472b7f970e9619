package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.BladeAdminServer;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing BladeAdminServer instances in persistent storage.
 */
public interface BladeAdminServerDAO {

	int insert(Connection conn, BladeAdminServer value) throws SQLException;

	void update(Connection conn, BladeAdminServer value) throws SQLException;

	void delete(Connection conn, int id) throws SQLException;

	Collection findAll(Connection conn) throws SQLException;

	BladeAdminServer findByPrimaryKey(Connection conn, int id) throws SQLException;

	BladeAdminServer findByName(Connection conn, String name) throws SQLException;

}
