package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.FileSystem;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing FileSystem instances in persistent storage.
 */
public interface FileSystemDAO {

	int insert(Connection conn, FileSystem value) throws SQLException;

	void update(Connection conn, FileSystem value) throws SQLException;

	void delete(Connection conn, int id) throws SQLException;

	FileSystem findByPrimaryKey(Connection conn, int id) throws SQLException;

	FileSystem findByLogicalVolumeId(Connection conn, int logicalVolumeId) throws SQLException;

	Collection findAll(Connection conn) throws SQLException;

}
