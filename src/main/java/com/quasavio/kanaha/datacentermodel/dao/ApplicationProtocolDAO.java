package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.ApplicationProtocol;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing ApplicationProtocol instances in persistent storage.
 */
public interface ApplicationProtocolDAO {

	int insert(Connection conn, ApplicationProtocol value) throws SQLException;

	void update(Connection conn, ApplicationProtocol value) throws SQLException;

	void delete(Connection conn, int id) throws SQLException;

	ApplicationProtocol findByPrimaryKey(Connection conn, int id) throws SQLException;

	ApplicationProtocol findByName(Connection conn, String name) throws SQLException;

	Collection findAll(Connection conn) throws SQLException;

	Collection findByTypeId(Connection conn, int typeId) throws SQLException;

}
