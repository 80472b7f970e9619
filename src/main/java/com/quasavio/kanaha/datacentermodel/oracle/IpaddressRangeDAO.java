package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.IpaddressRange;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Data access for the address ranges of a subnetwork that the IP address manager may hand out.
 */
public class IpaddressRangeDAO implements com.quasavio.kanaha.datacentermodel.dao.IpaddressRangeDAO {

	/**
	 * Fields constant used for inner sql. newObject reads them by position.
	 */
	protected static final String FIELDS
		= " iprange.subnetwork_id"
		+ " ,iprange.from_address"
		+ " ,iprange.to_address"
		+ " ,iprange.id"
		;

	/**
	 * Create a IpaddressRange object from the current row of the resultset
	 */
	protected IpaddressRange newIpaddressRange(Connection conn, ResultSet rset) throws SQLException {
		IpaddressRange newObject = new IpaddressRange();

		newObject.setSubnetworkId(rset.getInt(1));
		newObject.setFromAddress(rset.getString(2));
		newObject.setToAddress(rset.getString(3));
		newObject.setId(rset.getInt(4));

		return newObject;
	}

	/**
	 * Bind the columns of a IpaddressRange to a PreparedStatement. The id goes last, for both the insert and the update.
	 */
	protected void bindIpaddressRange(PreparedStatement stmt, int id, IpaddressRange value) throws SQLException {
		stmt.setInt(1, value.getSubnetworkId());
		stmt.setString(2, value.getFromAddress());
		stmt.setString(3, value.getToAddress());
		stmt.setInt(4, id);
	}

	/**
	 * Insert a new IpaddressRange. A negative id draws the next value from sq_object_id.
	 */
	public int insert(Connection conn, final IpaddressRange value) throws SQLException {
		final int id = (value.getId() >= 0) ? value.getId() : DatabaseHelper.getNextId(conn, "sq_object_id");
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " INSERT INTO ipaddress_range (subnetwork_id, from_address, to_address, id)"
					+ "  VALUES ( ?, ?, ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				IpaddressRangeDAO.this.bindIpaddressRange(stmt, id, value);
			}
		}.update();
		return id;
	}

	/**
	 * Delete a IpaddressRange
	 */
	public void delete(Connection conn, final int id) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " DELETE FROM ipaddress_range WHERE id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}
		}.update();
	}

	private IpaddressRange findByPrimaryKey(final Connection conn, boolean forUpdate, final int id) throws SQLException {
		return (IpaddressRange) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM ipaddress_range iprange"
					+ " WHERE iprange.id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return IpaddressRangeDAO.this.newIpaddressRange(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public IpaddressRange findByPrimaryKey(Connection conn, int id) throws SQLException {
		return findByPrimaryKey(conn, false, id);
	}

	private Collection findBySubnetworkId(final Connection conn, boolean forUpdate, final int subnetworkId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM ipaddress_range iprange"
					+ " WHERE iprange.subnetwork_id = ?"
					+ " ORDER BY iprange.id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, subnetworkId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return IpaddressRangeDAO.this.newIpaddressRange(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findBySubnetworkId(Connection conn, int subnetworkId) throws SQLException {
		return findBySubnetworkId(conn, false, subnetworkId);
	}


}
