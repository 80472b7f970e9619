package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.AddressSpace;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Data access for address spaces: the named, separately routed IP spaces subnetworks belong to.
 */
public class AddressSpaceDAO implements com.quasavio.kanaha.datacentermodel.dao.AddressSpaceDAO {

	/**
	 * Fields constant used for inner sql. newObject reads them by position.
	 */
	protected static final String FIELDS
		= " aspace.name"
		+ " ,aspace.address_space_id"
		;

	/**
	 * Create a AddressSpace object from the current row of the resultset
	 */
	protected AddressSpace newAddressSpace(Connection conn, ResultSet rset) throws SQLException {
		AddressSpace newObject = new AddressSpace();

		newObject.setName(rset.getString(1));
		newObject.setAddressSpaceId(rset.getInt(2));

		return newObject;
	}

	/**
	 * Bind the columns of a AddressSpace to a PreparedStatement. The id goes last, for both the insert and the update.
	 */
	protected void bindAddressSpace(PreparedStatement stmt, int id, AddressSpace value) throws SQLException {
		stmt.setString(1, value.getName());
		stmt.setInt(2, id);
	}

	/**
	 * Insert a new AddressSpace. A negative id draws the next value from sq_object_id.
	 */
	public int insert(Connection conn, final AddressSpace value) throws SQLException {
		final int id = (value.getAddressSpaceId() >= 0) ? value.getAddressSpaceId() : DatabaseHelper.getNextId(conn, "sq_object_id");
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " INSERT INTO address_space (name, address_space_id)"
					+ "  VALUES ( ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				AddressSpaceDAO.this.bindAddressSpace(stmt, id, value);
			}
		}.update();
		return id;
	}

	private AddressSpace findByPrimaryKey(final Connection conn, boolean forUpdate, final int id) throws SQLException {
		return (AddressSpace) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM address_space aspace"
					+ " WHERE aspace.address_space_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return AddressSpaceDAO.this.newAddressSpace(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public AddressSpace findByPrimaryKey(Connection conn, int id) throws SQLException {
		return findByPrimaryKey(conn, false, id);
	}

	private AddressSpace findByName(final Connection conn, boolean forUpdate, final String name) throws SQLException {
		return (AddressSpace) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM address_space aspace"
					+ " WHERE aspace.name = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setString(1, name);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return AddressSpaceDAO.this.newAddressSpace(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public AddressSpace findByName(Connection conn, String name) throws SQLException {
		return findByName(conn, false, name);
	}


}
