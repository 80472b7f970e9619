/*
 * Stores and queries license allocations in the license_allocation table. Each row maps to a
 * LicenseAllocation with a pool, start and end timestamps, a managed system, a product and a
 * broker. Every operation creates an anonymous SqlStatementTemplate that returns the SQL, binds
 * the parameters and, for queries, converts rows through newLicenseAllocation. Insert and update
 * both bind through bindLa, so their placeholder order must line up with it. Lookups come in
 * pairs, a private method taking a forUpdate flag and a public one that passes false; single-row
 * lookups use selectOne, while lookups by pool or managed system use select and return a
 * Collection.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.LicenseAllocation;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class LicenseAllocationDAO implements com.quasavio.kanaha.datacentermodel.dao.LicenseAllocationDAO {
	/**
	 * Seven columns in the order newLicenseAllocation reads them by position; adding or moving a
	 * column means changing both together.
	 */
	protected static final String FIELDS = " la.license_allocation_id   " + ",la.license_pool_id    " + ",la.start_datetime    " + ",la.end_datetime    "
			+ ",la.managed_system_id   " + ",la.product_id   " + ",la.broker_id   ";

	protected LicenseAllocation newLicenseAllocation(final Connection conn, final ResultSet rset) throws SQLException {
		final LicenseAllocation newObject = new LicenseAllocation();
		int index = 1;
		newObject.setLicenseAllocationId(rset.getInt(index++));
		newObject.setLicensePoolId(rset.getInt(index++));
		newObject.setStartDateTime(rset.getTimestamp(index++));
		newObject.setEndDateTime(rset.getTimestamp(index++));
		// Managed system and product ids go through SqlStatementTemplate's Integer helpers rather
		// than getInt, matching their Integer type elsewhere in this class; the pool, broker and
		// allocation ids are plain ints.
		newObject.setManagedSystemId(SqlStatementTemplate.getInteger(rset, index++));
		newObject.setProductId(SqlStatementTemplate.getInteger(rset, index++));
		newObject.setBrokerId(rset.getInt(index++));
		return newObject;
	}

	/**
	 * Fills seven placeholders: pool id, start, end, managed system, product, broker, and then the
	 * allocation id last. That last slot is the final column of the INSERT list and the WHERE key
	 * of the UPDATE, so both statements rely on this exact order.
	 */
	protected void bindLa(final PreparedStatement stmt, final int licenseAllocationId, final LicenseAllocation value) throws SQLException {
		int index = 1;
		stmt.setInt(index++, value.getLicensePoolId());
		SqlStatementTemplate.setDate(stmt, index++, value.getStartDateTime());
		SqlStatementTemplate.setDate(stmt, index++, value.getEndDateTime());
		SqlStatementTemplate.setInteger(stmt, index++, value.getManagedSystemId());
		SqlStatementTemplate.setInteger(stmt, index++, value.getProductId());
		stmt.setInt(index++, value.getBrokerId());
		stmt.setInt(index++, licenseAllocationId);
	}

	public int insert(final Connection conn, final LicenseAllocation value) throws SQLException {
		// A negative id draws a new one through DatabaseHelper.getNextId with the sequence name
		// sq_license_id, and zero or more is used as given. For example, -1 gets the next sequence
		// id and 12 inserts allocation 12; either way the id used is returned.
		final int licenseAllocationId = value.getLicenseAllocationId() >= 0 ? value.getLicenseAllocationId() : DatabaseHelper.getNextId(conn,
				"sq_license_id");
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " INSERT INTO license_allocation (   " + " license_pool_id   " + ",start_datetime   " + ",end_datetime   "
						+ ",managed_system_id   " + ",product_id   " + ",broker_id   " + ",license_allocation_id   " + ") VALUES ( ?, ?, ?, ?, ?, ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				bindLa(stmt, licenseAllocationId, value);
			}
		}.update();
		return licenseAllocationId;
	}

	public void update(final Connection conn, final LicenseAllocation value) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " UPDATE license_allocation SET   " + " license_pool_id = ?  " + ",start_datetime = ?  " + ",end_datetime = ?  "
						+ ",managed_system_id = ?  " + ",product_id = ?  " + ",broker_id = ?  " + " WHERE    "
						+ " license_allocation_id = ? ";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				// The WHERE key is taken from the allocation itself, so getLicenseAllocationId()
				// decides which row the new values are written to.
				bindLa(stmt, value.getLicenseAllocationId(), value);
			}
		}.update();
	}

	public void delete(final Connection conn, final int licenseAllocationId) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " DELETE FROM license_allocation WHERE   " + " license_allocation_id = ? ";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, licenseAllocationId);
			}
		}.update();
	}

	private LicenseAllocation findByAllocationId(final Connection conn, final boolean forUpdate, final int licenseAllocationId) throws SQLException {
		return (LicenseAllocation) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT  " + FIELDS + " FROM    license_allocation la WHERE    " + " la.license_allocation_id = ? ";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, licenseAllocationId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newLicenseAllocation(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public LicenseAllocation findByAllocationId(final Connection conn, final int licenseAllocationId) throws SQLException {
		return findByAllocationId(conn, false, licenseAllocationId);
	}

	private LicenseAllocation findByProductIdAndManagedSystemIdAndNullEndDateTime(final Connection conn, final boolean forUpdate,
			final Integer managedSystemId, final Integer productId) throws SQLException {
		return (LicenseAllocation) new SqlStatementTemplate(conn) {
			protected String getSql() {
				// Matches on managed system and product together and keeps only rows whose
				// end_datetime is NULL; selectOne turns the match into a single allocation.
				return " SELECT  " + FIELDS + " FROM    license_allocation la WHERE    " + " la.managed_system_id = ? " + " AND la.product_id = ? "
						+ " AND end_datetime IS NULL";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				// Managed system id goes to placeholder 1 and product id to placeholder 2,
				// following the WHERE clause rather than the method name, which lists product
				// first.
				SqlStatementTemplate.setInteger(stmt, 1, managedSystemId);
				SqlStatementTemplate.setInteger(stmt, 2, productId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newLicenseAllocation(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public LicenseAllocation findByProductIdAndManagedSystemIdAndNullEndDateTime(final Connection conn, final Integer managedSystemId,
			final Integer productId) throws SQLException {
		// Callers pass managedSystemId before productId, the reverse of the order in the method
		// name.
		return findByProductIdAndManagedSystemIdAndNullEndDateTime(conn, false, managedSystemId, productId);
	}

	private Collection findByLicensePoolI(final Connection conn, final boolean forUpdate, final int licensePoolId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				// Returns every allocation of one pool; with no ORDER BY, the row order is
				// whatever the database yields.
				return " SELECT  " + FIELDS + " FROM    license_allocation la WHERE    " + " la.license_pool_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, licensePoolId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newLicenseAllocation(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByLicensePoolI(final Connection conn, final int licensePoolId) throws SQLException {
		return findByLicensePoolI(conn, false, licensePoolId);
	}

	private Collection findByManagedSystemId(final Connection conn, final boolean forUpdate, final Integer managedSystemId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT  " + FIELDS + " FROM    license_allocation la WHERE    " + " la.managed_system_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				// Bound through setInteger because the id is an Integer here, unlike the int pool
				// id in the lookup above.
				SqlStatementTemplate.setInteger(stmt, 1, managedSystemId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newLicenseAllocation(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByManagedSystemId(final Connection conn, final Integer managedSystemId) throws SQLException {
		return findByManagedSystemId(conn, false, managedSystemId);
	}

}
