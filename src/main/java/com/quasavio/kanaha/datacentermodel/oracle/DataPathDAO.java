package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.DataPath;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Data access for the data paths from a server HBA port through a fabric zone to a storage volume
 * on a fibre adapter port.
 */
public class DataPathDAO implements com.quasavio.kanaha.datacentermodel.dao.DataPathDAO {

	/**
	 * Fields constant used for inner sql. newObject reads them by position.
	 */
	protected static final String FIELDS
		= " dpath.server_id"
		+ " ,dpath.storage_volume_id"
		+ " ,dpath.hba_port_id"
		+ " ,dpath.fa_port_id"
		+ " ,dpath.host_lun"
		+ " ,dpath.fa_lun"
		+ " ,dpath.fabric_id"
		+ " ,dpath.zone_id"
		+ " ,dpath.id"
		;

	/**
	 * Create a DataPath object from the current row of the resultset
	 */
	protected DataPath newDataPath(Connection conn, ResultSet rset) throws SQLException {
		DataPath newObject = new DataPath();

		newObject.setServerId(rset.getInt(1));
		newObject.setStorageVolumeId(rset.getInt(2));
		newObject.setHbaPortId(SqlStatementTemplate.getInteger(rset, 3));
		newObject.setFaPortId(SqlStatementTemplate.getInteger(rset, 4));
		newObject.setHostLun(SqlStatementTemplate.getInteger(rset, 5));
		newObject.setFaLun(SqlStatementTemplate.getInteger(rset, 6));
		newObject.setFabricId(SqlStatementTemplate.getInteger(rset, 7));
		newObject.setZoneId(SqlStatementTemplate.getInteger(rset, 8));
		newObject.setId(rset.getInt(9));

		return newObject;
	}

	/**
	 * Bind the columns of a DataPath to a PreparedStatement. The id goes last, for both the insert and the update.
	 */
	protected void bindDataPath(PreparedStatement stmt, int id, DataPath value) throws SQLException {
		stmt.setInt(1, value.getServerId());
		stmt.setInt(2, value.getStorageVolumeId());
		SqlStatementTemplate.setInteger(stmt, 3, value.getHbaPortId());
		SqlStatementTemplate.setInteger(stmt, 4, value.getFaPortId());
		SqlStatementTemplate.setInteger(stmt, 5, value.getHostLun());
		SqlStatementTemplate.setInteger(stmt, 6, value.getFaLun());
		SqlStatementTemplate.setInteger(stmt, 7, value.getFabricId());
		SqlStatementTemplate.setInteger(stmt, 8, value.getZoneId());
		stmt.setInt(9, id);
	}

