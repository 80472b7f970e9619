package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.LicenseKey;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing LicenseKey instances in persistent storage.
 */
public interface LicenseKeyDAO {

	int insert(Connection conn, LicenseKey value) throws SQLException;

	void update(Connection conn, LicenseKey value) throws SQLException;

	void delete(Connection conn, int id) throws SQLException;

	LicenseKey findByKeyId(Connection conn, boolean forUpdate, int id) throws SQLException;

	LicenseKey findByKeyId(Connection conn, int id) throws SQLException;

	Collection findByLicensePoolId(Connection conn, Integer licensePoolId) throws SQLException;

	Collection findByLicensePoolIdAndInUse(Connection conn, Integer licensePoolId, boolean in_use) throws SQLException;

	Collection findInUse(Connection conn, boolean in_use) throws SQLException;

}
