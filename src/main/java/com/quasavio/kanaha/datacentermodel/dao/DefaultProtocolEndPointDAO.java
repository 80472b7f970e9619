package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.DefaultProtocolEndPoint;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing DefaultProtocolEndPoint instances in persistent storage.
 */
public interface DefaultProtocolEndPointDAO {

	void insert(Connection conn, DefaultProtocolEndPoint value) throws SQLException;

	void update(Connection conn, DefaultProtocolEndPoint value) throws SQLException;

	void delete(Connection conn, int managedSystemId, int operationTypeId) throws SQLException;

	DefaultProtocolEndPoint findBySystemOperation(Connection conn, int managedSystemId, int operationTypeId) throws SQLException;

	Collection findByDefaultEndPointId(Connection conn, int defaultEndPointId) throws SQLException;

}
