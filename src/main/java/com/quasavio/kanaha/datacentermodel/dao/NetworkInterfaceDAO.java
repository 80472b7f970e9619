package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.NetworkInterface;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing NetworkInterface instances in persistent storage.
 */
public interface NetworkInterfaceDAO {

	int insert(Connection conn, NetworkInterface value) throws SQLException;

	void update(Connection conn, NetworkInterface value) throws SQLException;

	void delete(Connection conn, int id) throws SQLException;

	NetworkInterface findByPrimaryKey(Connection conn, boolean forUpdate, int id) throws SQLException;

	NetworkInterface findByPrimaryKey(Connection conn, int id) throws SQLException;

	NetworkInterface findByIpaddress(Connection conn, java.lang.String ipaddress) throws SQLException;

	NetworkInterface findBySystemIdAndIpaddress(Connection conn, int systemId, java.lang.String ipaddress) throws SQLException;

	Collection findBySystemId(Connection conn, int systemId) throws SQLException;

	Collection findBySubnetworkId(Connection conn, java.lang.Integer subnetworkId) throws SQLException;

	Collection findByNicId(Connection conn, java.lang.Integer nicId) throws SQLException;

	Collection findBySystemIdWithNullNic(Connection conn, int systemId) throws SQLException;

	Collection findAccassibleBySystemId(Connection conn, int systemId) throws SQLException;

	Collection findAccassibleBySystemAndVlanId(Connection conn, int systemId, int vlanId) throws SQLException;

}
