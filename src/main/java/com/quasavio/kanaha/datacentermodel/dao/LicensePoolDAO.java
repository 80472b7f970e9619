package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.LicensePool;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing LicensePool instances in persistent storage.
 */
public interface LicensePoolDAO {

	int insert(Connection conn, LicensePool value) throws SQLException;

	void update(Connection conn, LicensePool value) throws SQLException;

	void delete(Connection conn, int id) throws SQLException;

	LicensePool findByPoolId(Connection conn, int id) throws SQLException;

	Collection findByProductId(Connection conn, Integer softwareProductId) throws SQLException;

	Collection findAll(Connection conn) throws SQLException;

}
