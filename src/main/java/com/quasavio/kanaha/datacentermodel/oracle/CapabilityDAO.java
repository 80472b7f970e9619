/*
 * Maps rows of the capability table to Capability objects and back, using plain JDBC statements on
 * a connection the caller supplies. Each public method builds an anonymous SqlStatementTemplate
 * that supplies the SQL text, the parameter binding and, for queries, the row mapping; then it
 * calls update(), select() or selectOne(). Writes share bindCp for their parameters, and reads
 * share FIELDS as the select list, with newCapability reading that list by column position. Each
 * public finder delegates to a private variant with forUpdate set to false.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.Capability;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Data Access Object for capability table
 */
public class CapabilityDAO implements com.quasavio.kanaha.datacentermodel.dao.CapabilityDAO {

	/**
	 * All fields in the capability table
	 */
	protected static final String FIELDS
			= " cp.capability_id ,cp.module_id ,cp.name_id ,cp.value";

	/**
	 * Construct Capability from data in ResultSet
	 */
	protected Capability newCapability(Connection conn, ResultSet rset)
			throws SQLException {
		Capability newObject = new Capability();

		// Columns are read by position, and 1 to 4 follow the order of FIELDS (capability_id,
		// module_id, name_id, value). Reordering FIELDS without changing these indexes would put
		// values into the wrong setters.
		newObject.setCapabilityId(rset.getInt(1));
		newObject.setSoftwareModuleId(rset.getInt(2));
		newObject.setNameId(rset.getInt(3));
		newObject.setValue(rset.getString(4));
		return newObject;
	}

	/**
	 * Set all fields for INSERT/UPDATE statements.
	 * 
	 * @param stmt
	 * @param capabilityId
	 * @param value
	 * @throws SQLException
	 */
	protected void bindCp(
			PreparedStatement stmt,
			int capabilityId,
			Capability value)
			throws SQLException {
		// The order module_id, name_id, value, capability_id fits both the INSERT and the UPDATE.
		// The INSERT lists capability_id as its last column, and the UPDATE binds it in the WHERE
		// clause after the three SET values. For module 7, name 3, value "x" and id 42, parameters
		// 1 to 4 become 7, 3, "x", 42. The id comes in as an argument instead of from value, so
		// insert can pass an id it has just generated.
		int _nextParam = 1;
		stmt.setInt(_nextParam++, value.getSoftwareModuleId());
		stmt.setInt(_nextParam++, value.getNameId());
		stmt.setString(_nextParam++, value.getValue());
		stmt.setInt(_nextParam++, capabilityId);
	}



