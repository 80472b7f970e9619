package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.RealIp;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing RealIp instances in persistent storage.
 */
public interface RealIpDAO {

	int insert(Connection conn, RealIp value) throws SQLException;

	void update(Connection conn, RealIp value) throws SQLException;

	void delete(Connection conn, int id) throws SQLException;

	RealIp findByPrimaryKey(Connection conn, boolean forUpdate, int id) throws SQLException;

	RealIp findByPrimaryKey(Connection conn, int id) throws SQLException;

	Collection findByVirtualIp(Connection conn, int vipId) throws SQLException;

	RealIp findByVirtualIpAndNetworkInterface(Connection conn, int vipId, int ifaceId) throws SQLException;

	Collection findByNetworkInterface(Connection conn, int ifaceId) throws SQLException;

}
