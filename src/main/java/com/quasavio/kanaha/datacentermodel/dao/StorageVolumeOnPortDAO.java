/*
 * Declares JDBC persistence operations for StorageVolumeOnPort records: insert, update, delete,
 * lookup by id, by volume, by port, by port and LUN number, and by volume and port, plus a
 * find-all, each on a caller-supplied Connection.
 */
package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.StorageVolumeOnPort;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing StorageVolumeOnPort instances in persistent storage.
 */
public interface StorageVolumeOnPortDAO {

	int insert(Connection con, StorageVolumeOnPort storagevolumeonport) throws SQLException;

	void update(Connection con, StorageVolumeOnPort storagevolumeonport) throws SQLException;

	void delete(Connection con, int id) throws SQLException;

	StorageVolumeOnPort findByPrimaryKey(Connection con, int id) throws SQLException;

	Collection findByStorageVolumeId(Connection con, Integer storagevolumeid) throws SQLException;

	Collection findByPortId(Connection con, int portid) throws SQLException;

	/**
	 * Returns a Collection even though it filters by both port and LUN number, whereas
	 * findByStorageVolumeIdAndPortId returns a single object.
	 */
	Collection findByPortAndLunNumber(Connection con, int portid, int lunnumber) throws SQLException;

	StorageVolumeOnPort findByStorageVolumeIdAndPortId(Connection con, Integer storagevolumeid, int portid) throws SQLException;

	Collection findAll(Connection con) throws SQLException;

}
