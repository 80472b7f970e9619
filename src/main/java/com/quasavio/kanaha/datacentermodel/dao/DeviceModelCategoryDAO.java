package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.DeviceModelCategory;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing DeviceModelCategory instances in persistent storage.
 */
public interface DeviceModelCategoryDAO {

	int insert(Connection conn, DeviceModelCategory value) throws SQLException;

	void update(Connection conn, DeviceModelCategory value) throws SQLException;

	void delete(Connection conn, int id) throws SQLException;

	DeviceModelCategory findByPrimaryKey(Connection conn, int id) throws SQLException;

	DeviceModelCategory findByName(Connection conn, String name) throws SQLException;

	Collection findAll(Connection conn) throws SQLException;

	Collection findByNullParent(Connection conn) throws SQLException;

	Collection findByParentCategoryId(Connection conn, Integer parentCategoryId) throws SQLException;

}
