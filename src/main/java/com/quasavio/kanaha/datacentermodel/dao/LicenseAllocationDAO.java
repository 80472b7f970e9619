/*
 * Declares the persistence contract for LicenseAllocation records: insert, update and delete by
 * int allocationId, plus lookups by product and managed system, by license pool and by managed
 * system. There is no findAll.
 */
package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.LicenseAllocation;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

public interface LicenseAllocationDAO {

	public int insert(Connection conn, LicenseAllocation value) throws SQLException;

	public void update(Connection conn, LicenseAllocation value) throws SQLException;

	public void delete(Connection conn, int allocationId) throws SQLException;

	public LicenseAllocation findByAllocationId(Connection conn, int allocationId) throws SQLException;
	
	/**
	 * Both IDs are Integer, so the signature admits null, and the result is a single
	 * LicenseAllocation.
	 */
	public LicenseAllocation findByProductIdAndManagedSystemIdAndNullEndDateTime(Connection conn, Integer productID, Integer managedSystemID) throws SQLException;
	
	public Collection findByLicensePoolI(Connection conn, int licenseAuthorityId) throws SQLException;
	
	public Collection findByManagedSystemId(Connection conn, Integer managedSystemId) throws SQLException;

}
