/*
 * Maps license keys between the object model and two joined tables: each key is a dcm_object row
 * plus a license_key row whose license_key_id equals that row's id. Writes first call CMDBHelper
 * and then run one SqlStatementTemplate per table on the caller's connection. Every lookup selects
 * the same eleven joined columns and turns each row into a LicenseKey through newLicenseKey. The
 * two bind helpers list their parameters in the order shared by each table's INSERT and UPDATE, so
 * insert and update reuse them. Each public finder calls a private overload with forUpdate set to
 * false.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.CMDBHelper;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.LicenseKey;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * DAO code for LicenseKey.
 */
public class LicenseKeyDAO implements com.quasavio.kanaha.datacentermodel.dao.LicenseKeyDAO {

	// 1-6 cmdb related fields from DcmObject
	// 7-9 fields from lk
	// 10 object type
	protected static final String FIELDS = " DcmObject.name " +
                                           ",DcmObject.device_model_id " +
                                           ",DcmObject.physical_container_id " +
                                           ",DcmObject.locale " +
                                           ",DcmObject.cmdb_me_guid " +
                                           ",DcmObject.cmdb_cls_guid " +
                                           ",lk.license_key_id " +
                                           ",lk.license_pool_id " +
                                           ",lk.in_use " +
                                           ",DcmObject.type_id" +
                                           ",DcmObject.locked_until";

	/**
	 * create a LicenseKey object from the ResultSet.
	 *
	 * @param conn
	 * @param rset
	 * @return
	 * @throws SQLException
	 */
	protected LicenseKey newLicenseKey (Connection conn, ResultSet rset) throws SQLException {
		// Fills a fresh LicenseKey from the current row by column position, so this order must
		// match the SELECT list of every finder below: 1-6 and 10-11 come from dcm_object, 7-9
		// from license_key.
		LicenseKey newObject = new LicenseKey();
		/* cmdb related fields from DcmObject */
		newObject.setName(rset.getString(1));
		// Columns 2-6 are read through SqlStatementTemplate helpers rather than raw JDBC getters,
		// which leaves their conversion to that class.
		newObject.setDeviceModelId(SqlStatementTemplate.getInteger(rset, 2));
		newObject.setPhysicalContainerId(SqlStatementTemplate.getInteger(rset, 3));
		newObject.setLocale(rset.getString(4));
		newObject.setGuid(SqlStatementTemplate.getGuid(rset, 5));
		newObject.setCmdbObjectType(SqlStatementTemplate.getClassType(rset, 6));
		/* fields from lk */
		newObject.setId(rset.getInt(7));
		// The pool id is read through the helper. The key id just above it uses rset.getInt, which
		// JDBC turns into 0 for SQL NULL.
		newObject.setLicensePoolId(SqlStatementTemplate.getInteger(rset, 8));
		// in_use is read with the same boolean helper that bindLk uses to write it, so values
		// round-trip through one conversion.
		newObject.setInUse(SqlStatementTemplate.getBoolean(rset, 9));
		/* object type */
		newObject.setObjectType(DcmObjectType.getDcmObjectType(rset.getInt(10)));
		// locked_until is read as column 11 even though the dcm_object INSERT lists it second;
		// only its position in the SELECT matters here.
		newObject.setLockedUntil(SqlStatementTemplate.getLong(rset, 11));
		
		return newObject;
	}

	/**
	 * bind a LicenseKey object into PreparedStatement for the lk fields.
	 *
	 * @param stmt
	 * @param id
     * @param lk
	 * @throws SQLException
	 */
	protected void bindLk (PreparedStatement stmt, int id, LicenseKey lk) throws SQLException {
		// Positions 1-3 fit both the license_key INSERT column list and the UPDATE's
		// SET-then-WHERE order, so this one binder serves insert and update. The id lands last
		// because it is the key column in both.
		SqlStatementTemplate.setInteger(stmt, 1, lk.getLicensePoolId());
		SqlStatementTemplate.setBoolean(stmt, 2, lk.isInUse());
		stmt.setInt(3, id);
	}

	/**
	 * bind a LicenseKey object into PreparedStatement for the DcmObject fields.
	 *
	 * @param stmt
	 * @param id
     * @param lk
	 * @throws SQLException
	 */
	protected void bindDcmObject (PreparedStatement stmt, int id, LicenseKey lk) throws SQLException {
		// Binds nine positions in the order of the dcm_object INSERT columns. That is also the
		// UPDATE's SET list followed by its WHERE id, so both statements share this binder.
		stmt.setString(1, lk.getName());
		SqlStatementTemplate.setLong(stmt, 2, lk.getLockedUntil());
		SqlStatementTemplate.setInteger(stmt, 3, lk.getDeviceModelId());
		SqlStatementTemplate.setInteger(stmt, 4, lk.getPhysicalContainerId());
		stmt.setString(5, lk.getLocale());
		SqlStatementTemplate.setGuid(stmt, 6, lk.getGuid());
		SqlStatementTemplate.setClassType(stmt, 7, lk.getCmdbObjectType());
		// The object type must be set on the key before any write, since getId is called on it
		// directly and a null type throws NullPointerException here.
		stmt.setInt(8, lk.getObjectType().getId());
		stmt.setInt(9, id);
	}

