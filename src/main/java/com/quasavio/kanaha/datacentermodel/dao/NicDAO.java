package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.Nic;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing Nic instances in persistent storage.
 */
public interface NicDAO {

	int insert(Connection conn, Nic value) throws SQLException;

	void update(Connection conn, Nic value) throws SQLException;

	void delete(Connection conn, int id) throws SQLException;

	Nic findByPrimaryKey(Connection conn, boolean forUpdate, int id) throws SQLException;

	Nic findByPrimaryKey(Connection conn, int id) throws SQLException;

	Collection findBySystemId(Connection conn, int systemId) throws SQLException;

	Nic findNetbootBySystemId(Connection conn, int systemId) throws SQLException;

	Collection findBySwitchId(Connection conn, int switchId) throws SQLException;

}
