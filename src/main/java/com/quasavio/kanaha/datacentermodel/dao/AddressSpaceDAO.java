package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.AddressSpace;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing AddressSpace instances in persistent storage.
 */
public interface AddressSpaceDAO {

	int insert(Connection conn, AddressSpace value) throws SQLException;

	AddressSpace findByPrimaryKey(Connection conn, int id) throws SQLException;

	AddressSpace findByName(Connection conn, String name) throws SQLException;

}
