package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.FileSystemSettings;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing FileSystemSettings instances in persistent storage.
 */
public interface FileSystemSettingsDAO {

	int insert(Connection conn, FileSystemSettings value) throws SQLException;

	void update(Connection conn, FileSystemSettings value) throws SQLException;

	void delete(Connection conn, int id) throws SQLException;

	FileSystemSettings findByPrimaryKey(Connection conn, int id) throws SQLException;

	FileSystemSettings findByLogicalVolumeSettingsId(Connection conn, int logicalVolumeSettingsId) throws SQLException;

	Collection findAll(Connection conn) throws SQLException;

}
