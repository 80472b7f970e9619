package com.quasavio.kanaha.datacentermodel.dao;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing CompatibleAppProtocol instances in persistent storage.
 */
public interface CompatibleAppProtocolDAO {

	Collection findByClientProtocol(Connection conn, int clientProtocolId) throws SQLException;

	Collection findByHostProtocol(Connection conn, int hostProtocolId) throws SQLException;

}
