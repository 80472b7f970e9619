package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.StorageSubsystemTemplate;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Provides the methods for accessing StorageSubsystemTemplate instances in persistent storage.
 */
public interface StorageSubsystemTemplateDAO {

	int insert(Connection conn, StorageSubsystemTemplate value) throws SQLException;

	void update(Connection conn, StorageSubsystemTemplate value) throws SQLException;

	void delete(Connection conn, int id) throws SQLException;

	StorageSubsystemTemplate findByPrimaryKey(Connection conn, int id) throws SQLException;

}
