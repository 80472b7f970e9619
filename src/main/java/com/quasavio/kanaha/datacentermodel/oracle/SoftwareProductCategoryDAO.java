package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.SoftwareProductCategory;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Data access for the categories of software products. Categories form a tree through parent_category_id;
 * the top ones have none.
 */
public class SoftwareProductCategoryDAO implements com.quasavio.kanaha.datacentermodel.dao.SoftwareProductCategoryDAO {

	/**
	 * Fields constant used for inner sql. newObject reads them by position.
	 */
	protected static final String FIELDS
		= " spc.name"
		+ " ,spc.description"
		+ " ,spc.parent_category_id"
		+ " ,spc.id"
		;

	/**
	 * Create a SoftwareProductCategory object from the current row of the resultset
	 */
	protected SoftwareProductCategory newSoftwareProductCategory(Connection conn, ResultSet rset) throws SQLException {
		SoftwareProductCategory newObject = new SoftwareProductCategory();

		newObject.setName(rset.getString(1));
		newObject.setDescription(rset.getString(2));
		newObject.setParentCategoryId(SqlStatementTemplate.getInteger(rset, 3));
		newObject.setId(rset.getInt(4));

		return newObject;
	}

	/**
	 * Bind the columns of a SoftwareProductCategory to a PreparedStatement. The id goes last, for both the insert and the update.
	 */
	protected void bindSoftwareProductCategory(PreparedStatement stmt, int id, SoftwareProductCategory value) throws SQLException {
		stmt.setString(1, value.getName());
		stmt.setString(2, value.getDescription());
		SqlStatementTemplate.setInteger(stmt, 3, value.getParentCategoryId());
		stmt.setInt(4, id);
	}

	/**
	 * Insert a new SoftwareProductCategory. A negative id draws the next value from sq_object_id.
	 */
	public int insert(Connection conn, final SoftwareProductCategory value) throws SQLException {
		final int id = (value.getId() >= 0) ? value.getId() : DatabaseHelper.getNextId(conn, "sq_object_id");
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " INSERT INTO software_product_category (name, description, parent_category_id, id)"
					+ "  VALUES ( ?, ?, ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				SoftwareProductCategoryDAO.this.bindSoftwareProductCategory(stmt, id, value);
			}
		}.update();
		return id;
	}

	/**
	 * Update a SoftwareProductCategory, keyed on its id
	 */
	public void update(Connection conn, final SoftwareProductCategory value) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " UPDATE software_product_category SET name = ?, description = ?, parent_category_id = ?"
					+ "  WHERE id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				SoftwareProductCategoryDAO.this.bindSoftwareProductCategory(stmt, value.getId(), value);
			}
		}.update();
	}

	/**
	 * Delete a SoftwareProductCategory
	 */
	public void delete(Connection conn, final int id) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " DELETE FROM software_product_category WHERE id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}
		}.update();
	}

	private SoftwareProductCategory findByPrimaryKey(final Connection conn, boolean forUpdate, final int id) throws SQLException {
		return (SoftwareProductCategory) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM software_product_category spc"
					+ " WHERE spc.id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return SoftwareProductCategoryDAO.this.newSoftwareProductCategory(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public SoftwareProductCategory findByPrimaryKey(Connection conn, int id) throws SQLException {
		return findByPrimaryKey(conn, false, id);
	}

	private SoftwareProductCategory findByName(final Connection conn, boolean forUpdate, final String name) throws SQLException {
		return (SoftwareProductCategory) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM software_product_category spc"
					+ " WHERE spc.name = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setString(1, name);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return SoftwareProductCategoryDAO.this.newSoftwareProductCategory(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public SoftwareProductCategory findByName(Connection conn, String name) throws SQLException {
		return findByName(conn, false, name);
	}

	private Collection findAll(final Connection conn, boolean forUpdate) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM software_product_category spc"
					+ " ORDER BY spc.name";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {

			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return SoftwareProductCategoryDAO.this.newSoftwareProductCategory(conn, rset);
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
					+ " FROM software_product_category spc"
					+ " WHERE spc.parent_category_id IS NULL"
					+ " ORDER BY spc.name";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {

			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return SoftwareProductCategoryDAO.this.newSoftwareProductCategory(conn, rset);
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
					+ " FROM software_product_category spc"
					+ " WHERE spc.parent_category_id = ?"
					+ " ORDER BY spc.name";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				SqlStatementTemplate.setInteger(stmt, 1, parentCategoryId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return SoftwareProductCategoryDAO.this.newSoftwareProductCategory(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByParentCategoryId(Connection conn, Integer parentCategoryId) throws SQLException {
		return findByParentCategoryId(conn, false, parentCategoryId);
	}


}
