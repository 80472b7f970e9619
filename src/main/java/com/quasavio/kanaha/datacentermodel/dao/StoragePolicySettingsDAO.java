package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.StoragePolicySettings;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing StoragePolicySettings instances in persistent storage.
 */
public interface StoragePolicySettingsDAO {

	int insert(Connection conn, StoragePolicySettings value) throws SQLException;

	void update(Connection conn, StoragePolicySettings value) throws SQLException;

	void delete(Connection conn, int id) throws SQLException;

	StoragePolicySettings findByPrimaryKey(Connection conn, int id) throws SQLException;

	StoragePolicySettings findByName(Connection conn, String name) throws SQLException;

	Collection findAll(Connection conn) throws SQLException;

}
