package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.Router;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing Router instances in persistent storage.
 */
public interface RouterDAO {

	int insert(Connection conn, Router value) throws SQLException;

	void update(Connection conn, Router value) throws SQLException;

	void delete(Connection conn, int id) throws SQLException;

	Router findByPrimaryKey(Connection conn, int id) throws SQLException;

	Collection findAll(Connection conn) throws SQLException;

	Collection findAllFirewalls(Connection conn) throws SQLException;

	Collection findAllDiscovered(Connection conn) throws SQLException;

}
