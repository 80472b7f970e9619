package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.Discoverable;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing Discoverable instances in persistent storage.
 */
public interface DiscoverableDAO {

	void insert(Connection conn, Discoverable value) throws SQLException;

	void update(Connection conn, Discoverable value) throws SQLException;

	void delete(Connection conn, int id) throws SQLException;

	Discoverable findByPrimaryKey(Connection conn, int id) throws SQLException;

	Collection findAll(Connection conn) throws SQLException;

	Collection findAllNewDiscovered(Connection conn) throws SQLException;

	Collection findByTypeId(Connection conn, int objectTypeId) throws SQLException;

}
