/*
 * Declares JDBC persistence operations for SystemStorageCapSettings records: insert, update,
 * delete, lookup by id, consumable size and volume container settings, and a find-all, each on a
 * Connection supplied by the caller.
 */
package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.SystemStorageCapSettings;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing SystemStorageCapSettings instances in persistent storage.
 */
public interface SystemStorageCapSettingsDAO {

	int insert(Connection con, SystemStorageCapSettings systemstoragecapsettings) throws SQLException;

	void update(Connection con, SystemStorageCapSettings systemstoragecapsettings) throws SQLException;

	void delete(Connection con, int systemstoragecapsettingsid) throws SQLException;

	SystemStorageCapSettings findByPrimaryKey(Connection con, int systemstoragecapsettingsid) throws SQLException;

	/**
	 * Takes the size as a long, so sizes beyond the int range can be matched.
	 */
	Collection findByConsumableSize(Connection con, long consumablesize) throws SQLException;

	Collection findByVolumeContainerSettings(Connection con, int volumecontainersettingsid) throws SQLException;

	Collection findAll(Connection con) throws SQLException;

}
