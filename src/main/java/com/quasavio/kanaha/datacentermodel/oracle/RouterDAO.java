package com.quasavio.kanaha.datacentermodel.oracle;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.CMDBHelper;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.Router;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Data access for routers and firewalls: a system (server, switch, load balancer...) that routes,
 * with its dcm_object, maintainable and failable rows, and a router row with the same id.
 */
public class RouterDAO implements com.quasavio.kanaha.datacentermodel.dao.RouterDAO {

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
		+ " ,rtr.firewall"
		+ " ,rtr.id"
		+ " ,DcmObject.type_id"
		;

	/**
	 * Create a Router object from the current row of the resultset
	 */
	protected Router newRouter(Connection conn, ResultSet rset) throws SQLException {
		Router newObject = new Router();

		newObject.setName(rset.getString(1));
		newObject.setLockedUntil(SqlStatementTemplate.getLong(rset, 2));
		newObject.setDeviceModelId(SqlStatementTemplate.getInteger(rset, 3));
		newObject.setPhysicalContainerId(SqlStatementTemplate.getInteger(rset, 4));
		newObject.setLocale(rset.getString(5));
		newObject.setGuid(SqlStatementTemplate.getGuid(rset, 6));
		newObject.setCmdbObjectType(SqlStatementTemplate.getClassType(rset, 7));
		newObject.setInMaintenance(SqlStatementTemplate.getBoolean(rset, 8));
		newObject.setFailed(SqlStatementTemplate.getBoolean(rset, 9));
		newObject.setFirewall(SqlStatementTemplate.getBoolean(rset, 10));
		newObject.setId(rset.getInt(11));
		newObject.setObjectType(DcmObjectType.getDcmObjectType(rset.getInt(12)));

		return newObject;
	}

	/**
	 * Bind the columns of a Router to a PreparedStatement. The id goes last, for both the insert and the update.
	 */
	protected void bindRouter(PreparedStatement stmt, int id, Router value) throws SQLException {
		SqlStatementTemplate.setBoolean(stmt, 1, value.isFirewall());
		stmt.setInt(2, id);
	}

	protected void bindMaintainable(PreparedStatement stmt, int id, Router value) throws SQLException {
		SqlStatementTemplate.setBoolean(stmt, 1, value.isInMaintenance());
		stmt.setInt(2, value.getObjectType().getId());
		stmt.setInt(3, id);
	}

	protected void bindFailable(PreparedStatement stmt, int id, Router value) throws SQLException {
		SqlStatementTemplate.setBoolean(stmt, 1, value.isFailed());
		stmt.setInt(2, value.getObjectType().getId());
		stmt.setInt(3, id);
	}

	protected void bindDcmObject(PreparedStatement stmt, int id, Router value) throws SQLException {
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
	 * Makes the existing system of the router's id a router: its router row.
	 */
	public int insert(Connection conn, final Router value) throws SQLException {
		final int id = value.getId();
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " INSERT INTO router (firewall, id)"
					+ "  VALUES ( ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				RouterDAO.this.bindRouter(stmt, id, value);
			}
		}.update();
		return id;
	}

	/**
	 * Update a Router, keyed on its id
	 */
	public void update(Connection conn, final Router value) throws SQLException {
		CMDBHelper.update(conn, value);
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " UPDATE router SET firewall = ?"
					+ "  WHERE id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				RouterDAO.this.bindRouter(stmt, value.getId(), value);
			}
		}.update();
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " UPDATE maintainable SET in_maintenance = ?, type_id = ?"
					+ "  WHERE id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				RouterDAO.this.bindMaintainable(stmt, value.getId(), value);
			}
		}.update();
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " UPDATE failable SET failed = ?, type_id = ?"
					+ "  WHERE id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				RouterDAO.this.bindFailable(stmt, value.getId(), value);
			}
		}.update();
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " UPDATE dcm_object SET name = ?, locked_until = ?, device_model_id = ?, physical_container_id = ?, locale = ?, cmdb_me_guid = ?, cmdb_cls_guid = ?, type_id = ?"
					+ "  WHERE id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				RouterDAO.this.bindDcmObject(stmt, value.getId(), value);
			}
		}.update();
	}

	/**
	 * Delete a Router: the system stays, without its router row
	 */
	public void delete(Connection conn, final int id) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " DELETE FROM router WHERE id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}
		}.update();
	}

	private Router findByPrimaryKey(final Connection conn, boolean forUpdate, final int id) throws SQLException {
		return (Router) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM router rtr, dcm_object DcmObject, maintainable maint, failable fail"
					+ " WHERE rtr.id = ? AND rtr.id = DcmObject.id AND rtr.id = maint.id AND rtr.id = fail.id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return RouterDAO.this.newRouter(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public Router findByPrimaryKey(Connection conn, int id) throws SQLException {
		return findByPrimaryKey(conn, false, id);
	}

	private Collection findAll(final Connection conn, boolean forUpdate) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM router rtr, dcm_object DcmObject, maintainable maint, failable fail"
					+ " WHERE rtr.id = DcmObject.id AND rtr.id = maint.id AND rtr.id = fail.id"
					+ " ORDER BY DcmObject.name";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {

			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return RouterDAO.this.newRouter(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findAll(Connection conn) throws SQLException {
		return findAll(conn, false);
	}

	private Collection findAllFirewalls(final Connection conn, boolean forUpdate) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM router rtr, dcm_object DcmObject, maintainable maint, failable fail"
					+ " WHERE rtr.firewall = 'Y' AND rtr.id = DcmObject.id AND rtr.id = maint.id AND rtr.id = fail.id"
					+ " ORDER BY DcmObject.name";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {

			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return RouterDAO.this.newRouter(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findAllFirewalls(Connection conn) throws SQLException {
		return findAllFirewalls(conn, false);
	}

	private Collection findAllDiscovered(final Connection conn, boolean forUpdate) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM router rtr, dcm_object DcmObject, maintainable maint, failable fail, discoverable discoverable"
					+ " WHERE discoverable.new_discovered = 'Y' AND discoverable.id = rtr.id AND rtr.id = DcmObject.id AND rtr.id = maint.id AND rtr.id = fail.id"
					+ " ORDER BY DcmObject.name";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {

			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return RouterDAO.this.newRouter(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findAllDiscovered(Connection conn) throws SQLException {
		return findAllDiscovered(conn, false);
	}


}
