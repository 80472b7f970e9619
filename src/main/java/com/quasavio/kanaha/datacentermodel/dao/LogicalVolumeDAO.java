package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.LogicalVolume;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing LogicalVolume instances in persistent storage.
 */
public interface LogicalVolumeDAO {

	int insert(Connection conn, LogicalVolume value) throws SQLException;

	void update(Connection conn, LogicalVolume value) throws SQLException;

	void delete(Connection conn, int id) throws SQLException;

	LogicalVolume findByPrimaryKey(Connection conn, int id) throws SQLException;

	Collection findAll(Connection conn) throws SQLException;

	Collection findByName(Connection conn, String name) throws SQLException;

	LogicalVolume findByNameAndVolumeContainer(Connection conn, String name, int volumeContainerId) throws SQLException;

	Collection findByVolumeContainerId(Connection conn, int volumeContainerId) throws SQLException;

	Collection findByVolumeContainerIdAndServerId(Connection conn, int volumeContainerId, int serverId) throws SQLException;

	Collection findByStorageCapabilitiesId(Connection conn, int storageCapabilitiesId) throws SQLException;

	Collection findByLogicalVolumeTypeId(Connection conn, int logicalVolumeTypeId) throws SQLException;

}
