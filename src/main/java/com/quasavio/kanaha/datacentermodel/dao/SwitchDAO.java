/*
 * Declares JDBC persistence operations for Switch records: insert, update and delete by id, lookup
 * by id, name and physical container, and listings by fabric, VLAN, maintenance, discovery and
 * all, each on a caller-supplied Connection.
 */
package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.Switch;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing Switch instances in persistent storage.
 */
public interface SwitchDAO {

	int insert(Connection con, Switch switchinstance) throws SQLException;

	void update(Connection con, Switch switchinstance) throws SQLException;

	void delete(Connection con, int id) throws SQLException;

	Switch findByPrimaryKey(Connection con, int id) throws SQLException;

	Switch findByName(Connection con, String name) throws SQLException;

	Collection findAll(Connection con) throws SQLException;

	Collection findInMaintenance(Connection con) throws SQLException;

	Collection findBySwitchFabricId(Connection con, int switchfabricid) throws SQLException;

	Collection findByVlanId(Connection con, int vlanid) throws SQLException;

	Collection findAllDiscovered(Connection con) throws SQLException;

	/**
	 * Takes an Integer container id, so null can be passed, and returns a single Switch rather
	 * than a Collection.
	 */
	Switch findByPhysicalContainerId(Connection con, Integer physicalcontainerid) throws SQLException;

}
