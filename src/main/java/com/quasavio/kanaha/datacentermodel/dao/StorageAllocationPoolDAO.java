/*
 * Declares JDBC persistence operations for StorageAllocationPool records: insert, update and
 * delete by destid, plus finders by id, name, disk manager, pool type and their combinations, and
 * a find-all. Every method uses a Connection supplied by the caller and may throw SQLException.
 */
package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.StorageAllocationPool;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing StorageAllocationPool instances in persistent storage.
 */
public interface StorageAllocationPoolDAO {

	int insert(Connection con, StorageAllocationPool storageallocationpool) throws SQLException;

	void update(Connection con, StorageAllocationPool storageallocationpool) throws SQLException;

	void delete(Connection con, int destid) throws SQLException;

	StorageAllocationPool findByPrimaryKey(Connection con, int destid) throws SQLException;

	StorageAllocationPool findByName(Connection con, String name) throws SQLException;

	/**
	 * Takes no key argument, so it is separate from findByDiskManager, which takes its manager as
	 * an Integer and would also accept null.
	 */
	Collection findByNullDiskManager(Connection con) throws SQLException;

	Collection findByDiskManager(Connection con, Integer virtualizationmanager) throws SQLException;

	StorageAllocationPool findByDiskManagerAndName(Connection con, Integer virtualizationmanager, String name)
			throws SQLException;

	/**
	 * The manager is an Integer while the pool type is a plain int; only the Integer argument can
	 * be passed as null.
	 */
	Collection findByDiskManagerAndPoolType(Connection con, Integer virtualizationmanager, int pooltype)
			throws SQLException;

	Collection findByPoolType(Connection con, int pooltype) throws SQLException;

	Collection findAll(Connection con) throws SQLException;

}
