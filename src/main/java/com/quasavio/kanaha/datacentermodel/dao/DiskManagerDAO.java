package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.DiskManager;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing DiskManager instances in persistent storage.
 */
public interface DiskManagerDAO {

	int insert(Connection conn, DiskManager value) throws SQLException;

	void delete(Connection conn, int id) throws SQLException;

	DiskManager findByPrimaryKey(Connection conn, int id) throws SQLException;

	DiskManager findByName(Connection conn, String name) throws SQLException;

	Collection findAll(Connection conn) throws SQLException;

}
