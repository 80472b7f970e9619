package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.VlanEndstationEndpoint;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Provides the methods for accessing VlanEndstationEndpoint instances in persistent storage.
 */
public interface VlanEndstationEndpointDAO {

	void insert(Connection conn , VlanEndstationEndpoint value) throws SQLException;

	void update(Connection conn , VlanEndstationEndpoint value) throws SQLException;

	void delete(Connection conn , int endpointId) throws SQLException;

	VlanEndstationEndpoint findByPrimaryKey(Connection conn , boolean forUpdate , int endpointId) throws SQLException;

	VlanEndstationEndpoint findByPrimaryKey(Connection conn, int endpointId) throws SQLException;

}
