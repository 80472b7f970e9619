package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.SoftwareProductCategory;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing SoftwareProductCategory instances in persistent storage.
 */
public interface SoftwareProductCategoryDAO {

	int insert(Connection conn, SoftwareProductCategory value) throws SQLException;

	void update(Connection conn, SoftwareProductCategory value) throws SQLException;

	void delete(Connection conn, int id) throws SQLException;

	SoftwareProductCategory findByPrimaryKey(Connection conn, int id) throws SQLException;

	SoftwareProductCategory findByName(Connection conn, String name) throws SQLException;

	Collection findAll(Connection conn) throws SQLException;

	Collection findByNullParent(Connection conn) throws SQLException;

	Collection findByParentCategoryId(Connection conn, Integer parentCategoryId) throws SQLException;

}
