package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.LogicalVolumeSettings;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing LogicalVolumeSettings instances in persistent storage.
 */
public interface LogicalVolumeSettingsDAO {

	int insert(Connection conn, LogicalVolumeSettings value) throws SQLException;

	void update(Connection conn, LogicalVolumeSettings value) throws SQLException;

	void delete(Connection conn, int id) throws SQLException;

	LogicalVolumeSettings findByPrimaryKey(Connection conn, int id) throws SQLException;

	Collection findAll(Connection conn) throws SQLException;

	Collection findByName(Connection conn, String name) throws SQLException;

	Collection findByLogicalVolumeType(Connection conn, int logicalVolumeType) throws SQLException;

	Collection findByVolumeContainerSettings(Connection conn, Integer volumeContainerSettings) throws SQLException;

	LogicalVolumeSettings findByNameAndVolumeContainerSettings(Connection conn, String name, Integer volumeContainerSettings) throws SQLException;

}
