/*
 * Declares JDBC persistence operations for VolumeContainer records: insert, update and delete by
 * destid, lookup by id, by name within a volume manager, by volume manager and by access server,
 * plus a find-all, each on a caller-supplied Connection.
 */
package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.VolumeContainer;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing VolumeContainer instances in persistent storage.
 */
public interface VolumeContainerDAO {

	int insert(Connection con, VolumeContainer volumecontainer) throws SQLException;

	void update(Connection con, VolumeContainer volumecontainer) throws SQLException;

	void delete(Connection con, int destid) throws SQLException;

	VolumeContainer findByPrimaryKey(Connection con, int destid) throws SQLException;

	VolumeContainer findByNameAndVolumeManagerId(Connection con, String name, int volumemanagerid) throws SQLException;

	Collection findByVolumeManagerId(Connection con, int volumemanagerid) throws SQLException;

	/**
	 * This is the only finder here that takes a boolean filter, which it takes alongside its int
	 * fabricmanagerservid argument.
	 */
	Collection findByVolumeContainerAccessServerAndRemoteManager(Connection con, int fabricmanagerservid, boolean suppressvaluewatcher) throws SQLException;

	Collection findAll(Connection con) throws SQLException;

}
