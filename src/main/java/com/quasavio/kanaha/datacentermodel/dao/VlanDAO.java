package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.Vlan;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing Vlan instances in persistent storage.
 */
public interface VlanDAO {

	int insert(Connection conn,Vlan value) throws SQLException;

	void update(Connection conn,Vlan value) throws SQLException;

	void delete(Connection conn, int id) throws SQLException;

	Vlan findByPrimaryKey(Connection conn, int id) throws SQLException;

	Vlan findByVlanNumberAndFabricId(Connection conn, int vlanNumber, int switchFabricId) throws SQLException;

	Collection findAll(Connection conn) throws SQLException;

	Collection findBySwitchFabricId(Connection conn, int switchFabricId) throws SQLException;

	Collection findBySwitchId(Connection conn, int switchId) throws SQLException;

	Collection findInMaintenance(Connection conn) throws SQLException;

}
