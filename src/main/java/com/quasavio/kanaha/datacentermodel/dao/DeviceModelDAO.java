package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.DeviceModel;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing DeviceModel instances in persistent storage.
 */
public interface DeviceModelDAO {

	int insert(Connection conn, DeviceModel value) throws SQLException;

	void delete(Connection conn, int id) throws SQLException;

	DeviceModel findByPrimaryKey(Connection conn, int id) throws SQLException;

	DeviceModel findByName(Connection conn, String name) throws SQLException;

	Collection findAll(Connection conn) throws SQLException;

	Collection findByCategoryId(Connection conn, int categoryId) throws SQLException;

	void update(Connection conn, DeviceModel value) throws SQLException;

}
