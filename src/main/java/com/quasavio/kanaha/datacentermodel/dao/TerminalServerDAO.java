package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.TerminalServer;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing TerminalServer instances in persistent storage.
 */
public interface TerminalServerDAO {

	int insert(Connection conn, TerminalServer value) throws SQLException;

	void update(Connection conn, TerminalServer value) throws SQLException;

	void delete(Connection conn, int id) throws SQLException;

	TerminalServer findByPrimaryKey(Connection conn, int id) throws SQLException;

	Collection findAll(Connection conn) throws SQLException;

}
