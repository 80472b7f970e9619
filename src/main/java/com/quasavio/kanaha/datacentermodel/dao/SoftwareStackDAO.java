package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.SoftwareStack;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing SoftwareStack instances in persistent storage.
 */
public interface SoftwareStackDAO {

	int insert(Connection conn, SoftwareStack value) throws SQLException;

	void update(Connection conn, SoftwareStack value) throws SQLException;

	void delete(Connection conn, int stackId) throws SQLException;

	SoftwareStack findByName(Connection conn, String name) throws SQLException;

	SoftwareStack findByStackId(Connection conn, boolean forUpdate, int stackId) throws SQLException;

	SoftwareStack findByStackId(Connection conn, int stackId) throws SQLException;

	Collection findAll(Connection conn) throws SQLException;

	Collection findByBootServerId(Connection conn, Integer bootServerId) throws SQLException;

	Collection findByStackType(Connection conn, int stackType) throws SQLException;

}
