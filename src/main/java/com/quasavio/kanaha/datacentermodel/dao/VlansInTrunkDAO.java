package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.VlansInTrunk;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing VlansInTrunk instances in persistent storage.
 */
public interface VlansInTrunkDAO {

	void insert(Connection conn , VlansInTrunk value) throws SQLException;

	void delete(Connection conn , int vlanId , int endpointId) throws SQLException;

	VlansInTrunk findByPrimaryKey(Connection conn, int vlanId, int endpointId) throws SQLException;

	Collection findByVlanId(Connection conn , int vlanId) throws SQLException;

	Collection findBySwitchEndpointId(Connection conn , boolean forUpdate , int endpointId) throws SQLException;

	Collection findBySwitchEndpointId(Connection conn , int endpointId) throws SQLException;

}
