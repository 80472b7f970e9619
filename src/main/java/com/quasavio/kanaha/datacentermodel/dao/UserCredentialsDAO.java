package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.UserCredentials;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing UserCredentials instances in persistent storage.
 */
public interface UserCredentialsDAO {

	UserCredentials findById(Connection conn, int id) throws SQLException;

	Collection findAll(Connection conn) throws SQLException;

	Collection findByProtocolEndPoint(Connection conn, int protocolEndPointId) throws SQLException;

	UserCredentials findByProtocolEndPointAndSearchKey(Connection conn, int protocolEndPointId, String searchKey) throws SQLException;

}
