package com.quasavio.kanaha.datacentermodel.oracle;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.CMDBHelper;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.PhysicalVolume;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Data access for physical volumes (disks) seen by a server: a dcm_object row, a dcm_resource row and
 * a physical_volume row with the same id. The name is the disk name inside the server.
 */
public class PhysicalVolumeDAO implements com.quasavio.kanaha.datacentermodel.dao.PhysicalVolumeDAO {

	/**
	 * Fields constant used for inner sql. newObject reads them by position.
	 */
	protected static final String FIELDS
		= " DcmObject.name"
		+ " ,DcmObject.locked_until"
		+ " ,DcmObject.device_model_id"
		+ " ,DcmObject.physical_container_id"
		+ " ,DcmObject.locale"
		+ " ,DcmObject.cmdb_me_guid"
		+ " ,DcmObject.cmdb_cls_guid"
		+ " ,res.system_id"
		+ " ,res.resource_type"
		+ " ,res.group_name"
		+ " ,res.managed"
		+ " ,res.partitionable"
		+ " ,pv.server_id"
		+ " ,pv.storage_volume_id"
		+ " ,pv.volume_container_id"
		+ " ,pv.host_lun_number"
		+ " ,pv.total_size"
		+ " ,pv.id"
		+ " ,DcmObject.type_id"
		;

	/**
	 * Create a PhysicalVolume object from the current row of the resultset
	 */
	protected PhysicalVolume newPhysicalVolume(Connection conn, ResultSet rset) throws SQLException {
		PhysicalVolume newObject = new PhysicalVolume();

		newObject.setName(rset.getString(1));
		newObject.setLockedUntil(SqlStatementTemplate.getLong(rset, 2));
		newObject.setDeviceModelId(SqlStatementTemplate.getInteger(rset, 3));
		newObject.setPhysicalContainerId(SqlStatementTemplate.getInteger(rset, 4));
		newObject.setLocale(rset.getString(5));
		newObject.setGuid(SqlStatementTemplate.getGuid(rset, 6));
		newObject.setCmdbObjectType(SqlStatementTemplate.getClassType(rset, 7));
		newObject.setSystemId(rset.getInt(8));
		newObject.setResourceType(rset.getInt(9));
		newObject.setGroupName(rset.getString(10));
		newObject.setManaged(SqlStatementTemplate.getBoolean(rset, 11));
		newObject.setPartitionable(SqlStatementTemplate.getBoolean(rset, 12));
		newObject.setServerId(rset.getInt(13));
		newObject.setStorageVolumeId(SqlStatementTemplate.getInteger(rset, 14));
		newObject.setVolumeContainerId(SqlStatementTemplate.getInteger(rset, 15));
		newObject.setHostLunNumber(SqlStatementTemplate.getInteger(rset, 16));
		newObject.setTotalSize(rset.getLong(17));
		newObject.setId(rset.getInt(18));
		newObject.setObjectType(DcmObjectType.getDcmObjectType(rset.getInt(19)));

		return newObject;
	}

	/**
	 * Bind the columns of a PhysicalVolume to a PreparedStatement. The id goes last, for both the insert and the update.
	 */
	protected void bindPhysicalVolume(PreparedStatement stmt, int id, PhysicalVolume value) throws SQLException {
		stmt.setInt(1, value.getServerId());
		SqlStatementTemplate.setInteger(stmt, 2, value.getStorageVolumeId());
		SqlStatementTemplate.setInteger(stmt, 3, value.getVolumeContainerId());
		SqlStatementTemplate.setInteger(stmt, 4, value.getHostLunNumber());
		stmt.setLong(5, value.getTotalSize());
		stmt.setInt(6, id);
	}

	protected void bindDcmResource(PreparedStatement stmt, int id, PhysicalVolume value) throws SQLException {
		stmt.setInt(1, value.getSystemId());
		stmt.setInt(2, value.getResourceType());
		stmt.setString(3, value.getGroupName());
		SqlStatementTemplate.setBoolean(stmt, 4, value.isManaged());
		SqlStatementTemplate.setBoolean(stmt, 5, value.isPartitionable());
		stmt.setInt(6, id);
	}

