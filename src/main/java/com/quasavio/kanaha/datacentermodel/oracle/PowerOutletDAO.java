package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.PowerOutlet;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Data access for the outlets of a power unit, keyed by unit and outlet number, and the device each
 * feeds.
 */
public class PowerOutletDAO implements com.quasavio.kanaha.datacentermodel.dao.PowerOutletDAO {

	/**
	 * Fields constant used for inner sql. newObject reads them by position.
	 */
	protected static final String FIELDS
		= " pout.power_unit_id"
		+ " ,pout.outlet_number"
		+ " ,pout.device_id"
		+ " ,pout.powered"
		;

	protected PowerOutlet newPowerOutlet(Connection conn, ResultSet rset) throws SQLException {
		PowerOutlet newObject = new PowerOutlet();
		newObject.setPowerUnitId(rset.getInt(1));
		newObject.setOutletNumber(rset.getString(2));
		newObject.setDeviceId(SqlStatementTemplate.getInteger(rset, 3));
		newObject.setPowered(SqlStatementTemplate.getBoolean(rset, 4));
		return newObject;
	}

	/**
	 * Bind the columns of a PowerOutlet; the key columns go last, for both the insert and the update.
	 */
	protected void bindPowerOutlet(PreparedStatement stmt, PowerOutlet value) throws SQLException {
		SqlStatementTemplate.setInteger(stmt, 1, value.getDeviceId());
		SqlStatementTemplate.setBoolean(stmt, 2, value.isPowered());
		stmt.setInt(3, value.getPowerUnitId());
		stmt.setString(4, value.getOutletNumber());
	}

	public void insert(Connection conn, final PowerOutlet value) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " INSERT INTO power_outlet (device_id, powered, power_unit_id, outlet_number)"
					+ "  VALUES ( ?, ?, ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				PowerOutletDAO.this.bindPowerOutlet(stmt, value);
			}
		}.update();
	}

	public void update(Connection conn, final PowerOutlet value) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " UPDATE power_outlet SET device_id = ?, powered = ?"
					+ "  WHERE power_unit_id = ? AND outlet_number = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				PowerOutletDAO.this.bindPowerOutlet(stmt, value);
			}
		}.update();
	}

	public void delete(Connection conn, final int powerUnitId, final String outletNumber) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " DELETE FROM power_outlet WHERE power_unit_id = ? AND outlet_number = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, powerUnitId);
				stmt.setString(2, outletNumber);
			}
		}.update();
	}

	private PowerOutlet findByPrimaryKey(final Connection conn, boolean forUpdate, final int powerUnitId, final String outletNumber) throws SQLException {
		return (PowerOutlet) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM power_outlet pout"
					+ " WHERE pout.power_unit_id = ? AND pout.outlet_number = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, powerUnitId);
				stmt.setString(2, outletNumber);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return PowerOutletDAO.this.newPowerOutlet(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public PowerOutlet findByPrimaryKey(Connection conn, int powerUnitId, String outletNumber) throws SQLException {
		return findByPrimaryKey(conn, false, powerUnitId, outletNumber);
	}

	private Collection findByPowerUnitId(final Connection conn, boolean forUpdate, final int powerUnitId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM power_outlet pout"
					+ " WHERE pout.power_unit_id = ?"
					+ " ORDER BY pout.outlet_number";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, powerUnitId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return PowerOutletDAO.this.newPowerOutlet(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByPowerUnitId(Connection conn, int powerUnitId) throws SQLException {
		return findByPowerUnitId(conn, false, powerUnitId);
	}

	private Collection findByDeviceId(final Connection conn, boolean forUpdate, final Integer deviceId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM power_outlet pout"
					+ " WHERE pout.device_id = ?"
					+ " ORDER BY pout.outlet_number";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				SqlStatementTemplate.setInteger(stmt, 1, deviceId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return PowerOutletDAO.this.newPowerOutlet(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByDeviceId(Connection conn, Integer deviceId) throws SQLException {
		return findByDeviceId(conn, false, deviceId);
	}


}
