/*
 * Stores and reads password credentials kept across two tables, credentials_pep (credential type,
 * protocol end point, search key) and credentials_password (user name, encrypted passwords, key
 * fingerprint), which share one id per credential. Each operation builds anonymous
 * SqlStatementTemplate subclasses: getSql supplies the statement, bindParams fills its parameters,
 * and getValueObject turns each joined row into a PasswordCredentials through
 * newPasswordCredentials. Writes run one statement per table on the same connection. Reads join
 * the two tables on id, so a credential is found only when both of its rows exist. Each public
 * finder delegates to a private overload with forUpdate set to false.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.PasswordCredentials;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;
import com.quasavio.kanaha.util.CryptoUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class PasswordCredentialsDAO implements com.quasavio.kanaha.datacentermodel.dao.PasswordCredentialsDAO {
	/**
	 * Lists the same eight columns, in the same order, as the SELECT lists in the finders, which
	 * newPasswordCredentials reads by position.
	 */
	protected static final String FIELDS =
  " pcred.id "
  + ",pcred.user_name "
  + ",pcred.password "
  + ",pcred.enable_password "
  + ",pcred.key_fingerprint "
  + ",ucred.credentials_type_id "
  + ",ucred.pep_id "
  + ",ucred.search_key";
	/**
	 * Reads columns by position, so the order 1 to 8 must match every SELECT list below; moving a
	 * column in one query without changing this mapping would fill the wrong fields. Both password
	 * columns pass through CryptoUtils.dbDecrypt, mirroring the dbEncrypt calls in bindPcred.
	 */
	protected PasswordCredentials newPasswordCredentials(Connection conn, ResultSet rset) throws SQLException {
    PasswordCredentials newObject = new PasswordCredentials();
		newObject.setId ( rset.getInt ( 1 ) );
		newObject.setUsername ( rset.getString ( 2 ) );
		newObject.setPassword ( CryptoUtils.dbDecrypt(rset.getString ( 3 )) );
		newObject.setEnablePassword ( CryptoUtils.dbDecrypt(rset.getString ( 4 )) );
		newObject.setKeyFingerPrint ( rset.getString ( 5 ) );
		newObject.setCredentialsTypeId ( rset.getInt ( 6 ) );
		newObject.setProtocolEndPointId ( rset.getInt ( 7 ) );
		newObject.setSearchKey ( rset.getString ( 8 ) );
		return newObject;
	}

	/**
	 * Binds parameters in the order user name, password, enable password, fingerprint, then id as
	 * parameter 5. That order fits both the INSERT column list and the UPDATE, whose SET has four
	 * columns followed by WHERE id = ?, so one helper serves both statements.
	 */
	protected void bindPcred(PreparedStatement stmt, int id, PasswordCredentials value) throws SQLException {
		stmt.setString(1, value.getUsername());
		stmt.setString(2, CryptoUtils.dbEncrypt(value.getPassword()));
		stmt.setString(3, CryptoUtils.dbEncrypt(value.getEnablePassword()));
		stmt.setString(4, value.getKeyFingerPrint());
		stmt.setInt(5, id);
	}
	/**
	 * Binds type id, end point id and search key, then id as parameter 4, matching both the
	 * credentials_pep INSERT column list and the UPDATE SET plus WHERE order.
	 */
	protected void bindUcred(PreparedStatement stmt, int id, PasswordCredentials value) throws SQLException {
		stmt.setInt(1, value.getCredentialsTypeId());
		stmt.setInt(2, value.getProtocolEndPointId());
		stmt.setString(3, value.getSearchKey());
		stmt.setInt(4, id);
	}
	public int insert(Connection conn, PasswordCredentials value) throws SQLException {
		// A non-negative id on the value is used as given, so 0 is kept as id 0; only a negative
		// id, such as -1, draws a new one from sq_credentials. Both inserts below use this same
		// id.
		final int id = (value.getId() >= 0) ? value.getId() : DatabaseHelper.getNextId(conn, "sq_credentials");
		// Inserts the credentials_pep row first; the credentials_password row then gets the same
		// id, which is the key the finders join on.
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " INSERT INTO credentials_pep (    credentials_type_id,    pep_id,    search_key,    id ) VALUES ( ?, ?, ?, ? )";
			}
			protected void bindParams(PreparedStatement stmt) throws SQLException {
				bindUcred(stmt, id, value);
			}
		}.update();
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " INSERT INTO credentials_password (    user_name,    password,    enable_password,    key_fingerprint,    id ) VALUES ( ?, ?, ?, ?, ? )";
			}
			protected void bindParams(PreparedStatement stmt) throws SQLException {
				bindPcred(stmt, id, value);
			}
		}.update();
		// Returns the id that was used, which is the newly drawn sequence value when the value
		// carried a negative id.
		return id;
	}
	/**
	 * Updates both tables by value.getId(), password row first; the id itself is never changed, so
	 * the value must already carry the id of an existing credential.
	 */
	public void update(Connection conn, PasswordCredentials value) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " UPDATE credentials_password SET    user_name = ?,    password = ?,    enable_password = ?,    key_fingerprint = ? WHERE     id = ?";
			}
			protected void bindParams(PreparedStatement stmt) throws SQLException {
				bindPcred(stmt, value.getId(), value);
			}
		}.update();
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " UPDATE credentials_pep SET    credentials_type_id = ?,    pep_id = ?,    search_key = ? WHERE     id = ?";
			}
			protected void bindParams(PreparedStatement stmt) throws SQLException {
				bindUcred(stmt, value.getId(), value);
			}
		}.update();
	}
	/**
	 * Deletes the credentials_password row and then the credentials_pep row with the same id,
	 * removing both halves of one credential.
	 */
	public void delete(Connection conn, final int id) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " DELETE FROM credentials_password WHERE    id = ?";
			}
			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}
		}.update();
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " DELETE FROM credentials_pep WHERE    id = ?";
			}
			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}
		}.update();
	}
  /**
   * Selects by id through selectOne, passing forUpdate on to the template; the join on pcred.id =
   * ucred.id means a credential with only one of its two rows is not returned.
   */
  private PasswordCredentials findById ( Connection conn, boolean forUpdate, final int id ) throws SQLException {
		return ( PasswordCredentials ) new SqlStatementTemplate ( conn ) {
			protected String getSql () {
        return " SELECT pcred.id ,pcred.user_name ,pcred.password ,pcred.enable_password ,pcred.key_fingerprint ,ucred.credentials_type_id ,ucred.pep_id ,ucred.search_key FROM    credentials_password pcred    ,credentials_pep ucred WHERE    pcred.id = ?    AND pcred.id = ucred.id";
			}
			protected void bindParams ( PreparedStatement stmt ) throws SQLException {
        stmt.setInt ( 1, id );
			}
			protected Object getValueObject(ResultSet rset) throws SQLException {
        return newPasswordCredentials ( conn, rset );
			}
		}.selectOne ( forUpdate );
	}
  public PasswordCredentials findById ( Connection conn, int id ) throws SQLException {
    return findById ( conn, false, id );
  }
  /**
   * Returns every credential whose two rows both exist, with no parameters to bind and no ORDER
   * BY, so row order is whatever the database returns.
   */
  private Collection findAll ( Connection conn, boolean forUpdate ) throws SQLException {
		return new SqlStatementTemplate ( conn ) {
			protected String getSql () {
        return " SELECT pcred.id ,pcred.user_name ,pcred.password ,pcred.enable_password ,pcred.key_fingerprint ,ucred.credentials_type_id ,ucred.pep_id ,ucred.search_key FROM    credentials_password pcred    ,credentials_pep ucred WHERE    pcred.id = ucred.id";
			}
			protected void bindParams ( PreparedStatement stmt ) throws SQLException {
			}
			protected Object getValueObject(ResultSet rset) throws SQLException {
        return newPasswordCredentials ( conn, rset );
			}
		}.select ( forUpdate );
	}
  public Collection findAll ( Connection conn ) throws SQLException {
    return findAll ( conn, false );
  }
  /**
   * Returns all credentials attached to one protocol end point, filtering on the pep_id stored in
   * credentials_pep.
   */
  private Collection findByProtocolEndPoint ( Connection conn, boolean forUpdate, final int protocolEndPointId ) throws SQLException {
		return new SqlStatementTemplate ( conn ) {
			protected String getSql () {
        return " SELECT pcred.id ,pcred.user_name ,pcred.password ,pcred.enable_password ,pcred.key_fingerprint ,ucred.credentials_type_id ,ucred.pep_id ,ucred.search_key FROM    credentials_password pcred    ,credentials_pep ucred WHERE    ucred.pep_id = ?    AND pcred.id = ucred.id";
			}
			protected void bindParams ( PreparedStatement stmt ) throws SQLException {
        stmt.setInt ( 1, protocolEndPointId );
			}
			protected Object getValueObject(ResultSet rset) throws SQLException {
        return newPasswordCredentials ( conn, rset );
			}
		}.select ( forUpdate );
	}
  public Collection findByProtocolEndPoint ( Connection conn, int protocolEndPointId ) throws SQLException {
    return findByProtocolEndPoint ( conn, false, protocolEndPointId );
  }
  /**
   * Filters on end point and search key and reads a single object through selectOne, so callers
   * treat that pair as naming at most one credential.
   */
  private PasswordCredentials findByProtocolEndPointAndSearchKey ( Connection conn, boolean forUpdate, final int protocolEndPointId, final String searchKey ) throws SQLException {
		return ( PasswordCredentials ) new SqlStatementTemplate ( conn ) {
			protected String getSql () {
        return " SELECT pcred.id ,pcred.user_name ,pcred.password ,pcred.enable_password ,pcred.key_fingerprint ,ucred.credentials_type_id ,ucred.pep_id ,ucred.search_key FROM    credentials_password pcred    ,credentials_pep ucred WHERE    ucred.pep_id = ?    AND ucred.search_key = ?    AND pcred.id = ucred.id";
			}
			protected void bindParams ( PreparedStatement stmt ) throws SQLException {
        stmt.setInt ( 1, protocolEndPointId );
        stmt.setString ( 2, searchKey );
			}
			protected Object getValueObject(ResultSet rset) throws SQLException {
        return newPasswordCredentials ( conn, rset );
			}
		}.selectOne ( forUpdate );
	}
  public PasswordCredentials findByProtocolEndPointAndSearchKey ( Connection conn, int protocolEndPointId, String searchKey ) throws SQLException {
    return findByProtocolEndPointAndSearchKey ( conn, false, protocolEndPointId, searchKey );
  }
  /**
   * Like the search-key lookup but matches user_name in credentials_password, still through
   * selectOne for a single credential per end point and user name.
   */
  private PasswordCredentials findByProtocolEndPointAndUserName ( Connection conn, boolean forUpdate, final int protocolEndPointId, final String username ) throws SQLException {
		return ( PasswordCredentials ) new SqlStatementTemplate ( conn ) {
			protected String getSql () {
        return " SELECT pcred.id ,pcred.user_name ,pcred.password ,pcred.enable_password ,pcred.key_fingerprint ,ucred.credentials_type_id ,ucred.pep_id ,ucred.search_key FROM    credentials_password pcred    ,credentials_pep ucred WHERE    ucred.pep_id = ?    AND pcred.user_name = ?    AND pcred.id = ucred.id";
			}
			protected void bindParams ( PreparedStatement stmt ) throws SQLException {
        stmt.setInt ( 1, protocolEndPointId );
        stmt.setString ( 2, username );
			}
			protected Object getValueObject(ResultSet rset) throws SQLException {
        return newPasswordCredentials ( conn, rset );
			}
		}.selectOne ( forUpdate );
	}
  /**
   * Public entry point; like the other public finders it passes forUpdate as false.
   */
  public PasswordCredentials findByProtocolEndPointAndUserName ( Connection conn, int protocolEndPointId, String username ) throws SQLException {
    return findByProtocolEndPointAndUserName ( conn, false, protocolEndPointId, username );
  }
}
