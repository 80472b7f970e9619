package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.SwitchEndpointInVlan;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing SwitchEndpointInVlan instances in persistent storage.
 */
public interface SwitchEndpointInVlanDAO {

	int insert(Connection conn, SwitchEndpointInVlan value) throws SQLException;

	void update(Connection conn, SwitchEndpointInVlan value) throws SQLException;

	void delete(Connection conn, int endpointId) throws SQLException;

	SwitchEndpointInVlan findByPrimaryKey(Connection conn, int endpointId) throws SQLException;

	SwitchEndpointInVlan findByPrimaryKey(Connection conn, boolean forUpdate, int endpointId) throws SQLException;

	Collection findBySwitchEndpointId(Connection conn, int endpointId) throws SQLException;

	Collection findByVlanId(Connection conn, int vlanId) throws SQLException;

}
