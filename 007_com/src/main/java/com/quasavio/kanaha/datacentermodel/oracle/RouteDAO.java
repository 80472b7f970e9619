package com.quasavio.kanaha.datacentermodel.oracle;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.CMDBHelper;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.Route;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Data access for static routes of a network interface. A route with no subnetwork is the default
 * route. Each is a dcm_object row plus a route row with the same id.
 */
public class RouteDAO implements com.quasavio.kanaha.datacentermodel.dao.RouteDAO {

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
		+ " ,rte.interface_id"
		+ " ,rte.subnet_id"
		+ " ,rte.gateway"
		+ " ,rte.id"
		+ " ,DcmObject.type_id"
		;

	/**
	 * Create a Route object from the current row of the resultset
	 */
	protected Route newRoute(Connection conn, ResultSet rset) throws SQLException {
		Route newObject = new Route();

		newObject.setName(rset.getString(1));
		newObject.setLockedUntil(SqlStatementTemplate.getLong(rset, 2));
		newObject.setDeviceModelId(SqlStatementTemplate.getInteger(rset, 3));
		newObject.setPhysicalContainerId(SqlStatementTemplate.getInteger(rset, 4));
		newObject.setLocale(rset.getString(5));
		newObject.setGuid(SqlStatementTemplate.getGuid(rset, 6));
		newObject.setCmdbObjectType(SqlStatementTemplate.getClassType(rset, 7));
		newObject.setInterfaceId(rset.getInt(8));
		newObject.setSubnetId(SqlStatementTemplate.getInteger(rset, 9));
		newObject.setGateway(rset.getString(10));
		newObject.setId(rset.getInt(11));
		newObject.setObjectType(DcmObjectType.getDcmObjectType(rset.getInt(12)));

		return newObject;
	}

	/**
	 * Bind the columns of a Route to a PreparedStatement. The id goes last, for both the insert and the update.
	 */
	protected void bindRoute(PreparedStatement stmt, int id, Route value) throws SQLException {
		stmt.setInt(1, value.getInterfaceId());
		SqlStatementTemplate.setInteger(stmt, 2, value.getSubnetId());
		stmt.setString(3, value.getGateway());
		stmt.setInt(4, id);
	}

	protected void bindDcmObject(PreparedStatement stmt, int id, Route value) throws SQLException {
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
	 * Insert a new Route. A negative id draws the next value from sq_object_id.
	 */
	public int insert(Connection conn, final Route value) throws SQLException {
		final int id = (value.getId() >= 0) ? value.getId() : DatabaseHelper.getNextId(conn, "sq_object_id");
		CMDBHelper.insert(conn, value, id);
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " INSERT INTO dcm_object (name, locked_until, device_model_id, physical_container_id, locale, cmdb_me_guid, cmdb_cls_guid, type_id, id)"
					+ "  VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				RouteDAO.this.bindDcmObject(stmt, id, value);
			}
		}.update();
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " INSERT INTO route (interface_id, subnet_id, gateway, id)"
					+ "  VALUES ( ?, ?, ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				RouteDAO.this.bindRoute(stmt, id, value);
			}
		}.update();
		return id;
	}

	/**
	 * Update a Route, keyed on its id
	 */
	public void update(Connection conn, final Route value) throws SQLException {
		CMDBHelper.update(conn, value);
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " UPDATE route SET interface_id = ?, subnet_id = ?, gateway = ?"
					+ "  WHERE id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				RouteDAO.this.bindRoute(stmt, value.getId(), value);
			}
		}.update();
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " UPDATE dcm_object SET name = ?, locked_until = ?, device_model_id = ?, physical_container_id = ?, locale = ?, cmdb_me_guid = ?, cmdb_cls_guid = ?, type_id = ?"
					+ "  WHERE id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				RouteDAO.this.bindDcmObject(stmt, value.getId(), value);
			}
		}.update();
	}

	/**
	 * Delete a Route
	 */
	public void delete(Connection conn, final int id) throws SQLException {
		CMDBHelper.delete(conn, id);
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " DELETE FROM route WHERE id = ?";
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

	public Route findByPrimaryKey(final Connection conn, boolean forUpdate, final int id) throws SQLException {
		return (Route) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM route rte, dcm_object DcmObject"
					+ " WHERE rte.id = ? AND rte.id = DcmObject.id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return RouteDAO.this.newRoute(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public Route findByPrimaryKey(Connection conn, int id) throws SQLException {
		return findByPrimaryKey(conn, false, id);
	}

	private Collection findByNetworkInterfaceId(final Connection conn, boolean forUpdate, final int networkInterfaceId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM route rte, dcm_object DcmObject"
					+ " WHERE rte.interface_id = ? AND rte.id = DcmObject.id"
					+ " ORDER BY DcmObject.name";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, networkInterfaceId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return RouteDAO.this.newRoute(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByNetworkInterfaceId(Connection conn, int networkInterfaceId) throws SQLException {
		return findByNetworkInterfaceId(conn, false, networkInterfaceId);
	}

	private Collection findByRouterId(final Connection conn, boolean forUpdate, final int routerId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM route rte, dcm_object DcmObject, network_interface nif"
					+ " WHERE nif.system_id = ? AND nif.iface_id = rte.interface_id AND rte.id = DcmObject.id"
					+ " ORDER BY DcmObject.name";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, routerId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return RouteDAO.this.newRoute(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByRouterId(Connection conn, int routerId) throws SQLException {
		return findByRouterId(conn, false, routerId);
	}


}
