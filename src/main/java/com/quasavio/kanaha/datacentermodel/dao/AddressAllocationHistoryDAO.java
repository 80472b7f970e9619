/*
 * Declares JDBC access to AddressAllocationHistory records, which are keyed by a subnetwork id, a
 * nic id and an IP address string together. Each method takes the caller's Connection and reports
 * database errors as SQLException.
 */
package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.AddressAllocationHistory;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Date;

public interface AddressAllocationHistoryDAO
{

	public void insert(Connection con, AddressAllocationHistory addressAllocationHistoryDto) throws SQLException;

	public void update(Connection con, AddressAllocationHistory addressAllocationHistoryDto) throws SQLException;

	public void delete(Connection con, int subnetworkId, int nicId, String ipaddress) throws SQLException;

	public AddressAllocationHistory findByPrimaryKey(Connection con, int subnetworkId, int nicId, String ipaddress)
			throws SQLException;

	/**
	 * Time-bounded lookup with a java.util.Date cutoff that returns a single record.
	 * findSemiblockedBySubnetworkId, given the same arguments, returns a Collection instead.
	 */
	public AddressAllocationHistory findOldestSemiblockedBySubnetworkId(Connection con, int subnetworkId, Date limitTimestamp)
			throws SQLException;

	public Collection findBySubnetworkId(Connection con, int subnetworkId) throws SQLException;

	public Collection findByNicId(Connection con, int nicId) throws SQLException;

	/**
	 * A subnetwork id plus an address yields one record, while a subnetwork id plus a nic id, in
	 * the next finder, yields a Collection.
	 */
	public AddressAllocationHistory findBySubnetworkIdAndIpaddress(Connection con, int subnetworkId, String ipaddress)
			throws SQLException;

	public Collection findBySubnetworkIdAndNicId(Connection con, int subnetworkId, int nicId) throws SQLException;

	public Collection findBlockedBySubnetworkId(Connection con, int subnetworkId, Date timestamp) throws SQLException;

	public Collection findSemiblockedBySubnetworkId(Connection con, int subnetworkId, Date limitTimestamp)
			throws SQLException;

}
