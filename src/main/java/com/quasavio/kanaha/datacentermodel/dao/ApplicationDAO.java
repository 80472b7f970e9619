package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.Application;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing Application instances in persistent storage.
 */
public interface ApplicationDAO {

	int insert(Connection conn, Application value) throws SQLException;

	void update(Connection conn, Application value) throws SQLException;

	void delete(Connection conn, int id) throws SQLException;

	Application findByPrimaryKey(Connection conn, int id) throws SQLException;

	Collection findAll(Connection conn) throws SQLException;

	Application findByName(Connection conn, String name) throws SQLException;

	Collection findByCustomerId(Connection conn, int customerId) throws SQLException;

	Collection findInMaintenance(Connection conn) throws SQLException;

}
