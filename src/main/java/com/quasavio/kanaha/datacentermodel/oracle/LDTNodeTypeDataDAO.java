/*
 * Reads and writes rows of the ldtnode_type table, mapping each row to an LDTNodeTypeData that
 * holds a type id and a string value. Every public operation builds an anonymous
 * SqlStatementTemplate. The template supplies the SQL text, binds the parameters and, for queries,
 * turns each result row into an object through newLDTNodeTypeData. Insert and update share bindLt,
 * so the placeholder order of both statements has to match it. Each lookup is a private variant
 * taking a forUpdate flag, wrapped by a public method that passes false.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.LDTNodeTypeData;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class LDTNodeTypeDataDAO implements com.quasavio.kanaha.datacentermodel.dao.LDTNodeTypeDataDAO {
	/**
	 * Column list shared by all three SELECTs; its order fixes the positions newLDTNodeTypeData
	 * reads, so type_id must stay first and value second.
	 */
	protected static final String FIELDS = " lt.type_id   " + ",lt.value   ";

	/**
	 * Builds one object from the current row by position, following FIELDS: column 1 is the type
	 * id and column 2 the string value.
	 */
	protected LDTNodeTypeData newLDTNodeTypeData(final Connection conn, final ResultSet rset) throws SQLException {
		final LDTNodeTypeData newObject = new LDTNodeTypeData();
		int index = 1;
		newObject.setTypeId(rset.getInt(index++));
		newObject.setValue(rset.getString(index++));
		return newObject;
	}

	/**
	 * Binds the value at position 1 and the id at position 2. This fits both the INSERT column
	 * list (value, type_id) and the UPDATE (SET value = ? WHERE type_id = ?), so changing the
	 * order here breaks both statements.
	 */
	protected void bindLt(final PreparedStatement stmt, final int typeId, final LDTNodeTypeData value) throws SQLException {
		int index = 1;
		stmt.setString(index++, value.getValue());
		stmt.setInt(index++, typeId);
	}

	public int insert(final Connection conn, final LDTNodeTypeData value) throws SQLException {
		// A negative id asks DatabaseHelper.getNextId for a new one, passing the sequence name
		// sq_ap_type; zero or more is kept as given. For example, typeId -1 takes the next id
		// while typeId 7 inserts row 7, and the id actually used is returned.
		final int typeId = value.getTypeId() >= 0 ? value.getTypeId() : DatabaseHelper.getNextId(conn, "sq_ap_type");
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " INSERT INTO ldtnode_type (   "
						+ " value   "
						+ ",type_id   "
						+ ") VALUES ( ?, ?  )";
			}
			protected void bindParams(PreparedStatement stmt) throws SQLException {
				bindLt(stmt, typeId, value);
			}
		}.update();
		return typeId;
	}

	public void update(final Connection conn, final LDTNodeTypeData value) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " UPDATE ldtnode_type SET   "
					+ " value = ?  "
					+ " WHERE    "
					+ " type_id = ? ";
			}
			protected void bindParams(PreparedStatement stmt) throws SQLException {
				// The id comes from the object itself, so the row changed is the one whose type_id
				// equals value.getTypeId().
				bindLt(stmt, value.getTypeId(), value);
			}
		}.update();
	}

	public void delete(final Connection conn, final int typeId) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " DELETE FROM ldtnode_type WHERE   "
					+ " type_id = ? ";
			}
			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, typeId);
			}
		}.update();
	}

	private LDTNodeTypeData findByPrimaryKey(final Connection conn, final boolean forUpdate, final int typeId) throws SQLException {
		return (LDTNodeTypeData) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT  "
					+ FIELDS
					+ " FROM    ldtnode_type lt WHERE    "
					+ " lt.type_id = ? ";
			}
			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, typeId);
			}
			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newLDTNodeTypeData(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public LDTNodeTypeData findByPrimaryKey(final Connection conn, final int typeId) throws SQLException {
		return findByPrimaryKey(conn, false, typeId);
	}

	/**
	 * Looks up the row whose value column equals the given string, using the same column list and
	 * row mapping as the id lookup, with selectOne producing the single result.
	 */
	private LDTNodeTypeData findByLDTNodeType(final Connection conn, final boolean forUpdate, final String value) throws SQLException {
		return (LDTNodeTypeData) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT  "
					+ FIELDS
					+ " FROM    ldtnode_type lt WHERE    "
					+ " lt.value = ? ";
			}
			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setString(1, value);
			}
			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newLDTNodeTypeData(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public LDTNodeTypeData findByLDTNodeType(final Connection conn, final String value) throws SQLException {
		return findByLDTNodeType(conn, false, value);
	}

	private Collection findAll(final Connection conn, final boolean forUpdate) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT  "
					+ FIELDS
					+ " FROM    ldtnode_type lt ORDER BY lt.type_id";
			}
			// The query has no placeholders, so there is nothing to bind; rows come back sorted by
			// type_id.
			protected void bindParams(PreparedStatement stmt) throws SQLException {}
			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newLDTNodeTypeData(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findAll(final Connection conn) throws SQLException {
		return findAll(conn, false);
	}

}
