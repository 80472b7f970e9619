package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.StorageFibreAdaptorTemplate;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Provides the methods for accessing StorageFibreAdaptorTemplate instances in persistent storage.
 */
public interface StorageFibreAdaptorTemplateDAO {

	int insert(Connection conn, StorageFibreAdaptorTemplate value) throws java.sql.SQLException;

	void update(Connection conn, StorageFibreAdaptorTemplate value) throws java.sql.SQLException;

	void delete(Connection conn, int id) throws java.sql.SQLException;

	StorageFibreAdaptorTemplate findByPrimaryKey(Connection conn, int id) throws java.sql.SQLException;

}
