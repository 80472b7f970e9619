package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.LicenseBroker;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing LicenseBroker instances in persistent storage.
 */
public interface LicenseBrokerDAO {

	int insert(Connection conn, LicenseBroker value) throws SQLException;

	void update(Connection conn, LicenseBroker value) throws SQLException;

	void delete(Connection conn, int brokerId) throws SQLException;

	LicenseBroker findByBrokerId(Connection conn, int brokerId) throws SQLException;

	Collection findByLicensePoolId(Connection conn, int licensePoolId) throws SQLException;

}
