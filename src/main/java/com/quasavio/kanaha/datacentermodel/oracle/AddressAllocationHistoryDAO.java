/*
 * Maps rows of the ipaddress_history table to AddressAllocationHistory objects and back through
 * plain JDBC. Each row is keyed by subnet id, NIC id and address text. Each operation builds an
 * anonymous SqlStatementTemplate that supplies the SQL and binds its parameters, and for queries
 * turns each row into an object through the shared row mapper. The template then runs the
 * statement with update, select, selectOne or selectFirst. Every finder has a private form taking
 * a forUpdate flag and a public form that passes false, and both writes share one binder whose
 * parameter order their SQL relies on.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.AddressAllocationHistory;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Date;

/**
 * Every public method takes the connection as an argument and the class declares no instance
 * fields, so one instance can serve any connection.
 */
public class AddressAllocationHistoryDAO implements
			com.quasavio.kanaha.datacentermodel.dao.AddressAllocationHistoryDAO {

	/**
	 * Column list shared by every SELECT. Its order is what the positional getters in
	 * newAddressAllocationHistory read, so reordering or inserting a column here shifts every
	 * mapped value. Each entry uses the alias history, so the FROM clauses must keep that alias.
	 */
	protected static final String FIELDS = " history.subnet_id" +
		" ,history.nic_id" +
		" ,history.ipaddress" +
		" ,history.blocked_until" +
		" ,history.last_used";

	/**
	 * Reads the current row by column positions 1 to 5 as laid out in FIELDS. Per JDBC, a NULL id
	 * column comes back as 0 and a NULL timestamp as null.
	 */
	protected AddressAllocationHistory newAddressAllocationHistory(Connection conn, ResultSet rset) throws SQLException {

		AddressAllocationHistory newObject = new AddressAllocationHistory();
		newObject.setSubnetworkId (rset.getInt(1));
		newObject.setNicId (rset.getInt(2));
		newObject.setIpaddress (rset.getString(3));
		newObject.setBlockedUntil (rset.getTimestamp(4));
		newObject.setLastUsed (rset.getTimestamp(5));
		return newObject;
	}

	/**
	 * Binds the two timestamps to slots 1 and 2 and the three key parts to slots 3 to 5. The
	 * insert lists its columns in that same order, and the update puts the timestamps in SET and
	 * the keys in WHERE, which is why one binder serves both. The key parts arrive as separate
	 * arguments, while the timestamps are read from value.
	 */
	protected void bindHistory (PreparedStatement stmt, final int subnetworkId, final int nicId, final String ipaddress, final AddressAllocationHistory value ) throws SQLException {

		SqlStatementTemplate.setDate(stmt, 1, value.getBlockedUntil());
		SqlStatementTemplate.setDate(stmt, 2, value.getLastUsed());
		stmt.setInt(3, subnetworkId);
		stmt.setInt(4, nicId);
		stmt.setString(5, ipaddress);
	}

	/**
	 * Adds one history row with all five columns taken from value.
	 */
	public void insert (Connection conn, final AddressAllocationHistory value) throws SQLException {
		SqlStatementTemplate template = new SqlStatementTemplate (conn) {

			protected String getSql () {
				return " INSERT INTO ipaddress_history" +
					" (" +
					"    blocked_until," +
					"    last_used," +
					"    subnet_id," +
					"    nic_id," +
					"    ipaddress" +
					" ) VALUES ( ?, ?, ?, ?, ? )";
			}

			protected void bindParams (PreparedStatement stmt) throws SQLException {
				// The key parts come from value itself, so the stored key is whatever value holds
				// at this point.
				bindHistory ( stmt, value.getSubnetworkId(), value.getNicId(), value.getIpaddress(), value );
			}
		};
		template.update();
	}
	/**
	 * Rewrites only blocked_until and last_used of the row matching value's three key parts. The
	 * key itself cannot be changed here, and if no row matches, the statement changes nothing.
	 */
	public void update (Connection conn, final AddressAllocationHistory value) throws SQLException {
		SqlStatementTemplate template = new SqlStatementTemplate (conn) {

			protected String getSql () {
				return " UPDATE ipaddress_history" +
					" SET" +
					"    blocked_until = ?," +
					"    last_used = ?" +
					" WHERE" +
					"     subnet_id = ? AND" +
					"    nic_id = ? AND" +
					"    ipaddress = ?";
			}

			protected void bindParams (PreparedStatement stmt) throws SQLException {
				bindHistory ( stmt, value.getSubnetworkId(), value.getNicId(), value.getIpaddress(), value );
			}
		};
		template.update();
	}

	/**
	 * Removes the row with the given subnet, NIC and address, matching all three parts of the key.
	 */
	public void delete (Connection conn, final int subnetworkId, final int nicId, final String ipaddress) throws SQLException {
		SqlStatementTemplate template = new SqlStatementTemplate (conn) {

			protected String getSql () {
				return " DELETE FROM ipaddress_history" +
					" WHERE" +
					"    subnet_id = ? AND" +
					"    nic_id = ? AND" +
					"    ipaddress = ?";
			}

			protected void bindParams (PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, subnetworkId);
				stmt.setInt(2, nicId);
				stmt.setString(3, ipaddress);
			}
		};
		template.update();
	}

	/**
	 * Exact three-column key lookup, read through selectOne with forUpdate passed straight to the
	 * template.
	 */
	private AddressAllocationHistory findByPrimaryKey (Connection conn, final boolean forUpdate, final int subnetworkId, final int nicId, final String ipaddress) throws SQLException {
		SqlStatementTemplate template = new SqlStatementTemplate (conn) {

			protected String getSql () {
				return " SELECT" + FIELDS +
					" FROM" +
					"    ipaddress_history history" +
					" WHERE" +
					"    history.subnet_id = ?" +
					"    AND history.nic_id = ?" +
					"    AND history.ipaddress = ?";
			}

			protected void bindParams (PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, subnetworkId);
				stmt.setInt(2, nicId);
				stmt.setString(3, ipaddress);
			}

			protected Object getValueObject (ResultSet rset) throws SQLException {
				return newAddressAllocationHistory (conn, rset);
			}
		};
		return (AddressAllocationHistory) template.selectOne (forUpdate);
	}

	public  AddressAllocationHistory findByPrimaryKey (Connection conn, final int subnetworkId, final int nicId, final String ipaddress) throws SQLException {
		return findByPrimaryKey (conn, false, subnetworkId, nicId, ipaddress);
	}

	/**
	 * Finds, within one subnet, the least recently used row whose block ended before blockedUntil.
	 * ORDER BY last_used ASC puts the oldest use first and selectFirst takes it. For example, with
	 * rows last used at 09:00 and 10:00, both blocked until before the cutoff, the 09:00 row is
	 * returned. Rows with a NULL blocked_until never pass the < test, so they are never picked.
	 */
	private AddressAllocationHistory findOldestSemiblockedBySubnetworkId (Connection conn, final boolean forUpdate, final int subnetworkId, final Date blockedUntil) throws SQLException {
		SqlStatementTemplate template = new SqlStatementTemplate (conn) {

			protected String getSql () {
				return " SELECT" + FIELDS +
					" FROM" +
					"    ipaddress_history history" +
					" WHERE" +
					"    history.subnet_id = ?" +
					"   AND history.blocked_until < ?" +
					" ORDER BY history.last_used ASC";
			}

			protected void bindParams (PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, subnetworkId);
				SqlStatementTemplate.setDate(stmt, 2, blockedUntil);
			}

			protected Object getValueObject (ResultSet rset) throws SQLException {
				return newAddressAllocationHistory (conn, rset);
			}
		};
		return (AddressAllocationHistory) template.selectFirst (forUpdate);
	}

	public AddressAllocationHistory findOldestSemiblockedBySubnetworkId (Connection conn, final int subnetworkId, final Date blockedUntil) throws SQLException {
		return findOldestSemiblockedBySubnetworkId (conn, false, subnetworkId, blockedUntil);
	}

	/**
	 * All history rows of one subnet, in whatever order the database returns, since the query has
	 * no ORDER BY.
	 */
	private Collection findBySubnetworkId (Connection conn, final boolean forUpdate, final int subnetworkId) throws SQLException {
		SqlStatementTemplate template = new SqlStatementTemplate (conn) {

			protected String getSql () {
				return " SELECT" + FIELDS +
					" FROM" +
					"    ipaddress_history history" +
					" WHERE" +
					"    history.subnet_id = ?";
			}

			protected void bindParams (PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, subnetworkId);
			}

			protected Object getValueObject (ResultSet rset) throws SQLException {
				return newAddressAllocationHistory (conn, rset);
			}
		};
		return template.select (forUpdate);
	}

	public Collection findBySubnetworkId (Connection conn, final int subnetworkId) throws SQLException {
		return findBySubnetworkId (conn, false, subnetworkId);
	}

	/**
	 * All rows for one NIC across every subnet.
	 */
	private Collection findByNicId (Connection conn, final boolean forUpdate, final int nicId) throws SQLException {
		SqlStatementTemplate template = new SqlStatementTemplate (conn) {

			protected String getSql () {
				return " SELECT" + FIELDS +
					" FROM" +
					"    ipaddress_history history" +
					" WHERE" +
					"    history.nic_id = ?";
			}

			protected void bindParams (PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, nicId);
			}

			protected Object getValueObject (ResultSet rset) throws SQLException {
				return newAddressAllocationHistory (conn, rset);
			}
		};
		return template.select (forUpdate);
	}

	public Collection findByNicId (Connection conn, final int nicId) throws SQLException {
		return findByNicId (conn, false, nicId);
	}

	/**
	 * Matches on subnet and address but not NIC. If the same address is stored under several NIC
	 * ids in one subnet, the query yields more than one row, and the result then depends on how
	 * selectOne treats that.
	 */
	private AddressAllocationHistory findBySubnetworkIdAndIpaddress (Connection conn, final boolean forUpdate, final int subnetworkId, final String ipaddress) throws SQLException {
		SqlStatementTemplate template = new SqlStatementTemplate (conn) {

			protected String getSql () {
				return " SELECT" + FIELDS +
					" FROM" +
					"    ipaddress_history history" +
					" WHERE" +
					"    history.subnet_id = ?" +
					"    AND history.ipaddress = ?";
			}

			protected void bindParams (PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, subnetworkId);
				stmt.setString(2, ipaddress);
			}

			protected Object getValueObject (ResultSet rset) throws SQLException {
				return newAddressAllocationHistory (conn, rset);
			}
		};
		return (AddressAllocationHistory) template.selectOne (forUpdate);
	}

	public AddressAllocationHistory findBySubnetworkIdAndIpaddress (Connection conn, final int subnetworkId, final String ipaddress) throws SQLException {
		return findBySubnetworkIdAndIpaddress (conn, false, subnetworkId, ipaddress);
	}

	/**
	 * All rows pairing one subnet with one NIC. It returns a collection because the address is the
	 * remaining key part and may vary.
	 */
	private Collection findBySubnetworkIdAndNicId (Connection conn, final boolean forUpdate, final int subnetworkId, final int nicId) throws SQLException {
		SqlStatementTemplate template = new SqlStatementTemplate (conn) {

			protected String getSql () {
				return " SELECT" + FIELDS +
					" FROM" +
					"    ipaddress_history history" +
					" WHERE" +
					"    history.subnet_id = ?" +
					"    AND history.nic_id = ?";
			}

			protected void bindParams (PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, subnetworkId);
				stmt.setInt(2, nicId);
			}

			protected Object getValueObject (ResultSet rset) throws SQLException {
				return newAddressAllocationHistory (conn, rset);
			}
		};
		return template.select (forUpdate);
	}

	public Collection findBySubnetworkIdAndNicId (Connection conn, final int subnetworkId, final int nicId) throws SQLException {
		return findBySubnetworkIdAndNicId (conn, false, subnetworkId, nicId);
	}

	/**
	 * Rows still blocked at blockedUntil: those whose block ends at or after that moment, plus
	 * those with no end set, which the IS NULL branch adds. Together with
	 * findSemiblockedBySubnetworkId this splits a subnet's rows by the same cutoff. A row whose
	 * blocked_until equals the cutoff exactly lands here, not there.
	 */
	private Collection findBlockedBySubnetworkId (Connection conn, final boolean forUpdate, final int subnetworkId, final Date blockedUntil) throws SQLException {
		SqlStatementTemplate template = new SqlStatementTemplate (conn) {

			protected String getSql () {
				return " SELECT" + FIELDS +
					" FROM" +
					"    ipaddress_history history" +
					" WHERE" +
					"    history.subnet_id = ?" +
					"   AND (history.blocked_until >= ? OR history.blocked_until IS NULL)";
			}

			protected void bindParams (PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, subnetworkId);
				SqlStatementTemplate.setDate(stmt, 2, blockedUntil);
			}

			protected Object getValueObject (ResultSet rset) throws SQLException {
				return newAddressAllocationHistory (conn, rset);
			}
		};
		return template.select (forUpdate);
	}

	public Collection findBlockedBySubnetworkId (Connection conn, final int subnetworkId, final Date blockedUntil) throws SQLException {
		return findBlockedBySubnetworkId (conn, false, subnetworkId, blockedUntil);
	}

	/**
	 * Rows whose block ended strictly before blockedUntil. This is the same filter as
	 * findOldestSemiblockedBySubnetworkId without the ordering or the single-row pick. Rows with a
	 * NULL blocked_until are left out because a comparison with NULL is never true.
	 */
	private Collection findSemiblockedBySubnetworkId (Connection conn, final boolean forUpdate, final int subnetworkId, final Date blockedUntil) throws SQLException {
		SqlStatementTemplate template = new SqlStatementTemplate (conn) {

			protected String getSql () {
				return " SELECT" + FIELDS +
					" FROM" +
					"    ipaddress_history history" +
					" WHERE" +
					"    history.subnet_id = ?" +
					"   AND history.blocked_until < ?";
			}

			protected void bindParams (PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, subnetworkId);
				SqlStatementTemplate.setDate(stmt, 2, blockedUntil);
			}

			protected Object getValueObject (ResultSet rset) throws SQLException {
				return newAddressAllocationHistory (conn, rset);
			}
		};
		return template.select (forUpdate);
	}

	/**
	 * Plain read of the semiblocked rows with forUpdate false, like every other public finder.
	 */
	public Collection findSemiblockedBySubnetworkId (Connection conn, final int subnetworkId, final Date blockedUntil) throws SQLException {
		return findSemiblockedBySubnetworkId (conn, false, subnetworkId, blockedUntil);
	}

}
