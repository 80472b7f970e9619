package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.FileSystemMountSettings;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing FileSystemMountSettings instances in persistent storage.
 */
public interface FileSystemMountSettingsDAO {

	int insert(Connection conn, FileSystemMountSettings value) throws SQLException;

	void update(Connection conn, FileSystemMountSettings value) throws SQLException;

	void delete(Connection conn, int id) throws SQLException;

	FileSystemMountSettings findByPrimaryKey(Connection conn, int id) throws SQLException;

	Collection findByFileSystemSettingsId(Connection conn, int fileSystemSettingsId) throws SQLException;

	Collection findByMountSystemId(Connection conn, int mountSystemId) throws SQLException;

	Collection findAll(Connection conn) throws SQLException;

}