	protected void bindDcmObject(PreparedStatement stmt, int id, PhysicalVolume value) throws SQLException {
		stmt.setString(1, value.getName());
		SqlStatementTemplate.setLong(stmt, 2, value.getLockedUntil());
		SqlStatementTemplate.setInteger(stmt, 3, value.getDeviceModelId());
		SqlStatementTemplate.setInteger(stmt, 4, value.getPhysicalContainerId());
		stmt.setString(5, value.getLocale());
		SqlStatementTemplate.setGuid(stmt, 6, value.getGuid());
		SqlStatementTemplate.setClassType(stmt, 7, value.getCmdbObjectType());
		stmt.setInt(8, value.getObjectType().getId());
		stmt.setInt(9, id);
	}

	/**
	 * Insert a new PhysicalVolume. A negative id draws the next value from sq_object_id.
	 */
	public int insert(Connection conn, final PhysicalVolume value) throws SQLException {
		final int id = (value.getId() >= 0) ? value.getId() : DatabaseHelper.getNextId(conn, "sq_object_id");
		CMDBHelper.insert(conn, value, id);
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " INSERT INTO dcm_object (name, locked_until, device_model_id, physical_container_id, locale, cmdb_me_guid, cmdb_cls_guid, type_id, id)"
					+ "  VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				PhysicalVolumeDAO.this.bindDcmObject(stmt, id, value);
			}
		}.update();
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " INSERT INTO dcm_resource (system_id, resource_type, group_name, managed, partitionable, resource_id)"
					+ "  VALUES ( ?, ?, ?, ?, ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				PhysicalVolumeDAO.this.bindDcmResource(stmt, id, value);
			}
		}.update();
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " INSERT INTO physical_volume (server_id, storage_volume_id, volume_container_id, host_lun_number, total_size, id)"
					+ "  VALUES ( ?, ?, ?, ?, ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				PhysicalVolumeDAO.this.bindPhysicalVolume(stmt, id, value);
			}
		}.update();
		return id;
	}

	/**
	 * Update a PhysicalVolume, keyed on its id
	 */
	public void update(Connection conn, final PhysicalVolume value) throws SQLException {
		CMDBHelper.update(conn, value);
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " UPDATE physical_volume SET server_id = ?, storage_volume_id = ?, volume_container_id = ?, host_lun_number = ?, total_size = ?"
					+ "  WHERE id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				PhysicalVolumeDAO.this.bindPhysicalVolume(stmt, value.getId(), value);
			}
		}.update();
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " UPDATE dcm_resource SET system_id = ?, resource_type = ?, group_name = ?, managed = ?, partitionable = ?"
					+ "  WHERE resource_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				PhysicalVolumeDAO.this.bindDcmResource(stmt, value.getId(), value);
			}
		}.update();
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " UPDATE dcm_object SET name = ?, locked_until = ?, device_model_id = ?, physical_container_id = ?, locale = ?, cmdb_me_guid = ?, cmdb_cls_guid = ?, type_id = ?"
					+ "  WHERE id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				PhysicalVolumeDAO.this.bindDcmObject(stmt, value.getId(), value);
			}
		}.update();
	}

	/**
	 * Delete a PhysicalVolume
	 */
	public void delete(Connection conn, final int id) throws SQLException {
		CMDBHelper.delete(conn, id);
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " DELETE FROM physical_volume WHERE id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}
		}.update();
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " DELETE FROM dcm_resource WHERE resource_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}
		}.update();
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " DELETE FROM dcm_object WHERE id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}
		}.update();
	}

	private PhysicalVolume findByPrimaryKey(final Connection conn, boolean forUpdate, final int id) throws SQLException {
		return (PhysicalVolume) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM physical_volume pv, dcm_object DcmObject, dcm_resource res"
					+ " WHERE pv.id = ? AND pv.id = DcmObject.id AND pv.id = res.resource_id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return PhysicalVolumeDAO.this.newPhysicalVolume(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public PhysicalVolume findByPrimaryKey(Connection conn, int id) throws SQLException {
		return findByPrimaryKey(conn, false, id);
	}

	private PhysicalVolume findByServerAndName(final Connection conn, boolean forUpdate, final int serverId, final String internalName) throws SQLException {
		return (PhysicalVolume) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM physical_volume pv, dcm_object DcmObject, dcm_resource res"
					+ " WHERE pv.server_id = ? AND DcmObject.name = ? AND pv.id = DcmObject.id AND pv.id = res.resource_id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, serverId);
				stmt.setString(2, internalName);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return PhysicalVolumeDAO.this.newPhysicalVolume(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public PhysicalVolume findByServerAndName(Connection conn, int serverId, String internalName) throws SQLException {
		return findByServerAndName(conn, false, serverId, internalName);
	}

	private PhysicalVolume findByName(final Connection conn, boolean forUpdate, final String internalName) throws SQLException {
		return (PhysicalVolume) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM physical_volume pv, dcm_object DcmObject, dcm_resource res"
					+ " WHERE DcmObject.name = ? AND pv.id = DcmObject.id AND pv.id = res.resource_id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setString(1, internalName);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return PhysicalVolumeDAO.this.newPhysicalVolume(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public PhysicalVolume findByName(Connection conn, String internalName) throws SQLException {
		return findByName(conn, false, internalName);
	}

	private Collection findByServer(final Connection conn, boolean forUpdate, final int serverid) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM physical_volume pv, dcm_object DcmObject, dcm_resource res"
					+ " WHERE pv.server_id = ? AND pv.id = DcmObject.id AND pv.id = res.resource_id"
					+ " ORDER BY DcmObject.name";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, serverid);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return PhysicalVolumeDAO.this.newPhysicalVolume(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByServer(Connection conn, int serverid) throws SQLException {
		return findByServer(conn, false, serverid);
	}

	private Collection findByStorageVolume(final Connection conn, boolean forUpdate, final Integer storageVolumeId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM physical_volume pv, dcm_object DcmObject, dcm_resource res"
					+ " WHERE pv.storage_volume_id = ? AND pv.id = DcmObject.id AND pv.id = res.resource_id"
					+ " ORDER BY DcmObject.name";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				SqlStatementTemplate.setInteger(stmt, 1, storageVolumeId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return PhysicalVolumeDAO.this.newPhysicalVolume(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByStorageVolume(Connection conn, Integer storageVolumeId) throws SQLException {
		return findByStorageVolume(conn, false, storageVolumeId);
	}

	private Collection findByVolumeContainerId(final Connection conn, boolean forUpdate, final Integer volumeContainerId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM physical_volume pv, dcm_object DcmObject, dcm_resource res"
					+ " WHERE pv.volume_container_id = ? AND pv.id = DcmObject.id AND pv.id = res.resource_id"
					+ " ORDER BY DcmObject.name";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				SqlStatementTemplate.setInteger(stmt, 1, volumeContainerId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return PhysicalVolumeDAO.this.newPhysicalVolume(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByVolumeContainerId(Connection conn, Integer volumeContainerId) throws SQLException {
		return findByVolumeContainerId(conn, false, volumeContainerId);
	}

	private Collection findByVolumeContainerIdAndServerId(final Connection conn, boolean forUpdate, final Integer volumeContainerId, final int serverId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM physical_volume pv, dcm_object DcmObject, dcm_resource res"
					+ " WHERE pv.volume_container_id = ? AND pv.server_id = ? AND pv.id = DcmObject.id AND pv.id = res.resource_id"
					+ " ORDER BY DcmObject.name";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				SqlStatementTemplate.setInteger(stmt, 1, volumeContainerId);
				stmt.setInt(2, serverId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return PhysicalVolumeDAO.this.newPhysicalVolume(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByVolumeContainerIdAndServerId(Connection conn, Integer volumeContainerId, int serverId) throws SQLException {
		return findByVolumeContainerIdAndServerId(conn, false, volumeContainerId, serverId);
	}

	private PhysicalVolume findByStorageVolumeAndHostLun(final Connection conn, boolean forUpdate, final Integer storageVolumeId, final Integer hostLunNumber) throws SQLException {
		return (PhysicalVolume) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM physical_volume pv, dcm_object DcmObject, dcm_resource res"
					+ " WHERE pv.storage_volume_id = ? AND pv.host_lun_number = ? AND pv.id = DcmObject.id AND pv.id = res.resource_id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				SqlStatementTemplate.setInteger(stmt, 1, storageVolumeId);
				SqlStatementTemplate.setInteger(stmt, 2, hostLunNumber);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return PhysicalVolumeDAO.this.newPhysicalVolume(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public PhysicalVolume findByStorageVolumeAndHostLun(Connection conn, Integer storageVolumeId, Integer hostLunNumber) throws SQLException {
		return findByStorageVolumeAndHostLun(conn, false, storageVolumeId, hostLunNumber);
	}

	private Collection findAll(final Connection conn, boolean forUpdate) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM physical_volume pv, dcm_object DcmObject, dcm_resource res"
					+ " WHERE pv.id = DcmObject.id AND pv.id = res.resource_id"
					+ " ORDER BY DcmObject.name";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {

			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return PhysicalVolumeDAO.this.newPhysicalVolume(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findAll(Connection conn) throws SQLException {
		return findAll(conn, false);
	}


}