	/**
	 * Insert all details of value object in to the database table
	 */
	public int insert(
			Connection conn,
			final Capability value) throws SQLException {
		// A non-negative id on the value object is kept as it is, including 0. A negative id such
		// as -1 makes the method take the next number from the sq_requirement_id sequence. The
		// chosen id is returned, but nothing here writes it back onto the value object.
		final int capabilityId = (value.getCapabilityId() >= 0
				? value.getCapabilityId()
				: DatabaseHelper.getNextId(
					conn,
					"sq_requirement_id"));
		new SqlStatementTemplate(conn) {

			protected String getSql() {
				return " INSERT INTO capability ("
					+ "    module_id,"
					+ "    name_id,"
					+ "    value,"
					+ "    capability_id"
					+ " ) VALUES ( ?, ?, ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt)
					throws SQLException {
				// The anonymous class captures capabilityId and value, which is why both are
				// declared final.
				bindCp(stmt, capabilityId, value);
			}
		}.update();
		return capabilityId;
	}

	/**
	 * Set all details of value object in to the database table
	 */
	public void update(
			Connection conn,
			final Capability value) throws SQLException {
		new SqlStatementTemplate(conn) {

			protected String getSql() {
				return " UPDATE capability"
					+ " SET"
					+ "    module_id = ?,"
					+ "    name_id = ?,"
					+ "    value = ?"
					+ " WHERE"
					+ "     capability_id = ?";
			}

			protected void bindParams(PreparedStatement stmt)
					throws SQLException {
				// The row to change is chosen by the id already on the value object, and no id is
				// generated. If no row has that id, the UPDATE statement matches nothing.
				bindCp(stmt, value.getCapabilityId(), value);
			}
		}.update();
	}

	/**
	 * Delete value object from the database table
	 */
	public void delete(Connection conn, final int capabilityId)
			throws SQLException {
		new SqlStatementTemplate(conn) {

			protected String getSql() {
				return " DELETE FROM capability"
					+ " WHERE"
					+ "    capability_id = ?";
			}

			protected void bindParams(PreparedStatement stmt)
					throws SQLException {
				stmt.setInt(1, capabilityId);
			}
		}.update();
	}

	/**
	 * Fetch details for object from the database table
	 */
	private Capability findByPrimaryKey(
			Connection conn,
			boolean forUpdate,
			final int capabilityId) throws SQLException {
		// forUpdate is handed straight to selectOne. The public overload always passes false.
		return (Capability) new SqlStatementTemplate(conn) {

			protected String getSql() {
				return " SELECT"
					+ FIELDS
					+ " FROM"
					+ "    capability cp"
					+ " WHERE"
					+ "    cp.capability_id = ?";
			}

			protected void bindParams(PreparedStatement stmt)
					throws SQLException {
				stmt.setInt(1, capabilityId);
			}

			protected Object getValueObject(ResultSet rset)
					throws SQLException {
				// Each fetched row becomes a Capability through newCapability, which depends on
				// FIELDS being the select list.
				return newCapability(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	/**
	 * Fetch details for object from the database table
	 */
	public Capability findByPrimaryKey(Connection conn, int capabilityId)
			throws SQLException {
		return findByPrimaryKey(conn, false, capabilityId);
	}

	/**
	 * Fetch details for objects from the database table
	 */
	private Collection findBySoftwareModuleId(
			Connection conn,
			boolean forUpdate,
			final int softwareModuleId) throws SQLException {
		return new SqlStatementTemplate(conn) {

			protected String getSql() {
				// Matches on module_id and orders by capability_id, so the same data always comes
				// back in the same order.
				return " SELECT"
					+ FIELDS
					+ " FROM"
					+ "    capability cp"
					+ " WHERE"
					+ "    cp.module_id = ?"
					+ " ORDER BY cp.capability_id";
			}

			protected void bindParams(PreparedStatement stmt)
					throws SQLException {
				stmt.setInt(1, softwareModuleId);
			}

			protected Object getValueObject(ResultSet rset)
					throws SQLException {
				return newCapability(conn, rset);
			}
		}.select(forUpdate);
	}

	/**
	 * Fetch details for objects from the database table
	 */
	public Collection findBySoftwareModuleId(
			Connection conn,
			int softwareModuleId) throws SQLException {
		return findBySoftwareModuleId(conn, false, softwareModuleId);
	}

	/**
	 * Fetch details for objects from the database table
	 */
	private Collection findByNameId(
			Connection conn,
			boolean forUpdate,
			final int nameId) throws SQLException {
		return new SqlStatementTemplate(conn) {

			protected String getSql() {
				return " SELECT"
					+ FIELDS
					+ " FROM"
					+ "    capability cp"
					+ " WHERE"
					+ "    cp.name_id = ?"
					+ " ORDER BY cp.capability_id";
			}

			protected void bindParams(PreparedStatement stmt)
					throws SQLException {
				stmt.setInt(1, nameId);
			}

			protected Object getValueObject(ResultSet rset)
					throws SQLException {
				return newCapability(conn, rset);
			}
		}.select(forUpdate);
	}

	/**
	 * Fetch details for objects from the database table
	 */
	public Collection findByNameId(Connection conn, int nameId)
			throws SQLException {
		return findByNameId(conn, false, nameId);
	}

	/**
	 * Fetch details for object from the database table
	 */
	private Capability findBySoftwareIdAndRequirementNameId(
			Connection conn,
			boolean forUpdate,
			final int softwareModuleId,
			final int nameId) throws SQLException {
		return (Capability) new SqlStatementTemplate(conn) {

			protected String getSql() {
				// Both module_id and name_id must match. Unlike findBySoftwareModuleId, the result
				// goes through selectOne, so a single Capability is returned instead of a
				// Collection.
				return " SELECT"
					+ FIELDS
					+ " FROM"
					+ "    capability cp"
					+ " WHERE"
					+ "    cp.module_id = ?"
					+ "    AND cp.name_id = ?";
			}

			protected void bindParams(PreparedStatement stmt)
					throws SQLException {
				// Parameter 1 is the module and parameter 2 is the name, in the order the WHERE
				// clause lists them.
				stmt.setInt(1, softwareModuleId);
				stmt.setInt(2, nameId);
			}

			protected Object getValueObject(ResultSet rset)
					throws SQLException {
				return newCapability(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	/**
	 * Fetch details for object from the database table
	 */
	public Capability findBySoftwareIdAndRequirementNameId(
			Connection conn,
			int softwareModuleId,
			int nameId) throws SQLException {
		return findBySoftwareIdAndRequirementNameId(
			conn,
			false,
			softwareModuleId,
			nameId);
	}

	/**
	 * Fetch details for objects from the database table
	 */
	private Collection findAll(Connection conn, boolean forUpdate)
			throws SQLException {
		return new SqlStatementTemplate(conn) {

			protected String getSql() {
				return " SELECT"
					+ FIELDS
					+ " FROM"
					+ "    capability cp"
					+ " ORDER BY cp.capability_id";
			}

			// The query has no placeholders, so there is nothing to bind.
			protected void bindParams(PreparedStatement stmt)
					throws SQLException {
			}

			protected Object getValueObject(ResultSet rset)
					throws SQLException {
				return newCapability(conn, rset);
			}
		}.select(forUpdate);
	}

	/**
	 * Fetch details for objects from the database table
	 */
	public Collection findAll(Connection conn) throws SQLException {
		return findAll(conn, false);
	}
}
