/*
 * Declares JDBC persistence operations for VolumeContainerSettings records: insert, update,
 * delete, lookup by id, name, system and physical partition size, a three-key lookup and a
 * find-all. Every method uses the Connection passed in by the caller.
 */
package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.VolumeContainerSettings;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing VolumeContainerSettings instances in persistent storage.
 */
public interface VolumeContainerSettingsDAO {

	int insert(Connection con, VolumeContainerSettings volumecontainersettings) throws SQLException;

	void update(Connection con, VolumeContainerSettings volumecontainersettings) throws SQLException;

	void delete(Connection con, int volumecontainersettingsid) throws SQLException;

	VolumeContainerSettings findByPrimaryKey(Connection con, int volumecontainersettingsid) throws SQLException;

	Collection findByName(Connection con, String name) throws SQLException;

	Collection findBySystemId(Connection con, Integer managedsystemid) throws SQLException;

	/**
	 * Takes a Long rather than a long, so null can be passed, just as the Integer system id of
	 * findBySystemId can be.
	 */
	Collection findByPhysicalPartitionSize(Connection con, Long physicalpartitionsize) throws SQLException;

	/**
	 * Combines the settings name, the volume manager name and an Integer system id, and returns
	 * one object instead of a Collection.
	 */
	VolumeContainerSettings findByNameAndVolumeManagerNameAndSystemId(Connection con, String name, String managername, Integer managedsystemid) throws SQLException;

	Collection findAll(Connection con) throws SQLException;

}
