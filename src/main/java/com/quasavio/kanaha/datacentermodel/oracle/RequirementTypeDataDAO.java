package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.RequirementTypeData;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Data access for the requirement types of software modules (OS, hardware, database ...).
 */
public class RequirementTypeDataDAO implements com.quasavio.kanaha.datacentermodel.dao.RequirementTypeDataDAO {

	/**
	 * Fields constant used for inner sql. newObject reads them by position.
	 */
	protected static final String FIELDS
		= " rtype.value"
		+ " ,rtype.type_id"
		;

	/**
	 * Create a RequirementTypeData object from the current row of the resultset
	 */
	protected RequirementTypeData newRequirementTypeData(Connection conn, ResultSet rset) throws SQLException {
		RequirementTypeData newObject = new RequirementTypeData();

		newObject.setValue(rset.getString(1));
		newObject.setTypeId(rset.getInt(2));

		return newObject;
	}

	/**
	 * Bind the columns of a RequirementTypeData to a PreparedStatement. The id goes last, for both the insert and the update.
	 */
	protected void bindRequirementTypeData(PreparedStatement stmt, int id, RequirementTypeData value) throws SQLException {
		stmt.setString(1, value.getValue());
		stmt.setInt(2, id);
	}

	/**
	 * Insert a new RequirementTypeData. A negative id draws the next value from sq_requirement_id.
	 */
	public int insert(Connection conn, final RequirementTypeData value) throws SQLException {
		final int id = (value.getTypeId() >= 0) ? value.getTypeId() : DatabaseHelper.getNextId(conn, "sq_requirement_id");
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " INSERT INTO requirement_type (value, type_id)"
					+ "  VALUES ( ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				RequirementTypeDataDAO.this.bindRequirementTypeData(stmt, id, value);
			}
		}.update();
		return id;
	}

	/**
	 * Update a RequirementTypeData, keyed on its id
	 */
	public void update(Connection conn, final RequirementTypeData value) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " UPDATE requirement_type SET value = ?"
					+ "  WHERE type_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				RequirementTypeDataDAO.this.bindRequirementTypeData(stmt, value.getTypeId(), value);
			}
		}.update();
	}

	/**
	 * Delete a RequirementTypeData
	 */
	public void delete(Connection conn, final int id) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " DELETE FROM requirement_type WHERE type_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}
		}.update();
	}

	private RequirementTypeData findByPrimaryKey(final Connection conn, boolean forUpdate, final int typeId) throws SQLException {
		return (RequirementTypeData) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM requirement_type rtype"
					+ " WHERE rtype.type_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, typeId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return RequirementTypeDataDAO.this.newRequirementTypeData(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public RequirementTypeData findByPrimaryKey(Connection conn, int typeId) throws SQLException {
		return findByPrimaryKey(conn, false, typeId);
	}

	private Collection findAll(final Connection conn, boolean forUpdate) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM requirement_type rtype"
					+ " ORDER BY rtype.value";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {

			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return RequirementTypeDataDAO.this.newRequirementTypeData(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findAll(Connection conn) throws SQLException {
		return findAll(conn, false);
	}

	private RequirementTypeData findByRequirementType(final Connection conn, boolean forUpdate, final String value) throws SQLException {
		return (RequirementTypeData) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM requirement_type rtype"
					+ " WHERE rtype.value = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setString(1, value);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return RequirementTypeDataDAO.this.newRequirementTypeData(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public RequirementTypeData findByRequirementType(Connection conn, String value) throws SQLException {
		return findByRequirementType(conn, false, value);
	}


}
