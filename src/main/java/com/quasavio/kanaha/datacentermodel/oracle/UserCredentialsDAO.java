package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.UserCredentials;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Read access to the credentials of every kind through their common credentials_pep row. The kind
 * specific DAOs (password, RSA, SNMP) read and write the full rows.
 */
public class UserCredentialsDAO implements com.quasavio.kanaha.datacentermodel.dao.UserCredentialsDAO {

	/**
	 * Fields constant used for inner sql. newObject reads them by position.
	 */
	protected static final String FIELDS
		= " ucred.credentials_type_id"
		+ " ,ucred.pep_id"
		+ " ,ucred.search_key"
		+ " ,ucred.id"
		;

	/**
	 * Create a UserCredentials object from the current row of the resultset
	 */
	protected UserCredentials newUserCredentials(Connection conn, ResultSet rset) throws SQLException {
		UserCredentials newObject = new UserCredentials();

		newObject.setCredentialsTypeId(rset.getInt(1));
		newObject.setProtocolEndPointId(rset.getInt(2));
		newObject.setSearchKey(rset.getString(3));
		newObject.setId(rset.getInt(4));

		return newObject;
	}

	private UserCredentials findById(final Connection conn, boolean forUpdate, final int id) throws SQLException {
		return (UserCredentials) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM credentials_pep ucred"
					+ " WHERE ucred.id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return UserCredentialsDAO.this.newUserCredentials(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public UserCredentials findById(Connection conn, int id) throws SQLException {
		return findById(conn, false, id);
	}

	private Collection findAll(final Connection conn, boolean forUpdate) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM credentials_pep ucred"
					+ " ORDER BY ucred.id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {

			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return UserCredentialsDAO.this.newUserCredentials(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findAll(Connection conn) throws SQLException {
		return findAll(conn, false);
	}

	private Collection findByProtocolEndPoint(final Connection conn, boolean forUpdate, final int protocolEndPointId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM credentials_pep ucred"
					+ " WHERE ucred.pep_id = ?"
					+ " ORDER BY ucred.id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, protocolEndPointId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return UserCredentialsDAO.this.newUserCredentials(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByProtocolEndPoint(Connection conn, int protocolEndPointId) throws SQLException {
		return findByProtocolEndPoint(conn, false, protocolEndPointId);
	}

	private UserCredentials findByProtocolEndPointAndSearchKey(final Connection conn, boolean forUpdate, final int protocolEndPointId, final String searchKey) throws SQLException {
		return (UserCredentials) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM credentials_pep ucred"
					+ " WHERE ucred.pep_id = ? AND ucred.search_key = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, protocolEndPointId);
				stmt.setString(2, searchKey);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return UserCredentialsDAO.this.newUserCredentials(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public UserCredentials findByProtocolEndPointAndSearchKey(Connection conn, int protocolEndPointId, String searchKey) throws SQLException {
		return findByProtocolEndPointAndSearchKey(conn, false, protocolEndPointId, searchKey);
	}


}
