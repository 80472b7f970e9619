package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.StorageMultipathSettings;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing StorageMultipathSettings instances in persistent storage.
 */
public interface StorageMultipathSettingsDAO {

	int insert(Connection conn, StorageMultipathSettings value) throws SQLException;

	void update(Connection conn, StorageMultipathSettings value) throws SQLException;

	void delete(Connection conn, int id) throws SQLException;

	StorageMultipathSettings findByPrimaryKey(Connection conn, int id) throws SQLException;

	StorageMultipathSettings findByPhysicalVolumeSettingsId(Connection conn, int physicalVolumeSettingsId) throws SQLException;

	Collection findByName(Connection conn, String name) throws SQLException;

	Collection findAll(Connection conn) throws SQLException;

}
