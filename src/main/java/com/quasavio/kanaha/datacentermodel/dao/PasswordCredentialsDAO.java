package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.PasswordCredentials;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing PasswordCredentials instances in persistent storage.
 */
public interface PasswordCredentialsDAO {

	int insert(Connection conn, PasswordCredentials value) throws SQLException;

	void update(Connection conn, PasswordCredentials value) throws SQLException;

	void delete(Connection conn, int id) throws SQLException;

	PasswordCredentials findById(Connection conn, int id) throws SQLException;

	Collection findByProtocolEndPoint(Connection conn, int protocolEndPointId) throws SQLException;

	PasswordCredentials findByProtocolEndPointAndUserName(Connection conn, int protocolEndPointId, String username) throws SQLException;

}
