package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.StoragePoolTemplate;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Provides the methods for accessing StoragePoolTemplate instances in persistent storage.
 */
public interface StoragePoolTemplateDAO {

	int insert(Connection conn, StoragePoolTemplate value) throws SQLException;

	void update(Connection conn, StoragePoolTemplate value) throws SQLException;

	void delete(Connection conn, int id) throws SQLException;

	StoragePoolTemplate findByPrimaryKey(Connection conn, int id) throws SQLException;

}
