package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.MetricSnapshot;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Data access for the last metric value taken from a system, one row per system.
 */
public class MetricSnapshotDAO implements com.quasavio.kanaha.datacentermodel.dao.MetricSnapshotDAO {

	/**
	 * Fields constant used for inner sql. newObject reads them by position.
	 */
	protected static final String FIELDS
		= " msnap.system_id"
		+ " ,msnap.time_stamp"
		+ " ,msnap.value"
		;

	protected MetricSnapshot newMetricSnapshot(Connection conn, ResultSet rset) throws SQLException {
		MetricSnapshot newObject = new MetricSnapshot();
		newObject.setSystemId(rset.getInt(1));
		newObject.setTimestamp(rset.getTimestamp(2));
		newObject.setValue(rset.getDouble(3));
		return newObject;
	}

	/**
	 * Bind the columns of a MetricSnapshot; the key columns go last, for both the insert and the update.
	 */
	protected void bindMetricSnapshot(PreparedStatement stmt, MetricSnapshot value) throws SQLException {
		SqlStatementTemplate.setDate(stmt, 1, value.getTimestamp());
		stmt.setDouble(2, value.getValue());
		stmt.setInt(3, value.getSystemId());
	}

	public void insert(Connection conn, final MetricSnapshot value) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " INSERT INTO metric_snapshot (time_stamp, value, system_id)"
					+ "  VALUES ( ?, ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				MetricSnapshotDAO.this.bindMetricSnapshot(stmt, value);
			}
		}.update();
	}

	public void delete(Connection conn, final int systemId) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " DELETE FROM metric_snapshot WHERE system_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, systemId);
			}
		}.update();
	}

	private MetricSnapshot findBySystemId(final Connection conn, boolean forUpdate, final int systemId) throws SQLException {
		return (MetricSnapshot) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM metric_snapshot msnap"
					+ " WHERE msnap.system_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, systemId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return MetricSnapshotDAO.this.newMetricSnapshot(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public MetricSnapshot findBySystemId(Connection conn, int systemId) throws SQLException {
		return findBySystemId(conn, false, systemId);
	}


}
