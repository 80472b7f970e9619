package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.SNMPCredentials;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Data access for SNMP community credentials: a credentials_pep row plus a credentials_snmp row with
 * the same id.
 */
public class SNMPCredentialsDAO implements com.quasavio.kanaha.datacentermodel.dao.SNMPCredentialsDAO {

	/**
	 * Fields constant used for inner sql. newObject reads them by position.
	 */
	protected static final String FIELDS
		= " ucred.credentials_type_id"
		+ " ,ucred.pep_id"
		+ " ,ucred.search_key"
		+ " ,scred.community"
		+ " ,scred.id"
		;

	/**
	 * Create a SNMPCredentials object from the current row of the resultset
	 */
	protected SNMPCredentials newSNMPCredentials(Connection conn, ResultSet rset) throws SQLException {
		SNMPCredentials newObject = new SNMPCredentials();

		newObject.setCredentialsTypeId(rset.getInt(1));
		newObject.setProtocolEndPointId(rset.getInt(2));
		newObject.setSearchKey(rset.getString(3));
		newObject.setCommunity(rset.getString(4));
		newObject.setId(rset.getInt(5));

		return newObject;
	}

	/**
	 * Bind the columns of a SNMPCredentials to a PreparedStatement. The id goes last, for both the insert and the update.
	 */
	protected void bindSNMPCredentials(PreparedStatement stmt, int id, SNMPCredentials value) throws SQLException {
		stmt.setString(1, value.getCommunity());
		stmt.setInt(2, id);
	}

	protected void bindUcred(PreparedStatement stmt, int id, SNMPCredentials value) throws SQLException {
		stmt.setInt(1, value.getCredentialsTypeId());
		stmt.setInt(2, value.getProtocolEndPointId());
		stmt.setString(3, value.getSearchKey());
		stmt.setInt(4, id);
	}

	/**
	 * Insert a new SNMPCredentials. A negative id draws the next value from sq_credentials.
	 */
	public int insert(Connection conn, final SNMPCredentials value) throws SQLException {
		final int id = (value.getId() >= 0) ? value.getId() : DatabaseHelper.getNextId(conn, "sq_credentials");
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " INSERT INTO credentials_pep (credentials_type_id, pep_id, search_key, id)"
					+ "  VALUES ( ?, ?, ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				SNMPCredentialsDAO.this.bindUcred(stmt, id, value);
			}
		}.update();
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " INSERT INTO credentials_snmp (community, id)"
					+ "  VALUES ( ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				SNMPCredentialsDAO.this.bindSNMPCredentials(stmt, id, value);
			}
		}.update();
		return id;
	}

	/**
	 * Update a SNMPCredentials, keyed on its id
	 */
	public void update(Connection conn, final SNMPCredentials value) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " UPDATE credentials_snmp SET community = ?"
					+ "  WHERE id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				SNMPCredentialsDAO.this.bindSNMPCredentials(stmt, value.getId(), value);
			}
		}.update();
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " UPDATE credentials_pep SET credentials_type_id = ?, pep_id = ?, search_key = ?"
					+ "  WHERE id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				SNMPCredentialsDAO.this.bindUcred(stmt, value.getId(), value);
			}
		}.update();
	}

	/**
	 * Delete a SNMPCredentials
	 */
	public void delete(Connection conn, final int id) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " DELETE FROM credentials_snmp WHERE id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}
		}.update();
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " DELETE FROM credentials_pep WHERE id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}
		}.update();
	}

	private SNMPCredentials findById(final Connection conn, boolean forUpdate, final int id) throws SQLException {
		return (SNMPCredentials) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM credentials_snmp scred, credentials_pep ucred"
					+ " WHERE scred.id = ? AND scred.id = ucred.id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return SNMPCredentialsDAO.this.newSNMPCredentials(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public SNMPCredentials findById(Connection conn, int id) throws SQLException {
		return findById(conn, false, id);
	}

	private Collection findByProtocolEndPoint(final Connection conn, boolean forUpdate, final int protocolEndPointId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM credentials_snmp scred, credentials_pep ucred"
					+ " WHERE ucred.pep_id = ? AND scred.id = ucred.id"
					+ " ORDER BY scred.id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, protocolEndPointId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return SNMPCredentialsDAO.this.newSNMPCredentials(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByProtocolEndPoint(Connection conn, int protocolEndPointId) throws SQLException {
		return findByProtocolEndPoint(conn, false, protocolEndPointId);
	}

	private SNMPCredentials findByProtocolEndPointAndCommunity(final Connection conn, boolean forUpdate, final int protocolEndPointId, final String community) throws SQLException {
		return (SNMPCredentials) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM credentials_snmp scred, credentials_pep ucred"
					+ " WHERE ucred.pep_id = ? AND scred.community = ? AND scred.id = ucred.id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, protocolEndPointId);
				stmt.setString(2, community);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return SNMPCredentialsDAO.this.newSNMPCredentials(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public SNMPCredentials findByProtocolEndPointAndCommunity(Connection conn, int protocolEndPointId, String community) throws SQLException {
		return findByProtocolEndPointAndCommunity(conn, false, protocolEndPointId, community);
	}


}
