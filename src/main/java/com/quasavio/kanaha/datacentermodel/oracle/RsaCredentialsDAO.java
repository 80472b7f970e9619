package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.RsaCredentials;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Data access for RSA key credentials: a credentials_pep row plus a credentials_rsa row with the same
 * id.
 */
public class RsaCredentialsDAO implements com.quasavio.kanaha.datacentermodel.dao.RsaCredentialsDAO {

	/**
	 * Fields constant used for inner sql. newObject reads them by position.
	 */
	protected static final String FIELDS
		= " ucred.credentials_type_id"
		+ " ,ucred.pep_id"
		+ " ,ucred.search_key"
		+ " ,rcred.user_name"
		+ " ,rcred.pass_phrase"
		+ " ,rcred.private_key"
		+ " ,rcred.public_key"
		+ " ,rcred.id"
		;

	/**
	 * Create a RsaCredentials object from the current row of the resultset
	 */
	protected RsaCredentials newRsaCredentials(Connection conn, ResultSet rset) throws SQLException {
		RsaCredentials newObject = new RsaCredentials();

		newObject.setCredentialsTypeId(rset.getInt(1));
		newObject.setProtocolEndPointId(rset.getInt(2));
		newObject.setSearchKey(rset.getString(3));
		newObject.setUsername(rset.getString(4));
		newObject.setPassPhrase(rset.getString(5));
		newObject.setPrivateKey(rset.getString(6));
		newObject.setPublicKey(rset.getString(7));
		newObject.setId(rset.getInt(8));

		return newObject;
	}

	/**
	 * Bind the columns of a RsaCredentials to a PreparedStatement. The id goes last, for both the insert and the update.
	 */
	protected void bindRsaCredentials(PreparedStatement stmt, int id, RsaCredentials value) throws SQLException {
		stmt.setString(1, value.getUsername());
		stmt.setString(2, value.getPassPhrase());
		stmt.setString(3, value.getPrivateKey());
		stmt.setString(4, value.getPublicKey());
		stmt.setInt(5, id);
	}

	protected void bindUcred(PreparedStatement stmt, int id, RsaCredentials value) throws SQLException {
		stmt.setInt(1, value.getCredentialsTypeId());
		stmt.setInt(2, value.getProtocolEndPointId());
		stmt.setString(3, value.getSearchKey());
		stmt.setInt(4, id);
	}

	/**
	 * Insert a new RsaCredentials. A negative id draws the next value from sq_credentials.
	 */
	public int insert(Connection conn, final RsaCredentials value) throws SQLException {
		final int id = (value.getId() >= 0) ? value.getId() : DatabaseHelper.getNextId(conn, "sq_credentials");
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " INSERT INTO credentials_pep (credentials_type_id, pep_id, search_key, id)"
					+ "  VALUES ( ?, ?, ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				RsaCredentialsDAO.this.bindUcred(stmt, id, value);
			}
		}.update();
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " INSERT INTO credentials_rsa (user_name, pass_phrase, private_key, public_key, id)"
					+ "  VALUES ( ?, ?, ?, ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				RsaCredentialsDAO.this.bindRsaCredentials(stmt, id, value);
			}
		}.update();
		return id;
	}

	/**
	 * Update a RsaCredentials, keyed on its id
	 */
	public void update(Connection conn, final RsaCredentials value) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " UPDATE credentials_rsa SET user_name = ?, pass_phrase = ?, private_key = ?, public_key = ?"
					+ "  WHERE id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				RsaCredentialsDAO.this.bindRsaCredentials(stmt, value.getId(), value);
			}
		}.update();
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " UPDATE credentials_pep SET credentials_type_id = ?, pep_id = ?, search_key = ?"
					+ "  WHERE id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				RsaCredentialsDAO.this.bindUcred(stmt, value.getId(), value);
			}
		}.update();
	}

	/**
	 * Delete a RsaCredentials
	 */
	public void delete(Connection conn, final int id) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " DELETE FROM credentials_rsa WHERE id = ?";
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

	private RsaCredentials findById(final Connection conn, boolean forUpdate, final int id) throws SQLException {
		return (RsaCredentials) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM credentials_rsa rcred, credentials_pep ucred"
					+ " WHERE rcred.id = ? AND rcred.id = ucred.id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return RsaCredentialsDAO.this.newRsaCredentials(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public RsaCredentials findById(Connection conn, int id) throws SQLException {
		return findById(conn, false, id);
	}

	private Collection findByProtocolEndPoint(final Connection conn, boolean forUpdate, final int protocolEndPointId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM credentials_rsa rcred, credentials_pep ucred"
					+ " WHERE ucred.pep_id = ? AND rcred.id = ucred.id"
					+ " ORDER BY rcred.id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, protocolEndPointId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return RsaCredentialsDAO.this.newRsaCredentials(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByProtocolEndPoint(Connection conn, int protocolEndPointId) throws SQLException {
		return findByProtocolEndPoint(conn, false, protocolEndPointId);
	}

	private RsaCredentials findByProtocolEndPointAndUserName(final Connection conn, boolean forUpdate, final int protocolEndPointId, final String username) throws SQLException {
		return (RsaCredentials) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM credentials_rsa rcred, credentials_pep ucred"
					+ " WHERE ucred.pep_id = ? AND rcred.user_name = ? AND rcred.id = ucred.id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, protocolEndPointId);
				stmt.setString(2, username);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return RsaCredentialsDAO.this.newRsaCredentials(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public RsaCredentials findByProtocolEndPointAndUserName(Connection conn, int protocolEndPointId, String username) throws SQLException {
		return findByProtocolEndPointAndUserName(conn, false, protocolEndPointId, username);
	}

	private Collection findAllBySearchKey(final Connection conn, boolean forUpdate, final String searchKey) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM credentials_rsa rcred, credentials_pep ucred"
					+ " WHERE ucred.search_key = ? AND rcred.id = ucred.id"
					+ " ORDER BY rcred.id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setString(1, searchKey);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return RsaCredentialsDAO.this.newRsaCredentials(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findAllBySearchKey(Connection conn, String searchKey) throws SQLException {
		return findAllBySearchKey(conn, false, searchKey);
	}


}
