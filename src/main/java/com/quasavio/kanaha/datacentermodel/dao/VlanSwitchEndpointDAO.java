package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.VlanSwitchEndpoint;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Provides the methods for accessing VlanSwitchEndpoint instances in persistent storage.
 */
public interface VlanSwitchEndpointDAO {

	void insert(Connection conn , VlanSwitchEndpoint value) throws SQLException;

	void update(Connection conn , VlanSwitchEndpoint value) throws SQLException;

	void delete(Connection conn , int endpointId) throws SQLException;

	VlanSwitchEndpoint findByPrimaryKey(Connection conn , boolean forUpdate , int endpointId) throws SQLException;

	VlanSwitchEndpoint findByPrimaryKey(Connection conn, int endpointId) throws SQLException;

}
