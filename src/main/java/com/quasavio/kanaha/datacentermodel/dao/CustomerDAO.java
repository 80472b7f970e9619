package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.Customer;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing Customer instances in persistent storage.
 */
public interface CustomerDAO {

	int insert(Connection conn, Customer value) throws SQLException;

	void update(Connection conn, Customer value) throws SQLException;

	void delete(Connection conn, int id) throws SQLException;

	Customer findByPrimaryKey(Connection conn, int id) throws SQLException;

	Customer findByName(Connection conn, String name) throws SQLException;

	Collection findAll(Connection conn) throws SQLException;

}
