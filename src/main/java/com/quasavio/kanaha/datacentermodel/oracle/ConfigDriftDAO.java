package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.ConfigDrift;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;
import java.util.Date;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Data access for configuration drifts: differences a discovery found between a device and the data
 * center model, with the action chosen for each.
 */
public class ConfigDriftDAO implements com.quasavio.kanaha.datacentermodel.dao.ConfigDriftDAO {

	/**
	 * Fields constant used for inner sql. newObject reads them by position.
	 */
	protected static final String FIELDS
		= " cdrift.discovery_id"
		+ " ,cdrift.device_id"
		+ " ,cdrift.object_id"
		+ " ,cdrift.parent_object_id"
		+ " ,cdrift.object_type"
		+ " ,cdrift.attribute_name"
		+ " ,cdrift.attribute_type"
		+ " ,cdrift.new_value"
		+ " ,cdrift.discovery_state"
		+ " ,cdrift.drift_action"
		+ " ,cdrift.created"
		+ " ,cdrift.last_updated"
		+ " ,cdrift.config_drift_id"
		;

	/**
	 * Create a ConfigDrift object from the current row of the resultset
	 */
	protected ConfigDrift newConfigDrift(Connection conn, ResultSet rset) throws SQLException {
		ConfigDrift newObject = new ConfigDrift();

		newObject.setDiscoveryId(rset.getInt(1));
		newObject.setDeviceId(SqlStatementTemplate.getInteger(rset, 2));
		newObject.setObjectId(SqlStatementTemplate.getInteger(rset, 3));
		newObject.setParentObjectId(SqlStatementTemplate.getInteger(rset, 4));
		newObject.setObjectType(rset.getString(5));
		newObject.setAttributeName(rset.getString(6));
		newObject.setAttributeType(rset.getString(7));
		newObject.setNewValue(rset.getString(8));
		newObject.setDiscoveryState(rset.getInt(9));
		newObject.setDriftAction(rset.getInt(10));
		newObject.setCreated(rset.getTimestamp(11));
		newObject.setLastUpdated(rset.getTimestamp(12));
		newObject.setConfigDriftId(rset.getInt(13));

		return newObject;
	}

	/**
	 * Bind the columns of a ConfigDrift to a PreparedStatement. The id goes last, for both the insert and the update.
	 */
	protected void bindConfigDrift(PreparedStatement stmt, int id, ConfigDrift value) throws SQLException {
		stmt.setInt(1, value.getDiscoveryId());
		SqlStatementTemplate.setInteger(stmt, 2, value.getDeviceId());
		SqlStatementTemplate.setInteger(stmt, 3, value.getObjectId());
		SqlStatementTemplate.setInteger(stmt, 4, value.getParentObjectId());
		stmt.setString(5, value.getObjectType());
		stmt.setString(6, value.getAttributeName());
		stmt.setString(7, value.getAttributeType());
		stmt.setString(8, value.getNewValue());
		stmt.setInt(9, value.getDiscoveryState());
		stmt.setInt(10, value.getDriftAction());
		SqlStatementTemplate.setDate(stmt, 11, value.getCreated());
		SqlStatementTemplate.setDate(stmt, 12, value.getLastUpdated());
		stmt.setInt(13, id);
	}

