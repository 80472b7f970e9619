package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.HostPlatform;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing HostPlatform instances in persistent storage.
 */
public interface HostPlatformDAO {

	int insert(Connection conn, HostPlatform value) throws SQLException;

	void delete(Connection conn, int id) throws SQLException;

	HostPlatform findByPrimaryKey(Connection conn, int id) throws SQLException;

	HostPlatform findByVirtualServerId(Connection conn, int virtualServerId) throws SQLException;

	Collection findAll(Connection conn) throws SQLException;

	void update(Connection conn, HostPlatform value) throws SQLException;

	HostPlatform findByName(Connection conn, String name) throws SQLException;

}
