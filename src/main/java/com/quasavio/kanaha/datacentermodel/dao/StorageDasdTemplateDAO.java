package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.StorageDasdTemplate;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Provides the methods for accessing StorageDasdTemplate instances in persistent storage.
 */
public interface StorageDasdTemplateDAO {

	int insert(Connection conn, StorageDasdTemplate value) throws java.sql.SQLException;

	void update(Connection conn, StorageDasdTemplate value) throws java.sql.SQLException;

	void delete(Connection conn, int id) throws java.sql.SQLException;

	StorageDasdTemplate findByPrimaryKey(Connection conn, int id) throws java.sql.SQLException;

}
