package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.StorageManagerTemplate;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Provides the methods for accessing StorageManagerTemplate instances in persistent storage.
 */
public interface StorageManagerTemplateDAO {

	int insert(Connection conn, StorageManagerTemplate value) throws SQLException;

	void update(Connection conn, StorageManagerTemplate value) throws SQLException;

	void delete(Connection conn, int id) throws SQLException;

	StorageManagerTemplate findByPrimaryKey(Connection conn, int id) throws SQLException;

}
