package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.DiskPartition;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing DiskPartition instances in persistent storage.
 */
public interface DiskPartitionDAO {

	int insert(Connection conn, DiskPartition value) throws SQLException;

	void update(Connection conn, DiskPartition value) throws SQLException;

	void delete(Connection conn, int id) throws SQLException;

	DiskPartition findByPrimaryKey(Connection conn, int id) throws SQLException;

	Collection findByPhysicalVolume(Connection conn, int physicalVolumeId) throws SQLException;

	Collection findByLogicalVolume(Connection conn, Integer logicalVolumeId) throws SQLException;

	Collection findByLogicalVolumeAndPhysicalVolume(Connection conn, Integer logicalVolumeId, int physicalVolumeId) throws SQLException;

	Collection findByPhysicalVolumeAndNullLogicalVolume(Connection conn, int physicalVolumeId) throws SQLException;

	Collection findByPhysicalVolumeAndNonNullLogicalVolume(Connection conn, int physicalVolumeId) throws SQLException;

}
