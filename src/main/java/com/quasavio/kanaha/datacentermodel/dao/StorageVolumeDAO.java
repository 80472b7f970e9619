/*
 * Declares JDBC persistence operations for StorageVolume records: insert, update, delete, lookup
 * by id, frame and name, frame, pool, volume type, state and capabilities id, and four
 * capability-data searches. Those searches come in two pairs, one keyed by an int frame and one by
 * an Integer pool, and each pair has an Exact form and a non-exact form. Every call runs on the
 * Connection the caller passes in.
 */
package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.StorageVolume;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing StorageVolume instances in persistent storage.
 */
public interface StorageVolumeDAO {

	int insert(Connection con, StorageVolume storagevolume) throws SQLException;

	void update(Connection con, StorageVolume storagevolume) throws SQLException;

	void delete(Connection con, int storagevolumeid) throws SQLException;

	StorageVolume findByPrimaryKey(Connection con, int storagevolumeid) throws SQLException;

	/**
	 * The arguments come in the order name first, then frame, which is the reverse of the order in
	 * the method name.
	 */
	StorageVolume findByFrameAndName(Connection con, String name, int storageframe) throws SQLException;

	Collection findByFrame(Connection con, int storageframe) throws SQLException;

	Collection findByStoragePool(Connection con, Integer storageallocationpool) throws SQLException;

	Collection findByVolumeType(Connection con, int storagevolumetypecode) throws SQLException;

	Collection findByState(Connection con, int admincode) throws SQLException;

	Collection findByStorageCapabilitiesId(Connection con, int storagecapabilitiesid) throws SQLException;

	/**
	 * Filters by an int frame, an admin code, two redundancy values and a minimum address space
	 * (all three as doubles), and a storage function type code.
	 */
	Collection findByFrameAndStateAndExactCapData(Connection con, int storageframe, int admincode, double dataredundancy, double physicaldataredundancy, double minaddressspace, int storagefunctiontypecode) throws SQLException;

	/**
	 * Takes the same arguments as the Exact form above, plus a trailing storagevolumetypecode.
	 */
	Collection findByFrameAndStateAndCapData(Connection con, int storageframe, int admincode, double dataredundancy, double physicaldataredundancy, double minaddressspace, int storagefunctiontypecode, int storagevolumetypecode) throws SQLException;

	/**
	 * Mirrors the frame-keyed Exact search, but it is keyed by an Integer pool, so null can be
	 * passed for the pool.
	 */
	Collection findByStoragePoolAndStateAndExactCapData(Connection con, Integer storageallocationpool, int admincode, double dataredundancy, double physicaldataredundancy, double minaddressspace, int storagefunctiontypecode) throws SQLException;

	Collection findByStoragePoolAndStateAndCapData(Connection con, Integer storageallocationpool, int admincode, double dataredundancy, double physicaldataredundancy, double minaddressspace, int storagefunctiontypecode, int storagevolumetypecode) throws SQLException;

	Collection findAll(Connection con) throws SQLException;

}
