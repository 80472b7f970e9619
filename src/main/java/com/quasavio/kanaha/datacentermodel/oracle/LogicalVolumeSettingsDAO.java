package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.LogicalVolumeSettings;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Data access for the logical volume settings of a volume container setting, used to create
 * logical volumes from a template.
 */
public class LogicalVolumeSettingsDAO implements com.quasavio.kanaha.datacentermodel.dao.LogicalVolumeSettingsDAO {

	/**
	 * Fields constant used for inner sql. newObject reads them by position.
	 */
	protected static final String FIELDS
		= " lvs.name"
		+ " ,lvs.volume_container_settings_id"
		+ " ,lvs.logical_volume_cap_settings_id"
		+ " ,lvs.logical_volume_type_id"
		+ " ,lvs.policy_settings_id"
		+ " ,lvs.stripe_size"
		+ " ,lvs.lv_range"
		+ " ,lvs.region"
		+ " ,lvs.options"
		+ " ,lvs.id"
		;

	/**
	 * Create a LogicalVolumeSettings object from the current row of the resultset
	 */
	protected LogicalVolumeSettings newLogicalVolumeSettings(Connection conn, ResultSet rset) throws SQLException {
		LogicalVolumeSettings newObject = new LogicalVolumeSettings();

		newObject.setName(rset.getString(1));
		newObject.setVolumeContainerSettings(SqlStatementTemplate.getInteger(rset, 2));
		newObject.setLogicalVolumeCapSettings(rset.getInt(3));
		newObject.setLogicalVolumeType(rset.getInt(4));
		newObject.setPolicySettingsId(SqlStatementTemplate.getInteger(rset, 5));
		newObject.setStripeSize(SqlStatementTemplate.getLong(rset, 6));
		newObject.setRange(rset.getString(7));
		newObject.setRegion(rset.getString(8));
		newObject.setOptions(rset.getString(9));
		newObject.setId(rset.getInt(10));

		return newObject;
	}

	/**
	 * Bind the columns of a LogicalVolumeSettings to a PreparedStatement. The id goes last, for both the insert and the update.
	 */
	protected void bindLogicalVolumeSettings(PreparedStatement stmt, int id, LogicalVolumeSettings value) throws SQLException {
		stmt.setString(1, value.getName());
		SqlStatementTemplate.setInteger(stmt, 2, value.getVolumeContainerSettings());
		stmt.setInt(3, value.getLogicalVolumeCapSettings());
		stmt.setInt(4, value.getLogicalVolumeType());
		SqlStatementTemplate.setInteger(stmt, 5, value.getPolicySettingsId());
		SqlStatementTemplate.setLong(stmt, 6, value.getStripeSize());
		stmt.setString(7, value.getRange());
		stmt.setString(8, value.getRegion());
		stmt.setString(9, value.getOptions());
		stmt.setInt(10, id);
	}

	/**
	 * Insert a new LogicalVolumeSettings. A negative id draws the next value from sq_storage_settings.
	 */
	public int insert(Connection conn, final LogicalVolumeSettings value) throws SQLException {
		final int id = (value.getId() >= 0) ? value.getId() : DatabaseHelper.getNextId(conn, "sq_storage_settings");
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " INSERT INTO logical_volume_settings (name, volume_container_settings_id, logical_volume_cap_settings_id, logical_volume_type_id, policy_settings_id, stripe_size, lv_range, region, options, id)"
					+ "  VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				LogicalVolumeSettingsDAO.this.bindLogicalVolumeSettings(stmt, id, value);
			}
		}.update();
		return id;
	}

	/**
	 * Update a LogicalVolumeSettings, keyed on its id
	 */
	public void update(Connection conn, final LogicalVolumeSettings value) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " UPDATE logical_volume_settings SET name = ?, volume_container_settings_id = ?, logical_volume_cap_settings_id = ?, logical_volume_type_id = ?, policy_settings_id = ?, stripe_size = ?, lv_range = ?, region = ?, options = ?"
					+ "  WHERE id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				LogicalVolumeSettingsDAO.this.bindLogicalVolumeSettings(stmt, value.getId(), value);
			}
		}.update();
	}

	/**
	 * Delete a LogicalVolumeSettings
	 */
	public void delete(Connection conn, final int id) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " DELETE FROM logical_volume_settings WHERE id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}
		}.update();
	}

	private LogicalVolumeSettings findByPrimaryKey(final Connection conn, boolean forUpdate, final int id) throws SQLException {
		return (LogicalVolumeSettings) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM logical_volume_settings lvs"
					+ " WHERE lvs.id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return LogicalVolumeSettingsDAO.this.newLogicalVolumeSettings(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public LogicalVolumeSettings findByPrimaryKey(Connection conn, int id) throws SQLException {
		return findByPrimaryKey(conn, false, id);
	}

	private Collection findAll(final Connection conn, boolean forUpdate) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM logical_volume_settings lvs"
					+ " ORDER BY lvs.name";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {

			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return LogicalVolumeSettingsDAO.this.newLogicalVolumeSettings(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findAll(Connection conn) throws SQLException {
		return findAll(conn, false);
	}

	private Collection findByName(final Connection conn, boolean forUpdate, final String name) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM logical_volume_settings lvs"
					+ " WHERE lvs.name = ?"
					+ " ORDER BY lvs.name";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setString(1, name);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return LogicalVolumeSettingsDAO.this.newLogicalVolumeSettings(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByName(Connection conn, String name) throws SQLException {
		return findByName(conn, false, name);
	}

	private Collection findByLogicalVolumeType(final Connection conn, boolean forUpdate, final int logicalVolumeType) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM logical_volume_settings lvs"
					+ " WHERE lvs.logical_volume_type_id = ?"
					+ " ORDER BY lvs.name";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, logicalVolumeType);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return LogicalVolumeSettingsDAO.this.newLogicalVolumeSettings(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByLogicalVolumeType(Connection conn, int logicalVolumeType) throws SQLException {
		return findByLogicalVolumeType(conn, false, logicalVolumeType);
	}

	private Collection findByVolumeContainerSettings(final Connection conn, boolean forUpdate, final Integer volumeContainerSettings) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM logical_volume_settings lvs"
					+ " WHERE lvs.volume_container_settings_id = ?"
					+ " ORDER BY lvs.name";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				SqlStatementTemplate.setInteger(stmt, 1, volumeContainerSettings);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return LogicalVolumeSettingsDAO.this.newLogicalVolumeSettings(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByVolumeContainerSettings(Connection conn, Integer volumeContainerSettings) throws SQLException {
		return findByVolumeContainerSettings(conn, false, volumeContainerSettings);
	}

	private LogicalVolumeSettings findByNameAndVolumeContainerSettings(final Connection conn, boolean forUpdate, final String name, final Integer volumeContainerSettings) throws SQLException {
		return (LogicalVolumeSettings) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM logical_volume_settings lvs"
					+ " WHERE lvs.name = ? AND lvs.volume_container_settings_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setString(1, name);
				SqlStatementTemplate.setInteger(stmt, 2, volumeContainerSettings);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return LogicalVolumeSettingsDAO.this.newLogicalVolumeSettings(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public LogicalVolumeSettings findByNameAndVolumeContainerSettings(Connection conn, String name, Integer volumeContainerSettings) throws SQLException {
		return findByNameAndVolumeContainerSettings(conn, false, name, volumeContainerSettings);
	}


}