	/**
	 * Insert a new ConfigDrift. A negative id draws the next value from sq_object_id.
	 */
	public int insert(Connection conn, final ConfigDrift value) throws SQLException {
		final int id = (value.getConfigDriftId() >= 0) ? value.getConfigDriftId() : DatabaseHelper.getNextId(conn, "sq_object_id");
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " INSERT INTO config_drift (discovery_id, device_id, object_id, parent_object_id, object_type, attribute_name, attribute_type, new_value, discovery_state, drift_action, created, last_updated, config_drift_id)"
					+ "  VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				ConfigDriftDAO.this.bindConfigDrift(stmt, id, value);
			}
		}.update();
		return id;
	}

	/**
	 * Update a ConfigDrift, keyed on its id
	 */
	public void update(Connection conn, final ConfigDrift value) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " UPDATE config_drift SET discovery_id = ?, device_id = ?, object_id = ?, parent_object_id = ?, object_type = ?, attribute_name = ?, attribute_type = ?, new_value = ?, discovery_state = ?, drift_action = ?, created = ?, last_updated = ?"
					+ "  WHERE config_drift_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				ConfigDriftDAO.this.bindConfigDrift(stmt, value.getConfigDriftId(), value);
			}
		}.update();
	}

	/**
	 * Delete a ConfigDrift
	 */
	public void delete(Connection conn, final int id) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " DELETE FROM config_drift WHERE config_drift_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}
		}.update();
	}

	private ConfigDrift findByPrimaryKey(final Connection conn, boolean forUpdate, final int configDriftId) throws SQLException {
		return (ConfigDrift) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM config_drift cdrift"
					+ " WHERE cdrift.config_drift_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, configDriftId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return ConfigDriftDAO.this.newConfigDrift(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public ConfigDrift findByPrimaryKey(Connection conn, int configDriftId) throws SQLException {
		return findByPrimaryKey(conn, false, configDriftId);
	}

	private ConfigDrift findByConfigDriftId(final Connection conn, boolean forUpdate, final int configDriftId) throws SQLException {
		return (ConfigDrift) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM config_drift cdrift"
					+ " WHERE cdrift.config_drift_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, configDriftId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return ConfigDriftDAO.this.newConfigDrift(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public ConfigDrift findByConfigDriftId(Connection conn, int configDriftId) throws SQLException {
		return findByConfigDriftId(conn, false, configDriftId);
	}

	private Collection findByDeviceId(final Connection conn, boolean forUpdate, final Integer deviceId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM config_drift cdrift"
					+ " WHERE cdrift.device_id = ?"
					+ " ORDER BY cdrift.config_drift_id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				SqlStatementTemplate.setInteger(stmt, 1, deviceId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return ConfigDriftDAO.this.newConfigDrift(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByDeviceId(Connection conn, Integer deviceId) throws SQLException {
		return findByDeviceId(conn, false, deviceId);
	}

	private Collection findByParentObjectId(final Connection conn, boolean forUpdate, final Integer parentObjectId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM config_drift cdrift"
					+ " WHERE cdrift.parent_object_id = ?"
					+ " ORDER BY cdrift.config_drift_id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				SqlStatementTemplate.setInteger(stmt, 1, parentObjectId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return ConfigDriftDAO.this.newConfigDrift(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByParentObjectId(Connection conn, Integer parentObjectId) throws SQLException {
		return findByParentObjectId(conn, false, parentObjectId);
	}

	private ConfigDrift findByDeviceIdandLastUpdateTimestamp(final Connection conn, boolean forUpdate, final Integer deviceId, final Date lastUpdateTimestamp) throws SQLException {
		return (ConfigDrift) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM config_drift cdrift"
					+ " WHERE cdrift.device_id = ? AND cdrift.last_updated = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				SqlStatementTemplate.setInteger(stmt, 1, deviceId);
				SqlStatementTemplate.setDate(stmt, 2, lastUpdateTimestamp);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return ConfigDriftDAO.this.newConfigDrift(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public ConfigDrift findByDeviceIdandLastUpdateTimestamp(Connection conn, Integer deviceId, Date lastUpdateTimestamp) throws SQLException {
		return findByDeviceIdandLastUpdateTimestamp(conn, false, deviceId, lastUpdateTimestamp);
	}

	private Collection findByObjectId(final Connection conn, boolean forUpdate, final Integer objectId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM config_drift cdrift"
					+ " WHERE cdrift.object_id = ?"
					+ " ORDER BY cdrift.config_drift_id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				SqlStatementTemplate.setInteger(stmt, 1, objectId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return ConfigDriftDAO.this.newConfigDrift(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByObjectId(Connection conn, Integer objectId) throws SQLException {
		return findByObjectId(conn, false, objectId);
	}

	private Collection findByDeviceIdandAttribute(final Connection conn, boolean forUpdate, final Integer deviceId, final String attribute) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM config_drift cdrift"
					+ " WHERE cdrift.device_id = ? AND cdrift.attribute_name = ?"
					+ " ORDER BY cdrift.config_drift_id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				SqlStatementTemplate.setInteger(stmt, 1, deviceId);
				stmt.setString(2, attribute);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return ConfigDriftDAO.this.newConfigDrift(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByDeviceIdandAttribute(Connection conn, Integer deviceId, String attribute) throws SQLException {
		return findByDeviceIdandAttribute(conn, false, deviceId, attribute);
	}

	private Collection findByDriftAction(final Connection conn, boolean forUpdate, final int driftAction) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM config_drift cdrift"
					+ " WHERE cdrift.drift_action = ?"
					+ " ORDER BY cdrift.config_drift_id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, driftAction);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return ConfigDriftDAO.this.newConfigDrift(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByDriftAction(Connection conn, int driftAction) throws SQLException {
		return findByDriftAction(conn, false, driftAction);
	}

	private Collection findAll(final Connection conn, boolean forUpdate) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM config_drift cdrift"
					+ " ORDER BY cdrift.config_drift_id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {

			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return ConfigDriftDAO.this.newConfigDrift(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findAll(Connection conn) throws SQLException {
		return findAll(conn, false);
	}


}
