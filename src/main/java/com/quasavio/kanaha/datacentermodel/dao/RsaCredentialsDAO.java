package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.RsaCredentials;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing RsaCredentials instances in persistent storage.
 */
public interface RsaCredentialsDAO {

	int insert(Connection conn, RsaCredentials value) throws SQLException;

	void update(Connection conn, RsaCredentials value) throws SQLException;

	void delete(Connection conn, int id) throws SQLException;

	RsaCredentials findById(Connection conn, int id) throws SQLException;

	Collection findByProtocolEndPoint(Connection conn, int protocolEndPointId) throws SQLException;

	RsaCredentials findByProtocolEndPointAndUserName(Connection conn, int protocolEndPointId, String username) throws SQLException;

	Collection findAllBySearchKey(Connection conn, String searchKey) throws SQLException;

}
