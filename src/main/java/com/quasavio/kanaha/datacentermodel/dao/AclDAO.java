package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.Acl;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing Acl instances in persistent storage.
 */
public interface AclDAO {

	int insert(Connection conn, Acl value) throws SQLException;

	void update(Connection conn, Acl value) throws SQLException;

	void delete(Connection conn, int id) throws SQLException;

	Acl findByPrimaryKey(Connection conn, int id) throws SQLException;

	Acl findByName(Connection conn, String name) throws SQLException;

	Collection findAll(Connection conn) throws SQLException;

}