	/**
	 * Insert a new DataPath. A negative id draws the next value from sq_storage_volume.
	 */
	public int insert(Connection conn, final DataPath value) throws SQLException {
		final int id = (value.getId() >= 0) ? value.getId() : DatabaseHelper.getNextId(conn, "sq_storage_volume");
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " INSERT INTO data_path (server_id, storage_volume_id, hba_port_id, fa_port_id, host_lun, fa_lun, fabric_id, zone_id, id)"
					+ "  VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				DataPathDAO.this.bindDataPath(stmt, id, value);
			}
		}.update();
		return id;
	}

	/**
	 * Update a DataPath, keyed on its id
	 */
	public void update(Connection conn, final DataPath value) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " UPDATE data_path SET server_id = ?, storage_volume_id = ?, hba_port_id = ?, fa_port_id = ?, host_lun = ?, fa_lun = ?, fabric_id = ?, zone_id = ?"
					+ "  WHERE id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				DataPathDAO.this.bindDataPath(stmt, value.getId(), value);
			}
		}.update();
	}

	/**
	 * Delete a DataPath
	 */
	public void delete(Connection conn, final int id) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " DELETE FROM data_path WHERE id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}
		}.update();
	}

	private DataPath findByPrimaryKey(final Connection conn, boolean forUpdate, final int dataPathId) throws SQLException {
		return (DataPath) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM data_path dpath"
					+ " WHERE dpath.id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, dataPathId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return DataPathDAO.this.newDataPath(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public DataPath findByPrimaryKey(Connection conn, int dataPathId) throws SQLException {
		return findByPrimaryKey(conn, false, dataPathId);
	}

	private Collection findByServerId(final Connection conn, boolean forUpdate, final int serverId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM data_path dpath"
					+ " WHERE dpath.server_id = ?"
					+ " ORDER BY dpath.id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, serverId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return DataPathDAO.this.newDataPath(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByServerId(Connection conn, int serverId) throws SQLException {
		return findByServerId(conn, false, serverId);
	}

	private Collection findByStorageVolumeId(final Connection conn, boolean forUpdate, final int storageVolumeId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM data_path dpath"
					+ " WHERE dpath.storage_volume_id = ?"
					+ " ORDER BY dpath.id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, storageVolumeId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return DataPathDAO.this.newDataPath(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByStorageVolumeId(Connection conn, int storageVolumeId) throws SQLException {
		return findByStorageVolumeId(conn, false, storageVolumeId);
	}

	private Collection findByServerAndStorageVolumeId(final Connection conn, boolean forUpdate, final int serverId, final int storageVolumeId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM data_path dpath"
					+ " WHERE dpath.server_id = ? AND dpath.storage_volume_id = ?"
					+ " ORDER BY dpath.id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, serverId);
				stmt.setInt(2, storageVolumeId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return DataPathDAO.this.newDataPath(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByServerAndStorageVolumeId(Connection conn, int serverId, int storageVolumeId) throws SQLException {
		return findByServerAndStorageVolumeId(conn, false, serverId, storageVolumeId);
	}

	private DataPath findByServerAndHostLunId(final Connection conn, boolean forUpdate, final int serverId, final Integer hostLunId) throws SQLException {
		return (DataPath) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM data_path dpath"
					+ " WHERE dpath.server_id = ? AND dpath.host_lun = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, serverId);
				SqlStatementTemplate.setInteger(stmt, 2, hostLunId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return DataPathDAO.this.newDataPath(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public DataPath findByServerAndHostLunId(Connection conn, int serverId, Integer hostLunId) throws SQLException {
		return findByServerAndHostLunId(conn, false, serverId, hostLunId);
	}

	private DataPath findByStorageVolumeAndHbaPortAndFaPortId(final Connection conn, boolean forUpdate, final int storageVolumeId, final Integer hbaPortId, final Integer faPortId) throws SQLException {
		return (DataPath) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM data_path dpath"
					+ " WHERE dpath.storage_volume_id = ? AND dpath.hba_port_id = ? AND dpath.fa_port_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, storageVolumeId);
				SqlStatementTemplate.setInteger(stmt, 2, hbaPortId);
				SqlStatementTemplate.setInteger(stmt, 3, faPortId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return DataPathDAO.this.newDataPath(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public DataPath findByStorageVolumeAndHbaPortAndFaPortId(Connection conn, int storageVolumeId, Integer hbaPortId, Integer faPortId) throws SQLException {
		return findByStorageVolumeAndHbaPortAndFaPortId(conn, false, storageVolumeId, hbaPortId, faPortId);
	}

	private Collection findByhbaPortId(final Connection conn, boolean forUpdate, final Integer hbaPortId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM data_path dpath"
					+ " WHERE dpath.hba_port_id = ?"
					+ " ORDER BY dpath.id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				SqlStatementTemplate.setInteger(stmt, 1, hbaPortId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return DataPathDAO.this.newDataPath(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByhbaPortId(Connection conn, Integer hbaPortId) throws SQLException {
		return findByhbaPortId(conn, false, hbaPortId);
	}

	private Collection findByFaPortId(final Connection conn, boolean forUpdate, final Integer faPortId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM data_path dpath"
					+ " WHERE dpath.fa_port_id = ?"
					+ " ORDER BY dpath.id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				SqlStatementTemplate.setInteger(stmt, 1, faPortId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return DataPathDAO.this.newDataPath(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByFaPortId(Connection conn, Integer faPortId) throws SQLException {
		return findByFaPortId(conn, false, faPortId);
	}

	private Collection findByZoneId(final Connection conn, boolean forUpdate, final Integer zoneId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM data_path dpath"
					+ " WHERE dpath.zone_id = ?"
					+ " ORDER BY dpath.id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				SqlStatementTemplate.setInteger(stmt, 1, zoneId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return DataPathDAO.this.newDataPath(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByZoneId(Connection conn, Integer zoneId) throws SQLException {
		return findByZoneId(conn, false, zoneId);
	}

	private Collection findAll(final Connection conn, boolean forUpdate) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM data_path dpath"
					+ " ORDER BY dpath.id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {

			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return DataPathDAO.this.newDataPath(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findAll(Connection conn) throws SQLException {
		return findAll(conn, false);
	}


}
