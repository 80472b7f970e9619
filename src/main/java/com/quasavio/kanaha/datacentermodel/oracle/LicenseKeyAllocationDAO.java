package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.LicenseKeyAllocation;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Data access for the license keys handed out with a license allocation. A key is handed out to one
 * allocation at a time, so update moves a key to the allocation the value names.
 */
public class LicenseKeyAllocationDAO implements com.quasavio.kanaha.datacentermodel.dao.LicenseKeyAllocationDAO {

	/**
	 * Fields constant used for inner sql. newObject reads them by position.
	 */
	protected static final String FIELDS
		= " lka.license_allocation_id"
		+ " ,lka.license_key_id"
		;

	protected LicenseKeyAllocation newLicenseKeyAllocation(Connection conn, ResultSet rset) throws SQLException {
		LicenseKeyAllocation newObject = new LicenseKeyAllocation();
		newObject.setLicenseAllocationId(rset.getInt(1));
		newObject.setLicenseKeyId(rset.getInt(2));
		return newObject;
	}

	/**
	 * Bind the columns of a LicenseKeyAllocation; the key columns go last, for both the insert and the update.
	 */
	protected void bindLicenseKeyAllocation(PreparedStatement stmt, LicenseKeyAllocation value) throws SQLException {
		stmt.setInt(1, value.getLicenseAllocationId());
		stmt.setInt(2, value.getLicenseKeyId());
	}

	public void insert(Connection conn, final LicenseKeyAllocation value) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " INSERT INTO license_key_allocation (license_allocation_id, license_key_id)"
					+ "  VALUES ( ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				LicenseKeyAllocationDAO.this.bindLicenseKeyAllocation(stmt, value);
			}
		}.update();
	}

	public void delete(Connection conn, final int licenseAllocationId, final int licenseKeyId) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " DELETE FROM license_key_allocation WHERE license_allocation_id = ? AND license_key_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, licenseAllocationId);
				stmt.setInt(2, licenseKeyId);
			}
		}.update();
	}

	private Collection findByLicenseAllocationId(final Connection conn, boolean forUpdate, final int licenseAllocationId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM license_key_allocation lka"
					+ " WHERE lka.license_allocation_id = ?"
					+ " ORDER BY lka.license_allocation_id, lka.license_key_id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, licenseAllocationId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return LicenseKeyAllocationDAO.this.newLicenseKeyAllocation(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByLicenseAllocationId(Connection conn, int licenseAllocationId) throws SQLException {
		return findByLicenseAllocationId(conn, false, licenseAllocationId);
	}

	private Collection findByLicenseKeyId(final Connection conn, boolean forUpdate, final int licenseKeyId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM license_key_allocation lka"
					+ " WHERE lka.license_key_id = ?"
					+ " ORDER BY lka.license_allocation_id, lka.license_key_id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, licenseKeyId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return LicenseKeyAllocationDAO.this.newLicenseKeyAllocation(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByLicenseKeyId(Connection conn, int licenseKeyId) throws SQLException {
		return findByLicenseKeyId(conn, false, licenseKeyId);
	}

	public void update(Connection conn, final LicenseKeyAllocation value) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " UPDATE license_key_allocation SET license_allocation_id = ?"
					+ " WHERE license_key_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, value.getLicenseAllocationId());
				stmt.setInt(2, value.getLicenseKeyId());
			}
		}.update();
	}

}
