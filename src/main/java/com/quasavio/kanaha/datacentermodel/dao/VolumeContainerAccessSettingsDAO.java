package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.VolumeContainerAccessSettings;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing VolumeContainerAccessSettings instances in persistent storage.
 */
public interface VolumeContainerAccessSettingsDAO {

	int insert(Connection conn, VolumeContainerAccessSettings value) throws SQLException;

	void update(Connection conn, VolumeContainerAccessSettings value) throws SQLException;

	void delete(Connection conn, int id) throws SQLException;

	VolumeContainerAccessSettings findByPrimaryKey(Connection conn, int id) throws SQLException;

	Collection findByServerId(Connection conn, int serverId) throws SQLException;

	Collection findByVolumeContainerSettingsId(Connection conn, int volumeContainerSettingsId) throws SQLException;

}
