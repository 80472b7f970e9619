package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.ServerTemplateSWModule;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Data access for the software modules of a server template, in install order.
 */
public class ServerTemplateSWModuleDAO implements com.quasavio.kanaha.datacentermodel.dao.ServerTemplateSWModuleDAO {

	/**
	 * Fields constant used for inner sql. newObject reads them by position.
	 */
	protected static final String FIELDS
		= " stsm.server_template_id"
		+ " ,stsm.software_module_id"
		+ " ,stsm.sw_order"
		+ " ,stsm.id"
		;

	/**
	 * Create a ServerTemplateSWModule object from the current row of the resultset
	 */
	protected ServerTemplateSWModule newServerTemplateSWModule(Connection conn, ResultSet rset) throws SQLException {
		ServerTemplateSWModule newObject = new ServerTemplateSWModule();

		newObject.setServerTemplateId(rset.getInt(1));
		newObject.setSoftwareModuleId(rset.getInt(2));
		newObject.setOrder(rset.getInt(3));
		newObject.setId(rset.getInt(4));

		return newObject;
	}

	/**
	 * Bind the columns of a ServerTemplateSWModule to a PreparedStatement. The id goes last, for both the insert and the update.
	 */
	protected void bindServerTemplateSWModule(PreparedStatement stmt, int id, ServerTemplateSWModule value) throws SQLException {
		stmt.setInt(1, value.getServerTemplateId());
		stmt.setInt(2, value.getSoftwareModuleId());
		stmt.setInt(3, value.getOrder());
		stmt.setInt(4, id);
	}

	/**
	 * Insert a new ServerTemplateSWModule. A negative id draws the next value from sq_object_id.
	 */
	public int insert(Connection conn, final ServerTemplateSWModule value) throws SQLException {
		final int id = (value.getId() >= 0) ? value.getId() : DatabaseHelper.getNextId(conn, "sq_object_id");
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " INSERT INTO server_template_sw_module (server_template_id, software_module_id, sw_order, id)"
					+ "  VALUES ( ?, ?, ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				ServerTemplateSWModuleDAO.this.bindServerTemplateSWModule(stmt, id, value);
			}
		}.update();
		return id;
	}

	/**
	 * Update a ServerTemplateSWModule, keyed on its id
	 */
	public void update(Connection conn, final ServerTemplateSWModule value) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " UPDATE server_template_sw_module SET server_template_id = ?, software_module_id = ?, sw_order = ?"
					+ "  WHERE id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				ServerTemplateSWModuleDAO.this.bindServerTemplateSWModule(stmt, value.getId(), value);
			}
		}.update();
	}

	/**
	 * Delete a ServerTemplateSWModule
	 */
	public void delete(Connection conn, final int id) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " DELETE FROM server_template_sw_module WHERE id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}
		}.update();
	}

	private ServerTemplateSWModule findByPrimaryKey(final Connection conn, boolean forUpdate, final int id) throws SQLException {
		return (ServerTemplateSWModule) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM server_template_sw_module stsm"
					+ " WHERE stsm.id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return ServerTemplateSWModuleDAO.this.newServerTemplateSWModule(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public ServerTemplateSWModule findByPrimaryKey(Connection conn, int id) throws SQLException {
		return findByPrimaryKey(conn, false, id);
	}

	private Collection findByServertemplateId(final Connection conn, boolean forUpdate, final int serverTemplateId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM server_template_sw_module stsm"
					+ " WHERE stsm.server_template_id = ?"
					+ " ORDER BY stsm.sw_order";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, serverTemplateId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return ServerTemplateSWModuleDAO.this.newServerTemplateSWModule(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByServertemplateId(Connection conn, int serverTemplateId) throws SQLException {
		return findByServertemplateId(conn, false, serverTemplateId);
	}


}
