package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.ProtocolEndPoint;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing ProtocolEndPoint instances in persistent storage.
 */
public interface ProtocolEndPointDAO {

	int insert(Connection conn, ProtocolEndPoint value) throws SQLException;

	void update(Connection conn, ProtocolEndPoint value) throws SQLException;

	void delete(Connection conn, int id) throws SQLException;

	ProtocolEndPoint findById(Connection conn, int id) throws SQLException;

	Collection findByManagedSystem(Connection conn, Integer managedSystemId) throws SQLException;

	ProtocolEndPoint findByInterfaceCardPort(Connection conn, Integer icPortId) throws SQLException;

	ProtocolEndPoint findBySystemProtocolPortContext(Connection conn, Integer managedSystemId, int protocolTypeId, int port, String context) throws SQLException;

	ProtocolEndPoint findBySystemAppProtocolPortContext(Connection conn, Integer managedSystemId, int appProtocolId, int port, String context) throws SQLException;

	Collection findByManagedSystemAppProtocolHost(Connection conn, Integer managedSystemId, int appProtocolId, boolean host) throws SQLException;

	Collection findBySystemAppProtocolContext(Connection conn, Integer managedSystemId, int appProtocolId, String context) throws SQLException;

	Collection findBySystemProtocolPort(Connection conn, Integer managedSystemId, int protocolTypeId, int port) throws SQLException;

	Collection findByTypeAndManagedSystem(Connection conn, int protocolTypeId, Integer managedSystemId) throws SQLException;

	Collection findHostsByManagedSystemAndOperationType(Connection conn, Integer managedSystemId, int operationTypeId) throws SQLException;

}
