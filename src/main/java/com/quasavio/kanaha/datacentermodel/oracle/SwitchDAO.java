package com.quasavio.kanaha.datacentermodel.oracle;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.CMDBHelper;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.Switch;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Data access for switches. A switch is a dcm_object row, a maintainable row, a failable row and a switch
 * row, all with the same id.
 */
public class SwitchDAO implements com.quasavio.kanaha.datacentermodel.dao.SwitchDAO {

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
		+ " ,fail.failed"
		+ " ,sw.switch_fabric_id"
		+ " ,sw.number_of_ports"
		+ " ,sw.id"
		+ " ,DcmObject.type_id"
		;

	/**
	 * Create a Switch object from the current row of the resultset
	 */
	protected Switch newSwitch(Connection conn, ResultSet rset) throws SQLException {
		Switch newObject = new Switch();

		newObject.setName(rset.getString(1));
		newObject.setLockedUntil(SqlStatementTemplate.getLong(rset, 2));
		newObject.setDeviceModelId(SqlStatementTemplate.getInteger(rset, 3));
		newObject.setPhysicalContainerId(SqlStatementTemplate.getInteger(rset, 4));
		newObject.setLocale(rset.getString(5));
		newObject.setGuid(SqlStatementTemplate.getGuid(rset, 6));
		newObject.setCmdbObjectType(SqlStatementTemplate.getClassType(rset, 7));
		newObject.setInMaintenance(SqlStatementTemplate.getBoolean(rset, 8));
		newObject.setFailed(SqlStatementTemplate.getBoolean(rset, 9));
		newObject.setSwitchFabricId(rset.getInt(10));
		newObject.setNumberOfPorts(rset.getInt(11));
		newObject.setId(rset.getInt(12));
		newObject.setObjectType(DcmObjectType.getDcmObjectType(rset.getInt(13)));

		return newObject;
	}

	/**
	 * Bind the columns of a Switch to a PreparedStatement. The id goes last, for both the insert and the update.
	 */
	protected void bindSwitch(PreparedStatement stmt, int id, Switch value) throws SQLException {
		stmt.setInt(1, value.getSwitchFabricId());
		stmt.setInt(2, value.getNumberOfPorts());
		stmt.setInt(3, id);
	}

	protected void bindMaintainable(PreparedStatement stmt, int id, Switch value) throws SQLException {
		SqlStatementTemplate.setBoolean(stmt, 1, value.isInMaintenance());
		stmt.setInt(2, value.getObjectType().getId());
		stmt.setInt(3, id);
	}

	protected void bindFailable(PreparedStatement stmt, int id, Switch value) throws SQLException {
		SqlStatementTemplate.setBoolean(stmt, 1, value.isFailed());
		stmt.setInt(2, value.getObjectType().getId());
		stmt.setInt(3, id);
	}

