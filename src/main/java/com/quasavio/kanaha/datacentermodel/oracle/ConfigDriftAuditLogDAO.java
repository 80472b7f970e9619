package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.ConfigDriftAuditLog;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Data access for the audit trail of a configuration drift: each row records a state and action
 * the drift went through, with its time.
 */
public class ConfigDriftAuditLogDAO implements com.quasavio.kanaha.datacentermodel.dao.ConfigDriftAuditLogDAO {

	/**
	 * Fields constant used for inner sql. newObject reads them by position.
	 */
	protected static final String FIELDS
		= " cdal.config_drift_id"
		+ " ,cdal.discovery_state"
		+ " ,cdal.drift_action"
		+ " ,cdal.time_stamp"
		+ " ,cdal.audit_log_id"
		;

	/**
	 * Create a ConfigDriftAuditLog object from the current row of the resultset
	 */
	protected ConfigDriftAuditLog newConfigDriftAuditLog(Connection conn, ResultSet rset) throws SQLException {
		ConfigDriftAuditLog newObject = new ConfigDriftAuditLog();

		newObject.setConfigDriftId(rset.getInt(1));
		newObject.setDiscoveryState(rset.getInt(2));
		newObject.setDriftAction(rset.getInt(3));
		newObject.setTimestamp(rset.getTimestamp(4));
		newObject.setAuditLogId(rset.getInt(5));

		return newObject;
	}

	/**
	 * Bind the columns of a ConfigDriftAuditLog to a PreparedStatement. The id goes last, for both the insert and the update.
	 */
	protected void bindConfigDriftAuditLog(PreparedStatement stmt, int id, ConfigDriftAuditLog value) throws SQLException {
		stmt.setInt(1, value.getConfigDriftId());
		stmt.setInt(2, value.getDiscoveryState());
		stmt.setInt(3, value.getDriftAction());
		SqlStatementTemplate.setDate(stmt, 4, value.getTimestamp());
		stmt.setInt(5, id);
	}

	/**
	 * Insert a new ConfigDriftAuditLog. A negative id draws the next value from sq_object_id.
	 */
	public int insert(Connection conn, final ConfigDriftAuditLog value) throws SQLException {
		final int id = (value.getAuditLogId() >= 0) ? value.getAuditLogId() : DatabaseHelper.getNextId(conn, "sq_object_id");
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " INSERT INTO config_drift_audit_log (config_drift_id, discovery_state, drift_action, time_stamp, audit_log_id)"
					+ "  VALUES ( ?, ?, ?, ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				ConfigDriftAuditLogDAO.this.bindConfigDriftAuditLog(stmt, id, value);
			}
		}.update();
		return id;
	}

	/**
	 * Delete a ConfigDriftAuditLog
	 */
	public void delete(Connection conn, final int id) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " DELETE FROM config_drift_audit_log WHERE audit_log_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}
		}.update();
	}

	private Collection findByConfigDriftId(final Connection conn, boolean forUpdate, final int configDriftId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM config_drift_audit_log cdal"
					+ " WHERE cdal.config_drift_id = ?"
					+ " ORDER BY cdal.time_stamp";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, configDriftId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return ConfigDriftAuditLogDAO.this.newConfigDriftAuditLog(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByConfigDriftId(Connection conn, int configDriftId) throws SQLException {
		return findByConfigDriftId(conn, false, configDriftId);
	}


}
