package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.VirtualIp;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing VirtualIp instances in persistent storage.
 */
public interface VirtualIpDAO {

	int insert(Connection conn, VirtualIp value) throws SQLException;

	void update(Connection conn, VirtualIp value) throws SQLException;

	void delete(Connection conn, int id) throws SQLException;

	VirtualIp findByPrimaryKey(Connection conn, boolean forUpdate, int id) throws SQLException;

	VirtualIp findByPrimaryKey(Connection conn, int id) throws SQLException;

	VirtualIp findByName(Connection conn, String name) throws SQLException;

	Collection findByClusterId(Connection conn, Integer clusterId) throws SQLException;

	Collection findAll(Connection conn) throws SQLException;

	Collection findByNetworkInterfaceId(Connection conn, int networkInterfaceId) throws SQLException;

	Collection findByLoadBalancerId(Connection conn, int loadBalancerId) throws SQLException;

}
