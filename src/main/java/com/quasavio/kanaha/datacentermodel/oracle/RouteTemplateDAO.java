package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.RouteTemplate;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Data access for the routes of a server template.
 */
public class RouteTemplateDAO implements com.quasavio.kanaha.datacentermodel.dao.RouteTemplateDAO {

	/**
	 * Fields constant used for inner sql. newObject reads them by position.
	 */
	protected static final String FIELDS
		= " rtpl.server_template_id"
		+ " ,rtpl.subnet_id"
		+ " ,rtpl.gateway"
		+ " ,rtpl.route_template_id"
		;

	/**
	 * Create a RouteTemplate object from the current row of the resultset
	 */
	protected RouteTemplate newRouteTemplate(Connection conn, ResultSet rset) throws SQLException {
		RouteTemplate newObject = new RouteTemplate();

		newObject.setServerTemplateId(rset.getInt(1));
		newObject.setSubnetId(rset.getInt(2));
		newObject.setGateway(rset.getString(3));
		newObject.setRouteTemplateId(rset.getInt(4));

		return newObject;
	}

	/**
	 * Bind the columns of a RouteTemplate to a PreparedStatement. The id goes last, for both the insert and the update.
	 */
	protected void bindRouteTemplate(PreparedStatement stmt, int id, RouteTemplate value) throws SQLException {
		stmt.setInt(1, value.getServerTemplateId());
		stmt.setInt(2, value.getSubnetId());
		stmt.setString(3, value.getGateway());
		stmt.setInt(4, id);
	}

	/**
	 * Insert a new RouteTemplate. A negative id draws the next value from sq_object_id.
	 */
	public int insert(Connection conn, final RouteTemplate value) throws SQLException {
		final int id = (value.getRouteTemplateId() >= 0) ? value.getRouteTemplateId() : DatabaseHelper.getNextId(conn, "sq_object_id");
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " INSERT INTO route_template (server_template_id, subnet_id, gateway, route_template_id)"
					+ "  VALUES ( ?, ?, ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				RouteTemplateDAO.this.bindRouteTemplate(stmt, id, value);
			}
		}.update();
		return id;
	}

	/**
	 * Update a RouteTemplate, keyed on its id
	 */
	public void update(Connection conn, final RouteTemplate value) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " UPDATE route_template SET server_template_id = ?, subnet_id = ?, gateway = ?"
					+ "  WHERE route_template_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				RouteTemplateDAO.this.bindRouteTemplate(stmt, value.getRouteTemplateId(), value);
			}
		}.update();
	}

	/**
	 * Delete a RouteTemplate
	 */
	public void delete(Connection conn, final int id) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " DELETE FROM route_template WHERE route_template_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}
		}.update();
	}

	private RouteTemplate findByPrimaryKey(final Connection conn, boolean forUpdate, final int id) throws SQLException {
		return (RouteTemplate) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM route_template rtpl"
					+ " WHERE rtpl.route_template_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return RouteTemplateDAO.this.newRouteTemplate(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public RouteTemplate findByPrimaryKey(Connection conn, int id) throws SQLException {
		return findByPrimaryKey(conn, false, id);
	}

	private Collection findBySubnetId(final Connection conn, boolean forUpdate, final int subnetId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM route_template rtpl"
					+ " WHERE rtpl.subnet_id = ?"
					+ " ORDER BY rtpl.route_template_id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, subnetId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return RouteTemplateDAO.this.newRouteTemplate(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findBySubnetId(Connection conn, int subnetId) throws SQLException {
		return findBySubnetId(conn, false, subnetId);
	}

	private Collection findByServerTemplateId(final Connection conn, boolean forUpdate, final int serverTemplateId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM route_template rtpl"
					+ " WHERE rtpl.server_template_id = ?"
					+ " ORDER BY rtpl.route_template_id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, serverTemplateId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return RouteTemplateDAO.this.newRouteTemplate(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByServerTemplateId(Connection conn, int serverTemplateId) throws SQLException {
		return findByServerTemplateId(conn, false, serverTemplateId);
	}

	private Collection findAll(final Connection conn, boolean forUpdate) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM route_template rtpl"
					+ " ORDER BY rtpl.route_template_id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {

			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return RouteTemplateDAO.this.newRouteTemplate(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findAll(Connection conn) throws SQLException {
		return findAll(conn, false);
	}


}