	/*
	 * This is the insert method for this table.
	 *
	 * @see com.quasavio.kanaha.datacentermodel.dao.LicenseKeyDAO#insert(Connection, LicenseKey)
	 */
	public int insert (final Connection conn, final LicenseKey value) throws SQLException {
		// A negative id means none has been assigned yet, and a new one is drawn from the
		// sq_object_id sequence. Any other id, including 0, is kept: value.getId() of -1 yields
		// the next sequence number, while 42 is written as 42.
		int id = value.getId()<0? DatabaseHelper.getNextId(conn, "sq_object_id"):value.getId();

		// The CMDB side is told about the object, with the chosen id, before either table row is
		// written.
		CMDBHelper.insert(conn, value, id);

		// The dcm_object row goes in before the license_key row that shares its id, the opposite
		// of the order delete uses.
		new SqlStatementTemplate(conn) {
			protected String getSql () {
				return " INSERT INTO dcm_object (" +
				    "    name" +
				    ",    locked_until" +
				    ",    device_model_id" +
				    ",    physical_container_id" +
				    ",    locale" +
				    ",    cmdb_me_guid" +
				    ",    cmdb_cls_guid" +
				    ",    type_id" +
				    ",    id" +
				    " ) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ? )";
			}

			protected void bindParams (PreparedStatement stmt) throws SQLException {
				// The id bound here is the one chosen above, not value.getId(), so a key that
				// arrived with -1 is stored under the sequence value.
				bindDcmObject(stmt, id, value);
			}
		} .update();

		// The license_key row reuses the same id as license_key_id, which every finder's join on
		// DcmObject.id relies on.
		new SqlStatementTemplate(conn) {
			protected String getSql () {
				return " INSERT INTO license_key (" +
				    "    license_pool_id" +
				    ",    in_use" +
				    ",    license_key_id" +
				    " ) VALUES ( ?, ?, ? )";
			}

			protected void bindParams (PreparedStatement stmt) throws SQLException {
				bindLk(stmt, id, value);
			}
		} .update();

		// The caller gets the stored id back; value itself is not given the new id here.
		return id;
	}

	/*
	 * This is the update method for this table.
	 *
	 * @see com.quasavio.kanaha.datacentermodel.dao.LicenseKeyDAO#update(Connection, LicenseKey)
	 */
	public void update (final Connection conn, final LicenseKey value) throws SQLException {
		// Unlike insert, update takes the id from value, so the WHERE clauses below match nothing
		// unless value carries the id it was stored under.
		CMDBHelper.update(conn, value);

		// license_key is updated before dcm_object here; both statements key on value.getId().
		new SqlStatementTemplate(conn) {
			protected String getSql () {
				return " UPDATE license_key SET" +
				    "    license_pool_id = ?" +
				    ",    in_use = ?" +
				    " WHERE" +
				    "     license_key_id = ?";
			}

			protected void bindParams (PreparedStatement stmt) throws SQLException {
				// bindLk puts value.getId() at position 3, the WHERE license_key_id placeholder.
				bindLk(stmt, value.getId(), value);
			}
		} .update();

		new SqlStatementTemplate(conn) {
			protected String getSql () {
				return " UPDATE dcm_object SET" +
				    "    name = ?" +
				    ",    locked_until = ?" +
				    ",    device_model_id = ?" +
				    ",    physical_container_id = ?" +
				    ",    locale = ?" +
				    ",    cmdb_me_guid = ?" +
				    ",    cmdb_cls_guid = ?" +
				    ",    type_id = ?" +
				    " WHERE" +
				    "     id = ?";
			}

			protected void bindParams (PreparedStatement stmt) throws SQLException {
				// Position 9 from bindDcmObject becomes the WHERE id placeholder.
				bindDcmObject(stmt, value.getId(), value);
			}
		} .update();

	}

	/*
	 * This is the delete method for this table.
	 *
	 * @see com.quasavio.kanaha.datacentermodel.dao.LicenseKeyDAO#delete(Connection, int)
	 */
	public void delete (final Connection conn, final int id) throws SQLException {

		// The CMDB record goes first, then the license_key row, and last the dcm_object row it was
		// joined to, the reverse of insert.
		CMDBHelper.delete(conn, id);

		new SqlStatementTemplate(conn) {
			protected String getSql () {
				return " DELETE FROM license_key WHERE" +
				    "    license_key_id = ?";
			}

			protected void bindParams (PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}
		} .update();

		new SqlStatementTemplate(conn) {
			protected String getSql () {
				return " DELETE FROM dcm_object WHERE" +
				    "    id = ?";
			}

			protected void bindParams (PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}
		} .update();
	}

