package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.OAType;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing OAType instances in persistent storage.
 */
public interface OATypeDAO {

	int insert(Connection conn, OAType value) throws SQLException;

	void update(Connection conn, OAType value) throws SQLException;

	void delete(Connection conn, int id) throws SQLException;

	OAType findByPrimaryKey(Connection conn, int id) throws SQLException;

	OAType findByName(Connection conn, String name) throws SQLException;

	Collection findAll(Connection conn) throws SQLException;

}
