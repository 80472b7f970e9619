/*
 * Declares JDBC persistence operations for Subnetwork records: insert, update and delete by id,
 * lookup by id with or without a lock flag, by address space and by network address, plus
 * find-all, in-maintenance, discovered and free listings. Each method runs on the Connection the
 * caller supplies.
 */
package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.Subnetwork;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing Subnetwork instances in persistent storage.
 */
public interface SubnetworkDAO {

	int insert(Connection con, Subnetwork subnetwork) throws SQLException;

	void update(Connection con, Subnetwork subnetwork) throws SQLException;

	void delete(Connection con, int id) throws SQLException;

	/**
	 * The boolean lock flag is the only difference from the two-argument overload below.
	 */
	Subnetwork findByPrimaryKey(Connection con, boolean lock, int id) throws SQLException;

	Subnetwork findByPrimaryKey(Connection con, int id) throws SQLException;

	Collection findByAddressSpace(Connection con, String addressspace) throws SQLException;

    /**
     * The subnetwork of the named address space with this network address.
     */
    Subnetwork findByIpaddress(Connection con, String addressspace, String address) throws SQLException;
	
	Collection findAll(Connection con) throws SQLException;

	/**
	 * Takes no filter argument, like findAll, findAllDiscovered and findAllFree, and returns a raw
	 * Collection whose elements callers must cast.
	 */
	Collection findInMaintenance(Connection con) throws SQLException;

	Collection findAllDiscovered(Connection con) throws SQLException;

	Collection findAllFree(Connection con) throws SQLException;

}
