package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.FileSystemMount;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing FileSystemMount instances in persistent storage.
 */
public interface FileSystemMountDAO {

	int insert(Connection conn, FileSystemMount value) throws SQLException;

	void update(Connection conn, FileSystemMount value) throws SQLException;

	void delete(Connection conn, int id) throws SQLException;

	FileSystemMount findByPrimaryKey(Connection conn, int id) throws SQLException;

	FileSystemMount findByMountPoint(Connection conn, String mountPoint) throws SQLException;

	FileSystemMount findByRefPoint(Connection conn, String refPoint) throws SQLException;

	Collection findByFileSystemId(Connection conn, int fileSystemId) throws SQLException;

	Collection findByServerId(Connection conn, int serverId) throws SQLException;

	Collection findAll(Connection conn) throws SQLException;

}
