package com.quasavio.kanaha.datacentermodel.oracle;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.CMDBHelper;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.ServerTemplate;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Data access for server templates: a dcm_object row plus a server_template row with the same id.
 * A template is owned by the object (a cluster, a pool or a server) it describes; owner 0 is none.
 */
public class ServerTemplateDAO implements com.quasavio.kanaha.datacentermodel.dao.ServerTemplateDAO {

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
		+ " ,stpl.owner_id"
		+ " ,stpl.id"
		+ " ,DcmObject.type_id"
		;

	/**
	 * Create a ServerTemplate object from the current row of the resultset
	 */
	protected ServerTemplate newServerTemplate(Connection conn, ResultSet rset) throws SQLException {
		ServerTemplate newObject = new ServerTemplate();

		newObject.setName(rset.getString(1));
		newObject.setLockedUntil(SqlStatementTemplate.getLong(rset, 2));
		newObject.setDeviceModelId(SqlStatementTemplate.getInteger(rset, 3));
		newObject.setPhysicalContainerId(SqlStatementTemplate.getInteger(rset, 4));
		newObject.setLocale(rset.getString(5));
		newObject.setGuid(SqlStatementTemplate.getGuid(rset, 6));
		newObject.setCmdbObjectType(SqlStatementTemplate.getClassType(rset, 7));
		newObject.setOwnerId(rset.getInt(8));
		newObject.setId(rset.getInt(9));
		newObject.setObjectType(DcmObjectType.getDcmObjectType(rset.getInt(10)));

		return newObject;
	}

	/**
	 * Bind the columns of a ServerTemplate to a PreparedStatement. The id goes last, for both the insert and the update.
	 */
	protected void bindServerTemplate(PreparedStatement stmt, int id, ServerTemplate value) throws SQLException {
		stmt.setInt(1, value.getOwnerId());
		stmt.setInt(2, id);
	}

	protected void bindDcmObject(PreparedStatement stmt, int id, ServerTemplate value) throws SQLException {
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
	 * Insert a new ServerTemplate. A negative id draws the next value from sq_object_id.
	 */
	public int insert(Connection conn, final ServerTemplate value) throws SQLException {
		final int id = (value.getId() >= 0) ? value.getId() : DatabaseHelper.getNextId(conn, "sq_object_id");
		CMDBHelper.insert(conn, value, id);
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " INSERT INTO dcm_object (name, locked_until, device_model_id, physical_container_id, locale, cmdb_me_guid, cmdb_cls_guid, type_id, id)"
					+ "  VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				ServerTemplateDAO.this.bindDcmObject(stmt, id, value);
			}
		}.update();
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " INSERT INTO server_template (owner_id, id)"
					+ "  VALUES ( ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				ServerTemplateDAO.this.bindServerTemplate(stmt, id, value);
			}
		}.update();
		return id;
	}

	/**
	 * Update a ServerTemplate, keyed on its id
	 */
	public void update(Connection conn, final ServerTemplate value) throws SQLException {
		CMDBHelper.update(conn, value);
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " UPDATE server_template SET owner_id = ?"
					+ "  WHERE id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				ServerTemplateDAO.this.bindServerTemplate(stmt, value.getId(), value);
			}
		}.update();
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " UPDATE dcm_object SET name = ?, locked_until = ?, device_model_id = ?, physical_container_id = ?, locale = ?, cmdb_me_guid = ?, cmdb_cls_guid = ?, type_id = ?"
					+ "  WHERE id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				ServerTemplateDAO.this.bindDcmObject(stmt, value.getId(), value);
			}
		}.update();
	}

	/**
	 * Delete a ServerTemplate
	 */
	public void delete(Connection conn, final int id) throws SQLException {
		CMDBHelper.delete(conn, id);
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " DELETE FROM server_template WHERE id = ?";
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

	private ServerTemplate selectByPrimaryKey(final Connection conn, boolean forUpdate, final int id) throws SQLException {
		return (ServerTemplate) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM server_template stpl, dcm_object DcmObject"
					+ " WHERE stpl.id = ? AND stpl.id = DcmObject.id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return ServerTemplateDAO.this.newServerTemplate(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public ServerTemplate findByPrimaryKey(Connection conn, int id) throws SQLException {
		return selectByPrimaryKey(conn, false, id);
	}

	private Collection findAll(final Connection conn, boolean forUpdate) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM server_template stpl, dcm_object DcmObject"
					+ " WHERE stpl.id = DcmObject.id"
					+ " ORDER BY DcmObject.name";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {

			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return ServerTemplateDAO.this.newServerTemplate(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findAll(Connection conn) throws SQLException {
		return findAll(conn, false);
	}

	private Collection findByOwnerId(final Connection conn, boolean forUpdate, final int ownerId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM server_template stpl, dcm_object DcmObject"
					+ " WHERE stpl.owner_id = ? AND stpl.id = DcmObject.id"
					+ " ORDER BY DcmObject.name";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, ownerId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return ServerTemplateDAO.this.newServerTemplate(conn, rset);
			}
		}.select(forUpdate);
	}

	/**
	 * Templates owned by the given object.
	 */
	public Collection findByOwnerId(Connection conn, int ownerId) throws SQLException {
		return findByOwnerId(conn, false, ownerId);
	}

	/**
	 * Find a server template by id. With onlyManagedObjects the template must be owned by an object.
	 */
	public ServerTemplate findByPrimaryKey(Connection conn, boolean onlyManagedObjects, int id) throws SQLException {
		ServerTemplate template = selectByPrimaryKey(conn, false, id);
		return (template != null && onlyManagedObjects && template.getOwnerId() == 0) ? null : template;
	}

}
