package com.quasavio.kanaha.datacentermodel.oracle;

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
 * route. Each is its route row alone, with its own id.
 */
public class RouteDAO implements com.quasavio.kanaha.datacentermodel.dao.RouteDAO {

	/**
	 * Fields constant used for inner sql. newObject reads them by position.
	 */
	protected static final String FIELDS
		= " rte.interface_id"
		+ " ,rte.subnet_id"
		+ " ,rte.gateway"
		+ " ,rte.id"
		;

	/**
	 * Create a Route object from the current row of the resultset
	 */
	protected Route newRoute(Connection conn, ResultSet rset) throws SQLException {
		Route newObject = new Route();

		newObject.setInterfaceId(rset.getInt(1));
		newObject.setSubnetId(SqlStatementTemplate.getInteger(rset, 2));
		newObject.setGateway(rset.getString(3));
		newObject.setId(rset.getInt(4));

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

	/**
	 * Insert a new Route. A negative id draws the next value from sq_object_id.
	 */
	public int insert(Connection conn, final Route value) throws SQLException {
		final int id = (value.getId() >= 0) ? value.getId() : DatabaseHelper.getNextId(conn, "sq_object_id");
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
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " UPDATE route SET interface_id = ?, subnet_id = ?, gateway = ?"
					+ "  WHERE id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				RouteDAO.this.bindRoute(stmt, value.getId(), value);
			}
		}.update();
	}

	/**
	 * Delete a Route
	 */
	public void delete(Connection conn, final int id) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " DELETE FROM route WHERE id = ?";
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
					+ " FROM route rte"
					+ " WHERE rte.id = ?";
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
					+ " FROM route rte"
					+ " WHERE rte.interface_id = ?"
					+ " ORDER BY rte.id";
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
					+ " FROM route rte, network_interface nif"
					+ " WHERE nif.system_id = ? AND nif.iface_id = rte.interface_id"
					+ " ORDER BY rte.id";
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
