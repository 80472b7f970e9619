package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.LicenseBroker;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Data access for license brokers: the JNDI name of the bean that hands out keys of a license pool.
 */
public class LicenseBrokerDAO implements com.quasavio.kanaha.datacentermodel.dao.LicenseBrokerDAO {

	/**
	 * Fields constant used for inner sql. newObject reads them by position.
	 */
	protected static final String FIELDS
		= " lbroker.description"
		+ " ,lbroker.jndi_name"
		+ " ,lbroker.license_pool_id"
		+ " ,lbroker.broker_id"
		;

	/**
	 * Create a LicenseBroker object from the current row of the resultset
	 */
	protected LicenseBroker newLicenseBroker(Connection conn, ResultSet rset) throws SQLException {
		LicenseBroker newObject = new LicenseBroker();

		newObject.setDescription(rset.getString(1));
		newObject.setJndiName(rset.getString(2));
		newObject.setLicensePoolId(SqlStatementTemplate.getInteger(rset, 3));
		newObject.setBrokerId(rset.getInt(4));

		return newObject;
	}

	/**
	 * Bind the columns of a LicenseBroker to a PreparedStatement. The id goes last, for both the insert and the update.
	 */
	protected void bindLicenseBroker(PreparedStatement stmt, int id, LicenseBroker value) throws SQLException {
		stmt.setString(1, value.getDescription());
		stmt.setString(2, value.getJndiName());
		SqlStatementTemplate.setInteger(stmt, 3, value.getLicensePoolId());
		stmt.setInt(4, id);
	}

	/**
	 * Insert a new LicenseBroker. A negative id draws the next value from sq_license_id.
	 */
	public int insert(Connection conn, final LicenseBroker value) throws SQLException {
		final int id = (value.getBrokerId() >= 0) ? value.getBrokerId() : DatabaseHelper.getNextId(conn, "sq_license_id");
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " INSERT INTO license_broker (description, jndi_name, license_pool_id, broker_id)"
					+ "  VALUES ( ?, ?, ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				LicenseBrokerDAO.this.bindLicenseBroker(stmt, id, value);
			}
		}.update();
		return id;
	}

	/**
	 * Update a LicenseBroker, keyed on its id
	 */
	public void update(Connection conn, final LicenseBroker value) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " UPDATE license_broker SET description = ?, jndi_name = ?, license_pool_id = ?"
					+ "  WHERE broker_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				LicenseBrokerDAO.this.bindLicenseBroker(stmt, value.getBrokerId(), value);
			}
		}.update();
	}

	/**
	 * Delete a LicenseBroker
	 */
	public void delete(Connection conn, final int id) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " DELETE FROM license_broker WHERE broker_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}
		}.update();
	}

	private LicenseBroker findByBrokerId(final Connection conn, boolean forUpdate, final int brokerId) throws SQLException {
		return (LicenseBroker) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM license_broker lbroker"
					+ " WHERE lbroker.broker_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, brokerId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return LicenseBrokerDAO.this.newLicenseBroker(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public LicenseBroker findByBrokerId(Connection conn, int brokerId) throws SQLException {
		return findByBrokerId(conn, false, brokerId);
	}

	private Collection findByLicensePoolId(final Connection conn, boolean forUpdate, final int licensePoolId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM license_broker lbroker"
					+ " WHERE lbroker.license_pool_id = ?"
					+ " ORDER BY lbroker.broker_id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, licensePoolId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return LicenseBrokerDAO.this.newLicenseBroker(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByLicensePoolId(Connection conn, int licensePoolId) throws SQLException {
		return findByLicensePoolId(conn, false, licensePoolId);
	}


}
