package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.IpaddressRange;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing IpaddressRange instances in persistent storage.
 */
public interface IpaddressRangeDAO {

	int insert(Connection conn, IpaddressRange value) throws SQLException;

	void delete(Connection conn, int id) throws SQLException;

	IpaddressRange findByPrimaryKey(Connection conn, int id) throws SQLException;

	Collection findBySubnetworkId(Connection conn, int subnetworkId) throws SQLException;

}
