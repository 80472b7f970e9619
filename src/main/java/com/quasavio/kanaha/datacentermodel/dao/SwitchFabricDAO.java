package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.SwitchFabric;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing SwitchFabric instances in persistent storage.
 */
public interface SwitchFabricDAO {

	int insert(Connection conn, SwitchFabric value) throws SQLException;

	void update(Connection conn, SwitchFabric value) throws SQLException;

	void delete(Connection conn, int id) throws SQLException;

	SwitchFabric findByPrimaryKey(Connection conn, int id) throws SQLException;

	SwitchFabric findByName(Connection conn, String name) throws SQLException;

	Collection findAll(Connection conn) throws SQLException;

}
