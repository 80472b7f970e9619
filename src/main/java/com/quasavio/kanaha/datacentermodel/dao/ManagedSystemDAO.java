package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.ManagedSystem;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing ManagedSystem instances in persistent storage.
 */
public interface ManagedSystemDAO {

	ManagedSystem findByPrimaryKey(Connection conn, int id) throws SQLException;

	ManagedSystem findByIpaddress(Connection conn, String ipaddress) throws SQLException;

	Collection findByVlanIdViaIface(Connection conn, int vlanIdViaIface) throws SQLException;

	Collection findByVlanIdViaNic(Connection conn, int vlanIdViaNic) throws SQLException;

	ManagedSystem findByNetworkInterface(Connection conn, int networkInterfaceId) throws SQLException;

}
