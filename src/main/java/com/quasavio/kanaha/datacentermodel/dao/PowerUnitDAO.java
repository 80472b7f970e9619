package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.PowerUnit;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing PowerUnit instances in persistent storage.
 */
public interface PowerUnitDAO {

	int insert(Connection conn, PowerUnit value) throws SQLException;

	void update(Connection conn, PowerUnit value) throws SQLException;

	void delete(Connection conn, int id) throws SQLException;

	PowerUnit findByPrimaryKey(Connection conn, int id) throws SQLException;

	PowerUnit findByName(Connection conn, String name) throws SQLException;

	Collection findAll(Connection conn) throws SQLException;

}
