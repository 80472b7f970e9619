package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.SupportedRequirementType;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Data access for the requirement types a software module can satisfy.
 */
public class SupportedRequirementTypeDAO implements com.quasavio.kanaha.datacentermodel.dao.SupportedRequirementTypeDAO {

	/**
	 * Fields constant used for inner sql. newObject reads them by position.
	 */
	protected static final String FIELDS
		= " srt.module_id"
		+ " ,srt.value"
		+ " ,srt.type_id"
		;

	/**
	 * Create a SupportedRequirementType object from the current row of the resultset
	 */
	protected SupportedRequirementType newSupportedRequirementType(Connection conn, ResultSet rset) throws SQLException {
		SupportedRequirementType newObject = new SupportedRequirementType();

		newObject.setModuleId(rset.getInt(1));
		newObject.setValue(rset.getString(2));
		newObject.setTypeId(rset.getInt(3));

		return newObject;
	}

	/**
	 * Bind the columns of a SupportedRequirementType to a PreparedStatement. The id goes last, for both the insert and the update.
	 */
	protected void bindSupportedRequirementType(PreparedStatement stmt, int id, SupportedRequirementType value) throws SQLException {
		stmt.setInt(1, value.getModuleId());
		stmt.setString(2, value.getValue());
		stmt.setInt(3, id);
	}

	/**
	 * Insert a new SupportedRequirementType. A negative id draws the next value from sq_requirement_id.
	 */
	public int insert(Connection conn, final SupportedRequirementType value) throws SQLException {
		final int id = (value.getTypeId() >= 0) ? value.getTypeId() : DatabaseHelper.getNextId(conn, "sq_requirement_id");
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " INSERT INTO supported_requirement_type (module_id, value, type_id)"
					+ "  VALUES ( ?, ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				SupportedRequirementTypeDAO.this.bindSupportedRequirementType(stmt, id, value);
			}
		}.update();
		return id;
	}

	/**
	 * Update a SupportedRequirementType, keyed on its id
	 */
	public void update(Connection conn, final SupportedRequirementType value) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " UPDATE supported_requirement_type SET module_id = ?, value = ?"
					+ "  WHERE type_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				SupportedRequirementTypeDAO.this.bindSupportedRequirementType(stmt, value.getTypeId(), value);
			}
		}.update();
	}

	/**
	 * Delete a SupportedRequirementType
	 */
	public void delete(Connection conn, final int id) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " DELETE FROM supported_requirement_type WHERE type_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}
		}.update();
	}

	private SupportedRequirementType findByPrimaryKey(final Connection conn, boolean forUpdate, final int typeId) throws SQLException {
		return (SupportedRequirementType) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM supported_requirement_type srt"
					+ " WHERE srt.type_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, typeId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return SupportedRequirementTypeDAO.this.newSupportedRequirementType(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public SupportedRequirementType findByPrimaryKey(Connection conn, int typeId) throws SQLException {
		return findByPrimaryKey(conn, false, typeId);
	}

	private Collection findBySoftwareModule(final Connection conn, boolean forUpdate, final int moduleId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM supported_requirement_type srt"
					+ " WHERE srt.module_id = ?"
					+ " ORDER BY srt.type_id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, moduleId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return SupportedRequirementTypeDAO.this.newSupportedRequirementType(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findBySoftwareModule(Connection conn, int moduleId) throws SQLException {
		return findBySoftwareModule(conn, false, moduleId);
	}

	private SupportedRequirementType findBySoftwareModuleAndTypeValue(final Connection conn, boolean forUpdate, final int moduleId, final String value) throws SQLException {
		return (SupportedRequirementType) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM supported_requirement_type srt"
					+ " WHERE srt.module_id = ? AND srt.value = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, moduleId);
				stmt.setString(2, value);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return SupportedRequirementTypeDAO.this.newSupportedRequirementType(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public SupportedRequirementType findBySoftwareModuleAndTypeValue(Connection conn, int moduleId, String value) throws SQLException {
		return findBySoftwareModuleAndTypeValue(conn, false, moduleId, value);
	}


}
