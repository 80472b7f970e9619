/*
 * Declares JDBC persistence operations for VolumeManager records: insert, update and delete by
 * destid, lookup by id, name and server, and a find-all, each on a caller-supplied Connection.
 */
package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.VolumeManager;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing VolumeManager instances in persistent storage.
 */
public interface VolumeManagerDAO {

	int insert(Connection con, VolumeManager volumemanager) throws SQLException;

	void update(Connection con, VolumeManager volumemanager) throws SQLException;

	void delete(Connection con, int destid) throws SQLException;

	VolumeManager findByPrimaryKey(Connection con, int destid) throws SQLException;

	VolumeManager findByName(Connection con, String name) throws SQLException;

	/**
	 * Returns a raw Collection for a server id, while findByName returns a single VolumeManager.
	 */
	Collection findByServerId(Connection con, int serverid) throws SQLException;

	Collection findAll(Connection con) throws SQLException;

}
