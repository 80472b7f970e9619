package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.VolumeContainerAccess;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing VolumeContainerAccess instances in persistent storage.
 */
public interface VolumeContainerAccessDAO {

	int insert(Connection conn , VolumeContainerAccess value) throws SQLException;

	void update(Connection conn , VolumeContainerAccess value) throws SQLException;

	void delete(Connection conn , int id) throws SQLException;

	VolumeContainerAccess findByPrimaryKey(Connection conn, int id) throws SQLException;

	Collection findByServerId(Connection conn , int serverId) throws SQLException;

	Collection findByVolumeContainerId(Connection conn , int volumeContainerId) throws SQLException;

	VolumeContainerAccess findByServerAndVolumeContainerId(Connection conn, int volumeContainerId, int serverId) throws SQLException;

	Collection findAll(Connection conn) throws SQLException;

}
