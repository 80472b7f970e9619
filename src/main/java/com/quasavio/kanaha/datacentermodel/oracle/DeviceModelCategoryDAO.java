package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.DeviceModelCategory;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Data access for the categories of device models. Categories form a tree through parent_category_id;
 * the top ones have none.
 */
public class DeviceModelCategoryDAO implements com.quasavio.kanaha.datacentermodel.dao.DeviceModelCategoryDAO {

	/**
	 * Fields constant used for inner sql. newObject reads them by position.
	 */
	protected static final String FIELDS
		= " dmc.name"
		+ " ,dmc.description"
		+ " ,dmc.parent_category_id"
		+ " ,dmc.id"
		;

	/**
	 * Create a DeviceModelCategory object from the current row of the resultset
	 */
	protected DeviceModelCategory newDeviceModelCategory(Connection conn, ResultSet rset) throws SQLException {
		DeviceModelCategory newObject = new DeviceModelCategory();

		newObject.setName(rset.getString(1));
		newObject.setDescription(rset.getString(2));
		newObject.setParentCategoryId(SqlStatementTemplate.getInteger(rset, 3));
		newObject.setId(rset.getInt(4));

		return newObject;
	}

	/**
	 * Bind the columns of a DeviceModelCategory to a PreparedStatement. The id goes last, for both the insert and the update.
	 */
	protected void bindDeviceModelCategory(PreparedStatement stmt, int id, DeviceModelCategory value) throws SQLException {
		stmt.setString(1, value.getName());
		stmt.setString(2, value.getDescription());
		SqlStatementTemplate.setInteger(stmt, 3, value.getParentCategoryId());
		stmt.setInt(4, id);
	}

	/**
	 * Insert a new DeviceModelCategory. A negative id draws the next value from sq_object_id.
	 */
	public int insert(Connection conn, final DeviceModelCategory value) throws SQLException {
		final int id = (value.getId() >= 0) ? value.getId() : DatabaseHelper.getNextId(conn, "sq_object_id");
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " INSERT INTO device_model_category (name, description, parent_category_id, id)"
					+ "  VALUES ( ?, ?, ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				DeviceModelCategoryDAO.this.bindDeviceModelCategory(stmt, id, value);
			}
		}.update();
		return id;
	}

	/**
	 * Update a DeviceModelCategory, keyed on its id
	 */
	public void update(Connection conn, final DeviceModelCategory value) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " UPDATE device_model_category SET name = ?, description = ?, parent_category_id = ?"
					+ "  WHERE id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				DeviceModelCategoryDAO.this.bindDeviceModelCategory(stmt, value.getId(), value);
			}
		}.update();
	}

	/**
	 * Delete a DeviceModelCategory
	 */
	public void delete(Connection conn, final int id) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " DELETE FROM device_model_category WHERE id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}
		}.update();
	}

	private DeviceModelCategory findByPrimaryKey(final Connection conn, boolean forUpdate, final int id) throws SQLException {
		return (DeviceModelCategory) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM device_model_category dmc"
					+ " WHERE dmc.id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return DeviceModelCategoryDAO.this.newDeviceModelCategory(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public DeviceModelCategory findByPrimaryKey(Connection conn, int id) throws SQLException {
		return findByPrimaryKey(conn, false, id);
	}

	private DeviceModelCategory findByName(final Connection conn, boolean forUpdate, final String name) throws SQLException {
		return (DeviceModelCategory) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM device_model_category dmc"
					+ " WHERE dmc.name = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setString(1, name);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return DeviceModelCategoryDAO.this.newDeviceModelCategory(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public DeviceModelCategory findByName(Connection conn, String name) throws SQLException {
		return findByName(conn, false, name);
	}

	private Collection findAll(final Connection conn, boolean forUpdate) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM device_model_category dmc"
					+ " ORDER BY dmc.name";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {

			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return DeviceModelCategoryDAO.this.newDeviceModelCategory(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findAll(Connection conn) throws SQLException {
		return findAll(conn, false);
	}

	private Collection findByNullParent(final Connection conn, boolean forUpdate) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM device_model_category dmc"
					+ " WHERE dmc.parent_category_id IS NULL"
					+ " ORDER BY dmc.name";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {

			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return DeviceModelCategoryDAO.this.newDeviceModelCategory(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByNullParent(Connection conn) throws SQLException {
		return findByNullParent(conn, false);
	}

	private Collection findByParentCategoryId(final Connection conn, boolean forUpdate, final Integer parentCategoryId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM device_model_category dmc"
					+ " WHERE dmc.parent_category_id = ?"
					+ " ORDER BY dmc.name";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				SqlStatementTemplate.setInteger(stmt, 1, parentCategoryId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return DeviceModelCategoryDAO.this.newDeviceModelCategory(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByParentCategoryId(Connection conn, Integer parentCategoryId) throws SQLException {
		return findByParentCategoryId(conn, false, parentCategoryId);
	}


}
