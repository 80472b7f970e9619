package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.StorageHostBusAdaptorTemplate;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Provides the methods for accessing StorageHostBusAdaptorTemplate instances in persistent storage.
 */
public interface StorageHostBusAdaptorTemplateDAO {

	int insert(Connection conn, StorageHostBusAdaptorTemplate value) throws SQLException;

	void update(Connection conn, StorageHostBusAdaptorTemplate value) throws SQLException;

	void delete(Connection conn, int id) throws SQLException;

	StorageHostBusAdaptorTemplate findByPrimaryKey(Connection conn, int id) throws SQLException;

}
