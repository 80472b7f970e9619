package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.LicenseKeyAllocation;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing LicenseKeyAllocation instances in persistent storage.
 */
public interface LicenseKeyAllocationDAO {

	void insert(Connection conn, LicenseKeyAllocation value) throws SQLException;

	void update(Connection conn, LicenseKeyAllocation value) throws SQLException;

	void delete(Connection conn, int licenseAllocationId, int licenseKeyId) throws SQLException;

	Collection findByLicenseAllocationId(Connection conn, int licenseAllocationId) throws SQLException;

	Collection findByLicenseKeyId(Connection conn, int licenseKeyId) throws SQLException;

}
