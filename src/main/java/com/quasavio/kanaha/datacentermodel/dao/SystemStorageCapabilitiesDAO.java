/*
 * Declares JDBC persistence operations for SystemStorageCapabilities records: insert, update,
 * delete, lookup by id, two capability searches and a find-all. Each method runs on the caller's
 * Connection and may throw SQLException.
 */
package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.SystemStorageCapabilities;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing SystemStorageCapabilities instances in persistent storage.
 */
public interface SystemStorageCapabilitiesDAO {

	int insert(Connection con, SystemStorageCapabilities storagecapabilities) throws SQLException;

	void update(Connection con, SystemStorageCapabilities storagecapabilities) throws SQLException;

	void delete(Connection con, int storagecapabilitiesid) throws SQLException;

	SystemStorageCapabilities findByPrimaryKey(Connection con, int storagecapabilitiesid) throws SQLException;

	/**
	 * Matches two redundancy values given as doubles together with an int storage function type
	 * id.
	 */
	Collection findByDataRedundancyAndFunctionTypeId(Connection con, double dataredundancy, double physicaldataredundancy, int storagefunctiontypeid) throws SQLException;

	/**
	 * Adds an address space, passed as a long, to the redundancy and function-type filter of the
	 * method above.
	 */
	Collection findBySizeAndRedundancyAndFunctionType(Connection con, long addressspace, double dataredundancy, double physicaldataredundancy, int storagefunctiontypecodeid) throws SQLException;

	Collection findAll(Connection con) throws SQLException;

}
