package com.quasavio.kanaha.datacentermodel.oracle;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.CMDBHelper;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.Discovery;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Data access for discovery configurations: a dcm_object row plus a discovery row with the same id.
 */
public class DiscoveryDAO implements com.quasavio.kanaha.datacentermodel.dao.DiscoveryDAO {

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
		+ " ,disc.description"
		+ " ,disc.id"
		+ " ,DcmObject.type_id"
		;

	/**
	 * Create a Discovery object from the current row of the resultset
	 */
	protected Discovery newDiscovery(Connection conn, ResultSet rset) throws SQLException {
		Discovery newObject = new Discovery();

		newObject.setName(rset.getString(1));
		newObject.setLockedUntil(SqlStatementTemplate.getLong(rset, 2));
		newObject.setDeviceModelId(SqlStatementTemplate.getInteger(rset, 3));
		newObject.setPhysicalContainerId(SqlStatementTemplate.getInteger(rset, 4));
		newObject.setLocale(rset.getString(5));
		newObject.setGuid(SqlStatementTemplate.getGuid(rset, 6));
		newObject.setCmdbObjectType(SqlStatementTemplate.getClassType(rset, 7));
		newObject.setDescription(rset.getString(8));
		newObject.setId(rset.getInt(9));
		newObject.setObjectType(DcmObjectType.getDcmObjectType(rset.getInt(10)));

		return newObject;
	}

	/**
	 * Bind the columns of a Discovery to a PreparedStatement. The id goes last, for both the insert and the update.
	 */
	protected void bindDiscovery(PreparedStatement stmt, int id, Discovery value) throws SQLException {
		stmt.setString(1, value.getDescription());
		stmt.setInt(2, id);
	}

	protected void bindDcmObject(PreparedStatement stmt, int id, Discovery value) throws SQLException {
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
	 * Insert a new Discovery. A negative id draws the next value from sq_object_id.
	 */
	public int insert(Connection conn, final Discovery value) throws SQLException {
		final int id = (value.getId() >= 0) ? value.getId() : DatabaseHelper.getNextId(conn, "sq_object_id");
		CMDBHelper.insert(conn, value, id);
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " INSERT INTO dcm_object (name, locked_until, device_model_id, physical_container_id, locale, cmdb_me_guid, cmdb_cls_guid, type_id, id)"
					+ "  VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				DiscoveryDAO.this.bindDcmObject(stmt, id, value);
			}
		}.update();
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " INSERT INTO discovery (description, id)"
					+ "  VALUES ( ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				DiscoveryDAO.this.bindDiscovery(stmt, id, value);
			}
		}.update();
		return id;
	}

	/**
	 * Update a Discovery, keyed on its id
	 */
	public void update(Connection conn, final Discovery value) throws SQLException {
		CMDBHelper.update(conn, value);
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " UPDATE discovery SET description = ?"
					+ "  WHERE id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				DiscoveryDAO.this.bindDiscovery(stmt, value.getId(), value);
			}
		}.update();
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " UPDATE dcm_object SET name = ?, locked_until = ?, device_model_id = ?, physical_container_id = ?, locale = ?, cmdb_me_guid = ?, cmdb_cls_guid = ?, type_id = ?"
					+ "  WHERE id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				DiscoveryDAO.this.bindDcmObject(stmt, value.getId(), value);
			}
		}.update();
	}

	/**
	 * Delete a Discovery
	 */
	public void delete(Connection conn, final int id) throws SQLException {
		CMDBHelper.delete(conn, id);
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " DELETE FROM discovery WHERE id = ?";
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

	private Discovery findByPrimaryKey(final Connection conn, boolean forUpdate, final int discoveryId) throws SQLException {
		return (Discovery) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM discovery disc, dcm_object DcmObject"
					+ " WHERE disc.id = ? AND disc.id = DcmObject.id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, discoveryId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return DiscoveryDAO.this.newDiscovery(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public Discovery findByPrimaryKey(Connection conn, int discoveryId) throws SQLException {
		return findByPrimaryKey(conn, false, discoveryId);
	}

	private Discovery findByDiscoveryId(final Connection conn, boolean forUpdate, final int discoveryId) throws SQLException {
		return (Discovery) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM discovery disc, dcm_object DcmObject"
					+ " WHERE disc.id = ? AND disc.id = DcmObject.id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, discoveryId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return DiscoveryDAO.this.newDiscovery(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public Discovery findByDiscoveryId(Connection conn, int discoveryId) throws SQLException {
		return findByDiscoveryId(conn, false, discoveryId);
	}

	private Discovery findByName(final Connection conn, boolean forUpdate, final String name) throws SQLException {
		return (Discovery) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM discovery disc, dcm_object DcmObject"
					+ " WHERE DcmObject.name = ? AND disc.id = DcmObject.id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setString(1, name);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return DiscoveryDAO.this.newDiscovery(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public Discovery findByName(Connection conn, String name) throws SQLException {
		return findByName(conn, false, name);
	}

	private Collection findAll(final Connection conn, boolean forUpdate) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM discovery disc, dcm_object DcmObject"
					+ " WHERE disc.id = DcmObject.id"
					+ " ORDER BY DcmObject.name";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {

			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return DiscoveryDAO.this.newDiscovery(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findAll(Connection conn) throws SQLException {
		return findAll(conn, false);
	}


}
