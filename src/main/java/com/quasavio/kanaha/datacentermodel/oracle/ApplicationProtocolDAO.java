package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.ApplicationProtocol;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Data access for application protocols (telnet, ssh, snmp ...) and their default ports.
 */
public class ApplicationProtocolDAO implements com.quasavio.kanaha.datacentermodel.dao.ApplicationProtocolDAO {

	/**
	 * Fields constant used for inner sql. newObject reads them by position.
	 */
	protected static final String FIELDS
		= " aprot.name"
		+ " ,aprot.description"
		+ " ,aprot.type_id"
		+ " ,aprot.default_client_port"
		+ " ,aprot.default_host_port"
		+ " ,aprot.id"
		;

	/**
	 * Create a ApplicationProtocol object from the current row of the resultset
	 */
	protected ApplicationProtocol newApplicationProtocol(Connection conn, ResultSet rset) throws SQLException {
		ApplicationProtocol newObject = new ApplicationProtocol();

		newObject.setName(rset.getString(1));
		newObject.setDescription(rset.getString(2));
		newObject.setTypeId(rset.getInt(3));
		newObject.setDefaultClientPort(SqlStatementTemplate.getInteger(rset, 4));
		newObject.setDefaultHostPort(SqlStatementTemplate.getInteger(rset, 5));
		newObject.setId(rset.getInt(6));

		return newObject;
	}

	/**
	 * Bind the columns of a ApplicationProtocol to a PreparedStatement. The id goes last, for both the insert and the update.
	 */
	protected void bindApplicationProtocol(PreparedStatement stmt, int id, ApplicationProtocol value) throws SQLException {
		stmt.setString(1, value.getName());
		stmt.setString(2, value.getDescription());
		stmt.setInt(3, value.getTypeId());
		SqlStatementTemplate.setInteger(stmt, 4, value.getDefaultClientPort());
		SqlStatementTemplate.setInteger(stmt, 5, value.getDefaultHostPort());
		stmt.setInt(6, id);
	}

	/**
	 * Insert a new ApplicationProtocol. A negative id draws the next value from sq_ap_type.
	 */
	public int insert(Connection conn, final ApplicationProtocol value) throws SQLException {
		final int id = (value.getId() >= 0) ? value.getId() : DatabaseHelper.getNextId(conn, "sq_ap_type");
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " INSERT INTO app_protocol (name, description, type_id, default_client_port, default_host_port, id)"
					+ "  VALUES ( ?, ?, ?, ?, ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				ApplicationProtocolDAO.this.bindApplicationProtocol(stmt, id, value);
			}
		}.update();
		return id;
	}

	/**
	 * Update a ApplicationProtocol, keyed on its id
	 */
	public void update(Connection conn, final ApplicationProtocol value) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " UPDATE app_protocol SET name = ?, description = ?, type_id = ?, default_client_port = ?, default_host_port = ?"
					+ "  WHERE id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				ApplicationProtocolDAO.this.bindApplicationProtocol(stmt, value.getId(), value);
			}
		}.update();
	}

	/**
	 * Delete a ApplicationProtocol
	 */
	public void delete(Connection conn, final int id) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " DELETE FROM app_protocol WHERE id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}
		}.update();
	}

	private ApplicationProtocol findByPrimaryKey(final Connection conn, boolean forUpdate, final int id) throws SQLException {
		return (ApplicationProtocol) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM app_protocol aprot"
					+ " WHERE aprot.id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return ApplicationProtocolDAO.this.newApplicationProtocol(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public ApplicationProtocol findByPrimaryKey(Connection conn, int id) throws SQLException {
		return findByPrimaryKey(conn, false, id);
	}

	private ApplicationProtocol findByName(final Connection conn, boolean forUpdate, final String name) throws SQLException {
		return (ApplicationProtocol) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM app_protocol aprot"
					+ " WHERE aprot.name = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setString(1, name);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return ApplicationProtocolDAO.this.newApplicationProtocol(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public ApplicationProtocol findByName(Connection conn, String name) throws SQLException {
		return findByName(conn, false, name);
	}

	private Collection findAll(final Connection conn, boolean forUpdate) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM app_protocol aprot"
					+ " ORDER BY aprot.name";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {

			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return ApplicationProtocolDAO.this.newApplicationProtocol(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findAll(Connection conn) throws SQLException {
		return findAll(conn, false);
	}

	private Collection findByTypeId(final Connection conn, boolean forUpdate, final int typeId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM app_protocol aprot"
					+ " WHERE aprot.type_id = ?"
					+ " ORDER BY aprot.name";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, typeId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return ApplicationProtocolDAO.this.newApplicationProtocol(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByTypeId(Connection conn, int typeId) throws SQLException {
		return findByTypeId(conn, false, typeId);
	}


}
