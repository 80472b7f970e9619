package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.TCDriver;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing TCDriver instances in persistent storage.
 */
public interface TCDriverDAO {

	int insert(Connection conn, TCDriver value) throws SQLException;

	void delete(Connection conn, int id) throws SQLException;

	TCDriver findByName(Connection conn, String name) throws SQLException;

	Collection findAll(Connection conn) throws SQLException;

}