	protected void bindDcmObject(PreparedStatement stmt, int id, Switch value) throws SQLException {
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
	 * Insert a new Switch. A negative id draws the next value from sq_object_id.
	 */
	public int insert(Connection conn, final Switch value) throws SQLException {
		final int id = (value.getId() >= 0) ? value.getId() : DatabaseHelper.getNextId(conn, "sq_object_id");
		CMDBHelper.insert(conn, value, id);
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " INSERT INTO dcm_object (name, locked_until, device_model_id, physical_container_id, locale, cmdb_me_guid, cmdb_cls_guid, type_id, id)"
					+ "  VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				SwitchDAO.this.bindDcmObject(stmt, id, value);
			}
		}.update();
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " INSERT INTO maintainable (in_maintenance, type_id, id)"
					+ "  VALUES ( ?, ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				SwitchDAO.this.bindMaintainable(stmt, id, value);
			}
		}.update();
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " INSERT INTO failable (failed, type_id, id)"
					+ "  VALUES ( ?, ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				SwitchDAO.this.bindFailable(stmt, id, value);
			}
		}.update();
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " INSERT INTO switch (switch_fabric_id, number_of_ports, id)"
					+ "  VALUES ( ?, ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				SwitchDAO.this.bindSwitch(stmt, id, value);
			}
		}.update();
		return id;
	}

	/**
	 * Update a Switch, keyed on its id
	 */
	public void update(Connection conn, final Switch value) throws SQLException {
		CMDBHelper.update(conn, value);
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " UPDATE switch SET switch_fabric_id = ?, number_of_ports = ?"
					+ "  WHERE id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				SwitchDAO.this.bindSwitch(stmt, value.getId(), value);
			}
		}.update();
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " UPDATE maintainable SET in_maintenance = ?, type_id = ?"
					+ "  WHERE id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				SwitchDAO.this.bindMaintainable(stmt, value.getId(), value);
			}
		}.update();
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " UPDATE failable SET failed = ?, type_id = ?"
					+ "  WHERE id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				SwitchDAO.this.bindFailable(stmt, value.getId(), value);
			}
		}.update();
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " UPDATE dcm_object SET name = ?, locked_until = ?, device_model_id = ?, physical_container_id = ?, locale = ?, cmdb_me_guid = ?, cmdb_cls_guid = ?, type_id = ?"
					+ "  WHERE id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				SwitchDAO.this.bindDcmObject(stmt, value.getId(), value);
			}
		}.update();
	}

	/**
	 * Delete a Switch
	 */
	public void delete(Connection conn, final int id) throws SQLException {
		CMDBHelper.delete(conn, id);
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " DELETE FROM switch WHERE id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}
		}.update();
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " DELETE FROM failable WHERE id = ?";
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

	private Switch findByPrimaryKey(final Connection conn, boolean forUpdate, final int id) throws SQLException {
		return (Switch) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM switch sw, dcm_object DcmObject, maintainable maint, failable fail"
					+ " WHERE sw.id = ? AND sw.id = DcmObject.id AND sw.id = maint.id AND sw.id = fail.id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return SwitchDAO.this.newSwitch(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public Switch findByPrimaryKey(Connection conn, int id) throws SQLException {
		return findByPrimaryKey(conn, false, id);
	}

	private Switch findByName(final Connection conn, boolean forUpdate, final String name) throws SQLException {
		return (Switch) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM switch sw, dcm_object DcmObject, maintainable maint, failable fail"
					+ " WHERE DcmObject.name = ? AND sw.id = DcmObject.id AND sw.id = maint.id AND sw.id = fail.id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setString(1, name);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return SwitchDAO.this.newSwitch(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public Switch findByName(Connection conn, String name) throws SQLException {
		return findByName(conn, false, name);
	}

	private Collection findAll(final Connection conn, boolean forUpdate) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM switch sw, dcm_object DcmObject, maintainable maint, failable fail"
					+ " WHERE sw.id = DcmObject.id AND sw.id = maint.id AND sw.id = fail.id"
					+ " ORDER BY DcmObject.name";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {

			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return SwitchDAO.this.newSwitch(conn, rset);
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
					+ " FROM switch sw, dcm_object DcmObject, maintainable maint, failable fail"
					+ " WHERE maint.in_maintenance = 'Y' AND sw.id = DcmObject.id AND sw.id = maint.id AND sw.id = fail.id"
					+ " ORDER BY DcmObject.name";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {

			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return SwitchDAO.this.newSwitch(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findInMaintenance(Connection conn) throws SQLException {
		return findInMaintenance(conn, false);
	}

	private Collection findBySwitchFabricId(final Connection conn, boolean forUpdate, final int switchfabricid) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM switch sw, dcm_object DcmObject, maintainable maint, failable fail"
					+ " WHERE sw.switch_fabric_id = ? AND sw.id = DcmObject.id AND sw.id = maint.id AND sw.id = fail.id"
					+ " ORDER BY DcmObject.name";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, switchfabricid);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return SwitchDAO.this.newSwitch(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findBySwitchFabricId(Connection conn, int switchfabricid) throws SQLException {
		return findBySwitchFabricId(conn, false, switchfabricid);
	}

	private Collection findByVlanId(final Connection conn, boolean forUpdate, final int vlanid) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM switch sw, dcm_object DcmObject, maintainable maint, failable fail, switch_vlan swvlan"
					+ " WHERE swvlan.vlan_id = ? AND swvlan.switch_id = sw.id AND sw.id = DcmObject.id AND sw.id = maint.id AND sw.id = fail.id"
					+ " ORDER BY DcmObject.name";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, vlanid);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return SwitchDAO.this.newSwitch(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByVlanId(Connection conn, int vlanid) throws SQLException {
		return findByVlanId(conn, false, vlanid);
	}

	private Collection findAllDiscovered(final Connection conn, boolean forUpdate) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM switch sw, dcm_object DcmObject, maintainable maint, failable fail, discoverable discoverable"
					+ " WHERE discoverable.new_discovered = 'Y' AND discoverable.id = sw.id AND sw.id = DcmObject.id AND sw.id = maint.id AND sw.id = fail.id"
					+ " ORDER BY DcmObject.name";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {

			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return SwitchDAO.this.newSwitch(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findAllDiscovered(Connection conn) throws SQLException {
		return findAllDiscovered(conn, false);
	}

	private Switch findByPhysicalContainerId(final Connection conn, boolean forUpdate, final Integer physicalcontainerid) throws SQLException {
		return (Switch) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM switch sw, dcm_object DcmObject, maintainable maint, failable fail"
					+ " WHERE DcmObject.physical_container_id = ? AND sw.id = DcmObject.id AND sw.id = maint.id AND sw.id = fail.id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				SqlStatementTemplate.setInteger(stmt, 1, physicalcontainerid);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return SwitchDAO.this.newSwitch(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public Switch findByPhysicalContainerId(Connection conn, Integer physicalcontainerid) throws SQLException {
		return findByPhysicalContainerId(conn, false, physicalcontainerid);
	}


}
