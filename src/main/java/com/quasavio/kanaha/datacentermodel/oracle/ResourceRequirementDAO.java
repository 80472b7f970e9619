package com.quasavio.kanaha.datacentermodel.oracle;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.CMDBHelper;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.ResourceRequirement;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Data access for the resources a server template asks for: a dcm_object row plus a
 * resource_requirement row with the same id.
 */
public class ResourceRequirementDAO implements com.quasavio.kanaha.datacentermodel.dao.ResourceRequirementDAO {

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
		+ " ,rreqm.server_template_id"
		+ " ,rreqm.resource_type"
		+ " ,rreqm.how_many"
		+ " ,rreqm.req_size"
		+ " ,rreqm.group_name"
		+ " ,rreqm.shared"
		+ " ,rreqm.id"
		+ " ,DcmObject.type_id"
		;

	/**
	 * Create a ResourceRequirement object from the current row of the resultset
	 */
	protected ResourceRequirement newResourceRequirement(Connection conn, ResultSet rset) throws SQLException {
		ResourceRequirement newObject = new ResourceRequirement();

		newObject.setName(rset.getString(1));
		newObject.setLockedUntil(SqlStatementTemplate.getLong(rset, 2));
		newObject.setDeviceModelId(SqlStatementTemplate.getInteger(rset, 3));
		newObject.setPhysicalContainerId(SqlStatementTemplate.getInteger(rset, 4));
		newObject.setLocale(rset.getString(5));
		newObject.setGuid(SqlStatementTemplate.getGuid(rset, 6));
		newObject.setCmdbObjectType(SqlStatementTemplate.getClassType(rset, 7));
		newObject.setServerTemplateId(rset.getInt(8));
		newObject.setResourceType(rset.getInt(9));
		newObject.setHowMany(rset.getInt(10));
		newObject.setSize(rset.getDouble(11));
		newObject.setGroupName(rset.getString(12));
		newObject.setShared(SqlStatementTemplate.getBoolean(rset, 13));
		newObject.setId(rset.getInt(14));
		newObject.setObjectType(DcmObjectType.getDcmObjectType(rset.getInt(15)));

		return newObject;
	}

	/**
	 * Bind the columns of a ResourceRequirement to a PreparedStatement. The id goes last, for both the insert and the update.
	 */
	protected void bindResourceRequirement(PreparedStatement stmt, int id, ResourceRequirement value) throws SQLException {
		stmt.setInt(1, value.getServerTemplateId());
		stmt.setInt(2, value.getResourceType());
		stmt.setInt(3, value.getHowMany());
		stmt.setDouble(4, value.getSize());
		stmt.setString(5, value.getGroupName());
		SqlStatementTemplate.setBoolean(stmt, 6, value.isShared());
		stmt.setInt(7, id);
	}

	protected void bindDcmObject(PreparedStatement stmt, int id, ResourceRequirement value) throws SQLException {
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
	 * Insert a new ResourceRequirement. A negative id draws the next value from sq_object_id.
	 */
	public int insert(Connection conn, final ResourceRequirement value) throws SQLException {
		final int id = (value.getId() >= 0) ? value.getId() : DatabaseHelper.getNextId(conn, "sq_object_id");
		CMDBHelper.insert(conn, value, id);
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " INSERT INTO dcm_object (name, locked_until, device_model_id, physical_container_id, locale, cmdb_me_guid, cmdb_cls_guid, type_id, id)"
					+ "  VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				ResourceRequirementDAO.this.bindDcmObject(stmt, id, value);
			}
		}.update();
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " INSERT INTO resource_requirement (server_template_id, resource_type, how_many, req_size, group_name, shared, id)"
					+ "  VALUES ( ?, ?, ?, ?, ?, ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				ResourceRequirementDAO.this.bindResourceRequirement(stmt, id, value);
			}
		}.update();
		return id;
	}

	/**
	 * Update a ResourceRequirement, keyed on its id
	 */
	public void update(Connection conn, final ResourceRequirement value) throws SQLException {
		CMDBHelper.update(conn, value);
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " UPDATE resource_requirement SET server_template_id = ?, resource_type = ?, how_many = ?, req_size = ?, group_name = ?, shared = ?"
					+ "  WHERE id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				ResourceRequirementDAO.this.bindResourceRequirement(stmt, value.getId(), value);
			}
		}.update();
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " UPDATE dcm_object SET name = ?, locked_until = ?, device_model_id = ?, physical_container_id = ?, locale = ?, cmdb_me_guid = ?, cmdb_cls_guid = ?, type_id = ?"
					+ "  WHERE id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				ResourceRequirementDAO.this.bindDcmObject(stmt, value.getId(), value);
			}
		}.update();
	}

	/**
	 * Delete a ResourceRequirement
	 */
	public void delete(Connection conn, final int id) throws SQLException {
		CMDBHelper.delete(conn, id);
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " DELETE FROM resource_requirement WHERE id = ?";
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

	private ResourceRequirement findByPrimaryKey(final Connection conn, boolean forUpdate, final int id) throws SQLException {
		return (ResourceRequirement) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM resource_requirement rreqm, dcm_object DcmObject"
					+ " WHERE rreqm.id = ? AND rreqm.id = DcmObject.id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return ResourceRequirementDAO.this.newResourceRequirement(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public ResourceRequirement findByPrimaryKey(Connection conn, int id) throws SQLException {
		return findByPrimaryKey(conn, false, id);
	}

	private Collection findByServerTemplateId(final Connection conn, boolean forUpdate, final int serverTemplateId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM resource_requirement rreqm, dcm_object DcmObject"
					+ " WHERE rreqm.server_template_id = ? AND rreqm.id = DcmObject.id"
					+ " ORDER BY DcmObject.name";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, serverTemplateId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return ResourceRequirementDAO.this.newResourceRequirement(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByServerTemplateId(Connection conn, int serverTemplateId) throws SQLException {
		return findByServerTemplateId(conn, false, serverTemplateId);
	}


}
