package com.quasavio.kanaha.datacentermodel.oracle;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.CMDBHelper;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.Subnetwork;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Data access for subnetworks: a dcm_object row, a maintainable row and a subnetwork row keyed by
 * subnet_id, which equals the dcm_object id.
 */
public class SubnetworkDAO implements com.quasavio.kanaha.datacentermodel.dao.SubnetworkDAO {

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
		+ " ,maint.in_maintenance"
		+ " ,subnet.ipaddress"
		+ " ,subnet.netmask"
		+ " ,subnet.address_space_id"
		+ " ,subnet.subnet_id"
		+ " ,DcmObject.type_id"
		;

	/**
	 * Create a Subnetwork object from the current row of the resultset
	 */
	protected Subnetwork newSubnetwork(Connection conn, ResultSet rset) throws SQLException {
		Subnetwork newObject = new Subnetwork();

		newObject.setName(rset.getString(1));
		newObject.setLockedUntil(SqlStatementTemplate.getLong(rset, 2));
		newObject.setDeviceModelId(SqlStatementTemplate.getInteger(rset, 3));
		newObject.setPhysicalContainerId(SqlStatementTemplate.getInteger(rset, 4));
		newObject.setLocale(rset.getString(5));
		newObject.setGuid(SqlStatementTemplate.getGuid(rset, 6));
		newObject.setCmdbObjectType(SqlStatementTemplate.getClassType(rset, 7));
		newObject.setInMaintenance(SqlStatementTemplate.getBoolean(rset, 8));
		newObject.setIpaddress(rset.getString(9));
		newObject.setNetmask(rset.getString(10));
		newObject.setAddressSpaceId(rset.getInt(11));
		newObject.setId(rset.getInt(12));
		newObject.setObjectType(DcmObjectType.getDcmObjectType(rset.getInt(13)));

		return newObject;
	}

	/**
	 * Bind the columns of a Subnetwork to a PreparedStatement. The id goes last, for both the insert and the update.
	 */
	protected void bindSubnetwork(PreparedStatement stmt, int id, Subnetwork value) throws SQLException {
		stmt.setString(1, value.getIpaddress());
		stmt.setString(2, value.getNetmask());
		stmt.setInt(3, value.getAddressSpaceId());
		stmt.setInt(4, id);
	}

	protected void bindMaintainable(PreparedStatement stmt, int id, Subnetwork value) throws SQLException {
		SqlStatementTemplate.setBoolean(stmt, 1, value.isInMaintenance());
		stmt.setInt(2, value.getObjectType().getId());
		stmt.setInt(3, id);
	}

