package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.LogicalVolume;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Data access for logical volumes of a volume container on a server.
 */
public class LogicalVolumeDAO implements com.quasavio.kanaha.datacentermodel.dao.LogicalVolumeDAO {

	/**
	 * Fields constant used for inner sql. newObject reads them by position.
	 */
	protected static final String FIELDS
		= " lv.name"
		+ " ,lv.volume_container_id"
		+ " ,lv.server_id"
		+ " ,lv.storage_capabilities_id"
		+ " ,lv.logical_volume_type_id"
		+ " ,lv.id"
		;

	/**
	 * Create a LogicalVolume object from the current row of the resultset
	 */
	protected LogicalVolume newLogicalVolume(Connection conn, ResultSet rset) throws SQLException {
		LogicalVolume newObject = new LogicalVolume();

		newObject.setName(rset.getString(1));
		newObject.setVolumeContainerId(rset.getInt(2));
		newObject.setServerId(rset.getInt(3));
		newObject.setStorageCapabilitiesId(rset.getInt(4));
		newObject.setLogicalVolumeTypeId(rset.getInt(5));
		newObject.setId(rset.getInt(6));

		return newObject;
	}

	/**
	 * Bind the columns of a LogicalVolume to a PreparedStatement. The id goes last, for both the insert and the update.
	 */
	protected void bindLogicalVolume(PreparedStatement stmt, int id, LogicalVolume value) throws SQLException {
		stmt.setString(1, value.getName());
		stmt.setInt(2, value.getVolumeContainerId());
		stmt.setInt(3, value.getServerId());
		stmt.setInt(4, value.getStorageCapabilitiesId());
		stmt.setInt(5, value.getLogicalVolumeTypeId());
		stmt.setInt(6, id);
	}

	/**
	 * Insert a new LogicalVolume. A negative id draws the next value from sq_storage_volume.
	 */
	public int insert(Connection conn, final LogicalVolume value) throws SQLException {
		final int id = (value.getId() >= 0) ? value.getId() : DatabaseHelper.getNextId(conn, "sq_storage_volume");
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " INSERT INTO logical_volume (name, volume_container_id, server_id, storage_capabilities_id, logical_volume_type_id, id)"
					+ "  VALUES ( ?, ?, ?, ?, ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				LogicalVolumeDAO.this.bindLogicalVolume(stmt, id, value);
			}
		}.update();
		return id;
	}

	/**
	 * Update a LogicalVolume, keyed on its id
	 */
	public void update(Connection conn, final LogicalVolume value) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " UPDATE logical_volume SET name = ?, volume_container_id = ?, server_id = ?, storage_capabilities_id = ?, logical_volume_type_id = ?"
					+ "  WHERE id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				LogicalVolumeDAO.this.bindLogicalVolume(stmt, value.getId(), value);
			}
		}.update();
	}

	/**
	 * Delete a LogicalVolume
	 */
	public void delete(Connection conn, final int id) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " DELETE FROM logical_volume WHERE id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}
		}.update();
	}

	private LogicalVolume findByPrimaryKey(final Connection conn, boolean forUpdate, final int id) throws SQLException {
		return (LogicalVolume) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM logical_volume lv"
					+ " WHERE lv.id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return LogicalVolumeDAO.this.newLogicalVolume(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public LogicalVolume findByPrimaryKey(Connection conn, int id) throws SQLException {
		return findByPrimaryKey(conn, false, id);
	}

	private Collection findAll(final Connection conn, boolean forUpdate) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM logical_volume lv"
					+ " ORDER BY lv.name";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {

			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return LogicalVolumeDAO.this.newLogicalVolume(conn, rset);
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
					+ " FROM logical_volume lv"
					+ " WHERE lv.name = ?"
					+ " ORDER BY lv.name";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setString(1, name);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return LogicalVolumeDAO.this.newLogicalVolume(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByName(Connection conn, String name) throws SQLException {
		return findByName(conn, false, name);
	}

	private LogicalVolume findByNameAndVolumeContainer(final Connection conn, boolean forUpdate, final String name, final int volumeContainerId) throws SQLException {
		return (LogicalVolume) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM logical_volume lv"
					+ " WHERE lv.name = ? AND lv.volume_container_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setString(1, name);
				stmt.setInt(2, volumeContainerId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return LogicalVolumeDAO.this.newLogicalVolume(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public LogicalVolume findByNameAndVolumeContainer(Connection conn, String name, int volumeContainerId) throws SQLException {
		return findByNameAndVolumeContainer(conn, false, name, volumeContainerId);
	}

	private Collection findByVolumeContainerId(final Connection conn, boolean forUpdate, final int volumeContainerId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM logical_volume lv"
					+ " WHERE lv.volume_container_id = ?"
					+ " ORDER BY lv.name";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, volumeContainerId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return LogicalVolumeDAO.this.newLogicalVolume(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByVolumeContainerId(Connection conn, int volumeContainerId) throws SQLException {
		return findByVolumeContainerId(conn, false, volumeContainerId);
	}

	private Collection findByVolumeContainerIdAndServerId(final Connection conn, boolean forUpdate, final int volumeContainerId, final int serverId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM logical_volume lv"
					+ " WHERE lv.volume_container_id = ? AND lv.server_id = ?"
					+ " ORDER BY lv.name";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, volumeContainerId);
				stmt.setInt(2, serverId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return LogicalVolumeDAO.this.newLogicalVolume(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByVolumeContainerIdAndServerId(Connection conn, int volumeContainerId, int serverId) throws SQLException {
		return findByVolumeContainerIdAndServerId(conn, false, volumeContainerId, serverId);
	}

	private Collection findByStorageCapabilitiesId(final Connection conn, boolean forUpdate, final int storageCapabilitiesId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM logical_volume lv"
					+ " WHERE lv.storage_capabilities_id = ?"
					+ " ORDER BY lv.name";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, storageCapabilitiesId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return LogicalVolumeDAO.this.newLogicalVolume(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByStorageCapabilitiesId(Connection conn, int storageCapabilitiesId) throws SQLException {
		return findByStorageCapabilitiesId(conn, false, storageCapabilitiesId);
	}

	private Collection findByLogicalVolumeTypeId(final Connection conn, boolean forUpdate, final int logicalVolumeTypeId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM logical_volume lv"
					+ " WHERE lv.logical_volume_type_id = ?"
					+ " ORDER BY lv.name";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, logicalVolumeTypeId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return LogicalVolumeDAO.this.newLogicalVolume(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByLogicalVolumeTypeId(Connection conn, int logicalVolumeTypeId) throws SQLException {
		return findByLogicalVolumeTypeId(conn, false, logicalVolumeTypeId);
	}


}