	/*
	 * This is find method for primary key.
	 *
	 * @see com.quasavio.kanaha.datacentermodel.dao.LicenseKeyDAO#findByKeyId(Connection, int)
	 */
	public LicenseKey findByKeyId (final Connection conn, final boolean forUpdate, final int id) throws SQLException {
		// lock parent first.
		if (forUpdate)
			new DcmObjectIdDAO().findByPrimaryKey(conn, true, id);

		// When forUpdate is set, the dcm_object row was already locked by the lookup above. This
		// joined query passes false to selectOne whatever forUpdate is.
		return (LicenseKey) new SqlStatementTemplate(conn) {
			protected String getSql () {
				// Rows are matched by lk.license_key_id = DcmObject.id, so a key missing either of
				// its two rows is not found.
				return " SELECT DcmObject.name " +
				",DcmObject.device_model_id " +
				",DcmObject.physical_container_id " +
				",DcmObject.locale " +
				",DcmObject.cmdb_me_guid " +
				",DcmObject.cmdb_cls_guid " +
				",lk.license_key_id " +
				",lk.license_pool_id " +
				",lk.in_use " +
				",DcmObject.type_id" +
				",DcmObject.locked_until" +
				" FROM" +
				"    license_key lk" +
				"    ,dcm_object DcmObject" +
				" WHERE" +
				"    lk.license_key_id = ?" +
				"    AND lk.license_key_id = DcmObject.id";
			}

			protected void bindParams (PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}

			protected Object getValueObject (ResultSet rset) throws SQLException {
				// Each row becomes a LicenseKey through newLicenseKey, whose column positions
				// follow this SELECT list.
				return newLicenseKey(conn, rset);
			}
		} .selectOne(false);
	}

	/**
	 * do not use FOR UPDATE
	 * @see com.quasavio.kanaha.datacentermodel.dao.LicenseKeyDAO#findByKeyId(Connection, int)
	 */
	public LicenseKey findByKeyId (Connection conn, int id) throws SQLException {
		// Takes no lock on the dcm_object row, because forUpdate is false.
		return findByKeyId(conn, false, id);
	}

	/**
	 * This is find method for non primary key fields which are not boolean or enumeration.
	 *
	 * @param conn
	 * @return 
	 * @see com.quasavio.kanaha.datacentermodel.dao.LicenseKeyDAO#findByLicensePoolId(Connection, java.lang.Integer)
	 */
	private Collection findByLicensePoolId (final Connection conn, final boolean forUpdate, final Integer licensePoolId) throws SQLException {
		// Returns every key in one pool as a collection built by select(forUpdate), with one
		// newLicenseKey call per row.
		return new SqlStatementTemplate(conn) {
			protected String getSql () {
				return " SELECT DcmObject.name " +
				",DcmObject.device_model_id " +
				",DcmObject.physical_container_id " +
				",DcmObject.locale " +
				",DcmObject.cmdb_me_guid " +
				",DcmObject.cmdb_cls_guid " +
				",lk.license_key_id " +
				",lk.license_pool_id " +
				",lk.in_use " +
				",DcmObject.type_id" +
				",DcmObject.locked_until" +
				" FROM" +
				"    license_key lk" +
				"    ,dcm_object DcmObject" +
				" WHERE" +
				"    lk.license_pool_id = ?" +
				"    AND lk.license_key_id = DcmObject.id";
			}

			protected void bindParams (PreparedStatement stmt) throws SQLException {
				// The pool id is an Integer and is bound through the helper rather than with
				// setInt.
				SqlStatementTemplate.setInteger(stmt, 1, licensePoolId);
			}

			protected Object getValueObject (ResultSet rset) throws SQLException {
				return newLicenseKey(conn, rset);
			}
		} .select(forUpdate);
	}

	/**
	 * do not use FOR UPDATE
	 * @see com.quasavio.kanaha.datacentermodel.dao.LicenseKeyDAO#findByLicensePoolId(Connection, java.lang.Integer)
	 */
	public Collection findByLicensePoolId (Connection conn, Integer licensePoolId) throws SQLException {
		return findByLicensePoolId(conn, false, licensePoolId);
	}

