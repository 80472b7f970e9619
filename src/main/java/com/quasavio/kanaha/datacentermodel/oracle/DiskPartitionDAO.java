package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.DiskPartition;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Data access for the partitions of a physical volume, each possibly part of a logical volume.
 */
public class DiskPartitionDAO implements com.quasavio.kanaha.datacentermodel.dao.DiskPartitionDAO {

	/**
	 * Fields constant used for inner sql. newObject reads them by position.
	 */
	protected static final String FIELDS
		= " dp.physical_volume_id"
		+ " ,dp.logical_volume_id"
		+ " ,dp.server_id"
		+ " ,dp.partition_size"
		+ " ,dp.bootable"
		+ " ,dp.primary"
		+ " ,dp.os_partition"
		+ " ,dp.id"
		;

	/**
	 * Create a DiskPartition object from the current row of the resultset
	 */
	protected DiskPartition newDiskPartition(Connection conn, ResultSet rset) throws SQLException {
		DiskPartition newObject = new DiskPartition();

		newObject.setPhysicalVolumeId(rset.getInt(1));
		newObject.setLogicalVolumeId(SqlStatementTemplate.getInteger(rset, 2));
		newObject.setServerId(rset.getInt(3));
		newObject.setPartitionSize(rset.getLong(4));
		newObject.setBootable(SqlStatementTemplate.getBoolean(rset, 5));
		newObject.setPrimary(SqlStatementTemplate.getBoolean(rset, 6));
		newObject.setOsPartition(SqlStatementTemplate.getBoolean(rset, 7));
		newObject.setId(rset.getInt(8));

		return newObject;
	}

	/**
	 * Bind the columns of a DiskPartition to a PreparedStatement. The id goes last, for both the insert and the update.
	 */
	protected void bindDiskPartition(PreparedStatement stmt, int id, DiskPartition value) throws SQLException {
		stmt.setInt(1, value.getPhysicalVolumeId());
		SqlStatementTemplate.setInteger(stmt, 2, value.getLogicalVolumeId());
		stmt.setInt(3, value.getServerId());
		stmt.setLong(4, value.getPartitionSize());
		SqlStatementTemplate.setBoolean(stmt, 5, value.isBootable());
		SqlStatementTemplate.setBoolean(stmt, 6, value.isPrimary());
		SqlStatementTemplate.setBoolean(stmt, 7, value.isOsPartition());
		stmt.setInt(8, id);
	}

	/**
	 * Insert a new DiskPartition. A negative id draws the next value from sq_storage_volume.
	 */
	public int insert(Connection conn, final DiskPartition value) throws SQLException {
		final int id = (value.getId() >= 0) ? value.getId() : DatabaseHelper.getNextId(conn, "sq_storage_volume");
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " INSERT INTO disk_partition (physical_volume_id, logical_volume_id, server_id, partition_size, bootable, primary, os_partition, id)"
					+ "  VALUES ( ?, ?, ?, ?, ?, ?, ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				DiskPartitionDAO.this.bindDiskPartition(stmt, id, value);
			}
		}.update();
		return id;
	}

	/**
	 * Update a DiskPartition, keyed on its id
	 */
	public void update(Connection conn, final DiskPartition value) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " UPDATE disk_partition SET physical_volume_id = ?, logical_volume_id = ?, server_id = ?, partition_size = ?, bootable = ?, primary = ?, os_partition = ?"
					+ "  WHERE id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				DiskPartitionDAO.this.bindDiskPartition(stmt, value.getId(), value);
			}
		}.update();
	}

	/**
	 * Delete a DiskPartition
	 */
	public void delete(Connection conn, final int id) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " DELETE FROM disk_partition WHERE id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}
		}.update();
	}

	private DiskPartition findByPrimaryKey(final Connection conn, boolean forUpdate, final int id) throws SQLException {
		return (DiskPartition) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM disk_partition dp"
					+ " WHERE dp.id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return DiskPartitionDAO.this.newDiskPartition(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public DiskPartition findByPrimaryKey(Connection conn, int id) throws SQLException {
		return findByPrimaryKey(conn, false, id);
	}

	private Collection findByPhysicalVolume(final Connection conn, boolean forUpdate, final int physicalVolumeId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM disk_partition dp"
					+ " WHERE dp.physical_volume_id = ?"
					+ " ORDER BY dp.id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, physicalVolumeId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return DiskPartitionDAO.this.newDiskPartition(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByPhysicalVolume(Connection conn, int physicalVolumeId) throws SQLException {
		return findByPhysicalVolume(conn, false, physicalVolumeId);
	}

	private Collection findByLogicalVolume(final Connection conn, boolean forUpdate, final Integer logicalVolumeId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM disk_partition dp"
					+ " WHERE dp.logical_volume_id = ?"
					+ " ORDER BY dp.id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				SqlStatementTemplate.setInteger(stmt, 1, logicalVolumeId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return DiskPartitionDAO.this.newDiskPartition(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByLogicalVolume(Connection conn, Integer logicalVolumeId) throws SQLException {
		return findByLogicalVolume(conn, false, logicalVolumeId);
	}

	private Collection findByLogicalVolumeAndPhysicalVolume(final Connection conn, boolean forUpdate, final Integer logicalVolumeId, final int physicalVolumeId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM disk_partition dp"
					+ " WHERE dp.logical_volume_id = ? AND dp.physical_volume_id = ?"
					+ " ORDER BY dp.id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				SqlStatementTemplate.setInteger(stmt, 1, logicalVolumeId);
				stmt.setInt(2, physicalVolumeId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return DiskPartitionDAO.this.newDiskPartition(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByLogicalVolumeAndPhysicalVolume(Connection conn, Integer logicalVolumeId, int physicalVolumeId) throws SQLException {
		return findByLogicalVolumeAndPhysicalVolume(conn, false, logicalVolumeId, physicalVolumeId);
	}

	private Collection findByPhysicalVolumeAndNullLogicalVolume(final Connection conn, boolean forUpdate, final int physicalVolumeId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM disk_partition dp"
					+ " WHERE dp.physical_volume_id = ? AND dp.logical_volume_id IS NULL"
					+ " ORDER BY dp.id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, physicalVolumeId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return DiskPartitionDAO.this.newDiskPartition(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByPhysicalVolumeAndNullLogicalVolume(Connection conn, int physicalVolumeId) throws SQLException {
		return findByPhysicalVolumeAndNullLogicalVolume(conn, false, physicalVolumeId);
	}

	private Collection findByPhysicalVolumeAndNonNullLogicalVolume(final Connection conn, boolean forUpdate, final int physicalVolumeId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM disk_partition dp"
					+ " WHERE dp.physical_volume_id = ? AND dp.logical_volume_id IS NOT NULL"
					+ " ORDER BY dp.id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, physicalVolumeId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return DiskPartitionDAO.this.newDiskPartition(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByPhysicalVolumeAndNonNullLogicalVolume(Connection conn, int physicalVolumeId) throws SQLException {
		return findByPhysicalVolumeAndNonNullLogicalVolume(conn, false, physicalVolumeId);
	}


}
