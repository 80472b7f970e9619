package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.SNMPCredentials;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing SNMPCredentials instances in persistent storage.
 */
public interface SNMPCredentialsDAO {

	int insert(Connection conn, SNMPCredentials value) throws SQLException;

	void update(Connection conn, SNMPCredentials value) throws SQLException;

	void delete(Connection conn, int id) throws SQLException;

	SNMPCredentials findById(Connection conn, int id) throws SQLException;

	Collection findByProtocolEndPoint(Connection conn, int protocolEndPointId) throws SQLException;

	SNMPCredentials findByProtocolEndPointAndCommunity(Connection conn, int protocolEndPointId, String community) throws SQLException;

}