	/**
	 * This is find method for non primary key fields which are boolean or enumeration.
	 *
	 * @param conn
	 * @return 
	 * @see com.quasavio.kanaha.datacentermodel.dao.LicenseKeyDAO#findInUse(Connection, boolean)
	 */
	private Collection findInUse (final Connection conn, final boolean forUpdate, final boolean in_use) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql () {
				return " SELECT DcmObject.name " +
				",DcmObject.device_model_id " +
				",DcmObject.physical_container_id " +
				",DcmObject.locale " +
				",DcmObject.cmdb_me_guid " +
				",DcmObject.cmdb_cls_guid " +
				",lk.license_key_id " +
				",lk.license_pool_id " +
				",lk.in_use " +
				",DcmObject.type_id" +
				",DcmObject.locked_until" +
				" FROM" +
				"    license_key lk" +
				"    ,dcm_object DcmObject" +
				" WHERE" +
				"    lk.in_use = ?" +
				"    AND lk.license_key_id = DcmObject.id";
			}

			protected void bindParams (PreparedStatement stmt) throws SQLException {
				// in_use is bound through the same boolean helper that bindLk uses for writes, so
				// the filter compares values under one conversion.
				SqlStatementTemplate.setBoolean(stmt, 1, in_use);
			}

			protected Object getValueObject (ResultSet rset) throws SQLException {
				return newLicenseKey(conn, rset);
			}
		} .select(forUpdate);
	}

	/**
	 * do not use FOR UPDATE
	 * @see com.quasavio.kanaha.datacentermodel.dao.LicenseKeyDAO#findInUse(Connection, boolean)
	 */
	public Collection findInUse (Connection conn, boolean in_use) throws SQLException {
		// Reads keys by use state without asking for row locks.
		return findInUse(conn, false, in_use);
	}
	
	/**
	 * This is find method for non primary key fields which are boolean or enumeration.
	 *
	 * @param conn
	 * @return 
	 * @see com.quasavio.kanaha.datacentermodel.dao.LicenseKeyDAO#findByLicensePoolIdAndInUse(Connection, java.lang.Integer, boolean)
	 */
	private Collection findByLicensePoolIdAndInUse (final Connection conn, final boolean forUpdate, final Integer licensePoolId, final boolean in_use) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql () {
				// Both conditions must hold, which narrows findByLicensePoolId to the keys of one
				// pool in the given use state.
				return " SELECT DcmObject.name " +
				",DcmObject.device_model_id " +
				",DcmObject.physical_container_id " +
				",DcmObject.locale " +
				",DcmObject.cmdb_me_guid " +
				",DcmObject.cmdb_cls_guid " +
				",lk.license_key_id " +
				",lk.license_pool_id " +
				",lk.in_use " +
				",DcmObject.type_id" +
				",DcmObject.locked_until" +
				" FROM" +
				"    license_key lk" +
				"    ,dcm_object DcmObject" +
				" WHERE" +
				"    lk.license_pool_id = ?" +
				"    AND lk.in_use = ?" +
				"    AND lk.license_key_id = DcmObject.id";
			}

			protected void bindParams (PreparedStatement stmt) throws SQLException {
				SqlStatementTemplate.setInteger(stmt, 1, licensePoolId);
				SqlStatementTemplate.setBoolean(stmt, 2, in_use);
			}

			protected Object getValueObject (ResultSet rset) throws SQLException {
				return newLicenseKey(conn, rset);
			}
		} .select(forUpdate);
	}

	/**
	 * do not use FOR UPDATE
	 * @see com.quasavio.kanaha.datacentermodel.dao.LicenseKeyDAO#findByLicensePoolIdAndInUse(Connection, java.lang.Integer, boolean)
	 */
	public Collection findByLicensePoolIdAndInUse (Connection conn, Integer licensePoolId, boolean in_use) throws SQLException {
		// Delegates with forUpdate false.
		return findByLicensePoolIdAndInUse(conn, false, licensePoolId, in_use);
	}

	private Collection findAll (final Connection conn, final boolean forUpdate) throws SQLException {
		// No filter beyond the join, so every key with both rows is returned.
		return new SqlStatementTemplate(conn) {
			protected String getSql () {
				return " SELECT DcmObject.name " +
				",DcmObject.device_model_id " +
				",DcmObject.physical_container_id " +
				",DcmObject.locale " +
				",DcmObject.cmdb_me_guid " +
				",DcmObject.cmdb_cls_guid " +
				",lk.license_key_id " +
				",lk.license_pool_id " +
				",lk.in_use " +
				",DcmObject.type_id" +
				",DcmObject.locked_until" +
				" FROM" +
				"    license_key lk" +
				"    ,dcm_object DcmObject" +
				" WHERE" +
				"    lk.license_key_id = DcmObject.id";
			}

			// Left empty because the statement has no placeholders.
			protected void bindParams (PreparedStatement stmt) throws SQLException {
			}

			protected Object getValueObject (ResultSet rset) throws SQLException {
				return newLicenseKey(conn, rset);
			}
		} .select(forUpdate);
	}

	/**
	 * Reads all keys without asking for row locks.
	 */
	public Collection findAll (Connection conn) throws SQLException {
		return findAll(conn, false);
	}
}