	protected void bindDcmObject(PreparedStatement stmt, int id, Subnetwork value) throws SQLException {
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
	 * Insert a new Subnetwork. A negative id draws the next value from sq_object_id.
	 */
	public int insert(Connection conn, final Subnetwork value) throws SQLException {
		final int id = (value.getId() >= 0) ? value.getId() : DatabaseHelper.getNextId(conn, "sq_object_id");
		CMDBHelper.insert(conn, value, id);
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " INSERT INTO dcm_object (name, locked_until, device_model_id, physical_container_id, locale, cmdb_me_guid, cmdb_cls_guid, type_id, id)"
					+ "  VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				SubnetworkDAO.this.bindDcmObject(stmt, id, value);
			}
		}.update();
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " INSERT INTO maintainable (in_maintenance, type_id, id)"
					+ "  VALUES ( ?, ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				SubnetworkDAO.this.bindMaintainable(stmt, id, value);
			}
		}.update();
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " INSERT INTO subnetwork (ipaddress, netmask, address_space_id, subnet_id)"
					+ "  VALUES ( ?, ?, ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				SubnetworkDAO.this.bindSubnetwork(stmt, id, value);
			}
		}.update();
		return id;
	}

	/**
	 * Update a Subnetwork, keyed on its id
	 */
	public void update(Connection conn, final Subnetwork value) throws SQLException {
		CMDBHelper.update(conn, value);
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " UPDATE subnetwork SET ipaddress = ?, netmask = ?, address_space_id = ?"
					+ "  WHERE subnet_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				SubnetworkDAO.this.bindSubnetwork(stmt, value.getId(), value);
			}
		}.update();
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " UPDATE maintainable SET in_maintenance = ?, type_id = ?"
					+ "  WHERE id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				SubnetworkDAO.this.bindMaintainable(stmt, value.getId(), value);
			}
		}.update();
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " UPDATE dcm_object SET name = ?, locked_until = ?, device_model_id = ?, physical_container_id = ?, locale = ?, cmdb_me_guid = ?, cmdb_cls_guid = ?, type_id = ?"
					+ "  WHERE id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				SubnetworkDAO.this.bindDcmObject(stmt, value.getId(), value);
			}
		}.update();
	}

	/**
	 * Delete a Subnetwork
	 */
	public void delete(Connection conn, final int id) throws SQLException {
		CMDBHelper.delete(conn, id);
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " DELETE FROM subnetwork WHERE subnet_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}
		}.update();
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " DELETE FROM maintainable WHERE id = ?";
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

	public Subnetwork findByPrimaryKey(final Connection conn, boolean forUpdate, final int id) throws SQLException {
		return (Subnetwork) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM subnetwork subnet, dcm_object DcmObject, maintainable maint"
					+ " WHERE subnet.subnet_id = ? AND subnet.subnet_id = DcmObject.id AND subnet.subnet_id = maint.id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return SubnetworkDAO.this.newSubnetwork(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public Subnetwork findByPrimaryKey(Connection conn, int id) throws SQLException {
		return findByPrimaryKey(conn, false, id);
	}

	private Collection findByAddressSpace(final Connection conn, boolean forUpdate, final String addressspace) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM subnetwork subnet, dcm_object DcmObject, maintainable maint, address_space aspace"
					+ " WHERE aspace.name = ? AND aspace.address_space_id = subnet.address_space_id AND subnet.subnet_id = DcmObject.id AND subnet.subnet_id = maint.id"
					+ " ORDER BY DcmObject.name";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setString(1, addressspace);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return SubnetworkDAO.this.newSubnetwork(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByAddressSpace(Connection conn, String addressspace) throws SQLException {
		return findByAddressSpace(conn, false, addressspace);
	}

	private Subnetwork findByIpaddress(final Connection conn, boolean forUpdate, final String addressspace, final String address) throws SQLException {
		return (Subnetwork) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM subnetwork subnet, dcm_object DcmObject, maintainable maint, address_space aspace"
					+ " WHERE aspace.name = ? AND aspace.address_space_id = subnet.address_space_id AND subnet.ipaddress = ? AND subnet.subnet_id = DcmObject.id AND subnet.subnet_id = maint.id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setString(1, addressspace);
				stmt.setString(2, address);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return SubnetworkDAO.this.newSubnetwork(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public Subnetwork findByIpaddress(Connection conn, String addressspace, String address) throws SQLException {
		return findByIpaddress(conn, false, addressspace, address);
	}

	private Collection findAll(final Connection conn, boolean forUpdate) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM subnetwork subnet, dcm_object DcmObject, maintainable maint"
					+ " WHERE subnet.subnet_id = DcmObject.id AND subnet.subnet_id = maint.id"
					+ " ORDER BY DcmObject.name";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {

			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return SubnetworkDAO.this.newSubnetwork(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findAll(Connection conn) throws SQLException {
		return findAll(conn, false);
	}

	private Collection findInMaintenance(final Connection conn, boolean forUpdate) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM subnetwork subnet, dcm_object DcmObject, maintainable maint"
					+ " WHERE maint.in_maintenance = 'Y' AND subnet.subnet_id = DcmObject.id AND subnet.subnet_id = maint.id"
					+ " ORDER BY DcmObject.name";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {

			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return SubnetworkDAO.this.newSubnetwork(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findInMaintenance(Connection conn) throws SQLException {
		return findInMaintenance(conn, false);
	}

	private Collection findAllDiscovered(final Connection conn, boolean forUpdate) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM subnetwork subnet, dcm_object DcmObject, maintainable maint, discoverable discoverable"
					+ " WHERE discoverable.new_discovered = 'Y' AND discoverable.id = subnet.subnet_id AND subnet.subnet_id = DcmObject.id AND subnet.subnet_id = maint.id"
					+ " ORDER BY DcmObject.name";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {

			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return SubnetworkDAO.this.newSubnetwork(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findAllDiscovered(Connection conn) throws SQLException {
		return findAllDiscovered(conn, false);
	}

	private Collection findAllFree(final Connection conn, boolean forUpdate) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM subnetwork subnet, dcm_object DcmObject, maintainable maint"
					+ " WHERE NOT EXISTS (SELECT 1 FROM vlan v WHERE v.subnet_id = subnet.subnet_id) AND subnet.subnet_id = DcmObject.id AND subnet.subnet_id = maint.id"
					+ " ORDER BY DcmObject.name";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {

			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return SubnetworkDAO.this.newSubnetwork(conn, rset);
			}
		}.select(forUpdate);
	}

	/**
	 * Subnetworks that no VLAN uses yet.
	 */
	public Collection findAllFree(Connection conn) throws SQLException {
		return findAllFree(conn, false);
	}


}
