/*
 * Maps license pools between the object model and the joined dcm_object and license_pool tables,
 * where license_pool_id equals the dcm_object id. insert, update and delete call CMDBHelper before
 * touching the tables, then run one SqlStatementTemplate per table on the caller's connection.
 * Every finder selects the same seventeen columns and builds a LicensePool per row through
 * newLicensePool, which ties that method's column positions to each SELECT list. The two bind
 * helpers follow the column order shared by each table's INSERT and UPDATE, and each public finder
 * calls a private overload with forUpdate false.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.CMDBHelper;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.LicensePool;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * DAO code for LicensePool.
 */
public class LicensePoolDAO implements com.quasavio.kanaha.datacentermodel.dao.LicensePoolDAO {

	// 1-6 cmdb related fields from DcmObject
	// 7-12 fields from lp
	// 13 object type
	// 14-16 fields from lp
	protected static final String FIELDS = " DcmObject.name " +
                                           ",DcmObject.device_model_id " +
                                           ",DcmObject.physical_container_id " +
                                           ",DcmObject.locale " +
                                           ",DcmObject.cmdb_me_guid " +
                                           ",DcmObject.cmdb_cls_guid " +
                                           ",lp.license_pool_id " +
                                           ",lp.software_prod_id " +
                                           ",lp.from_date " +
                                           ",lp.to_date " +
                                           ",lp.license_type " +
                                           ",lp.unlimit " +
                                           ",DcmObject.type_id " +
                                           ",lp.license_at_start " +
                                           ",lp.license_at_install " +
                                           ",lp.owner" +
                                           ",DcmObject.locked_until";

	/**
	 * create a LicensePool object from the ResultSet.
	 *
	 * @param conn
	 * @param rset
	 * @return
	 * @throws SQLException
	 */
	protected LicensePool newLicensePool (Connection conn, ResultSet rset) throws SQLException {
		// Builds a LicensePool by column position. The object type sits at 13, between pool
		// columns, so positions 14-16 are pool fields again and 17 is locked_until.
		LicensePool newObject = new LicensePool();
		/* cmdb related fields from DcmObject */
		newObject.setName(rset.getString(1));
		newObject.setDeviceModelId(SqlStatementTemplate.getInteger(rset, 2));
		newObject.setPhysicalContainerId(SqlStatementTemplate.getInteger(rset, 3));
		newObject.setLocale(rset.getString(4));
		newObject.setGuid(SqlStatementTemplate.getGuid(rset, 5));
		newObject.setCmdbObjectType(SqlStatementTemplate.getClassType(rset, 6));
		/* fields from lp */
		newObject.setId(rset.getInt(7));
		// The product id is read through the helper. The pool id before it uses rset.getInt, which
		// JDBC turns into 0 for SQL NULL.
		newObject.setSoftwareProductId(SqlStatementTemplate.getInteger(rset, 8));
		// from_date and to_date are read with getTimestamp, so the object receives timestamps
		// rather than plain dates.
		newObject.setFromDate(rset.getTimestamp(9));
		newObject.setToDate(rset.getTimestamp(10));
		// licenseType is read as a primitive int, so a SQL NULL comes back as 0.
		newObject.setLicenseType(rset.getInt(11));
		// Columns 12, 14 and 15 go through the boolean helper, the same one bindLp uses when
		// writing them.
		newObject.setUnlimited(SqlStatementTemplate.getBoolean(rset, 12));
		/* object type */
		newObject.setObjectType(DcmObjectType.getDcmObjectType(rset.getInt(13)));
		newObject.setLicenseAtStart(SqlStatementTemplate.getBoolean(rset, 14));
		newObject.setLicenseAtInstall(SqlStatementTemplate.getBoolean(rset, 15));
		newObject.setOwner(rset.getString(16));
		// locked_until is column 17, the last column of every SELECT in this class.
		newObject.setLockedUntil(SqlStatementTemplate.getLong(rset, 17));
		return newObject;
	}

	/**
	 * bind a LicensePool object into PreparedStatement for the lp fields.
	 *
	 * @param stmt
	 * @param id
     * @param lp
	 * @throws SQLException
	 */
	protected void bindLp (PreparedStatement stmt, int id, LicensePool lp) throws SQLException {
		// Binds nine positions in the order of the license_pool INSERT columns. That order matches
		// the UPDATE's SET list followed by its WHERE license_pool_id, so one binder serves both
		// statements.
		SqlStatementTemplate.setInteger(stmt, 1, lp.getSoftwareProductId());
		SqlStatementTemplate.setDate(stmt, 2, lp.getFromDate());
		SqlStatementTemplate.setDate(stmt, 3, lp.getToDate());
		// licenseType is a primitive and is bound with setInt directly.
		stmt.setInt(4, lp.getLicenseType());
		SqlStatementTemplate.setBoolean(stmt, 5, lp.isUnlimited());
		SqlStatementTemplate.setBoolean(stmt, 6, lp.isLicenseAtStart());
		SqlStatementTemplate.setBoolean(stmt, 7, lp.isLicenseAtInstall());
		stmt.setString(8, lp.getOwner());
		// The id goes last, as the license_pool_id column of the INSERT and the WHERE key of the
		// UPDATE.
		stmt.setInt(9, id);
	}

	/**
	 * bind a LicensePool object into PreparedStatement for the DcmObject fields.
	 *
	 * @param stmt
	 * @param id
     * @param lp
	 * @throws SQLException
	 */
	protected void bindDcmObject (PreparedStatement stmt, int id, LicensePool lp) throws SQLException {
		// Positions follow the dcm_object INSERT column list, which is also the UPDATE's SET order
		// before WHERE id.
		stmt.setString(1, lp.getName());
		SqlStatementTemplate.setLong(stmt, 2, lp.getLockedUntil());
		SqlStatementTemplate.setInteger(stmt, 3, lp.getDeviceModelId());
		SqlStatementTemplate.setInteger(stmt, 4, lp.getPhysicalContainerId());
		stmt.setString(5, lp.getLocale());
		SqlStatementTemplate.setGuid(stmt, 6, lp.getGuid());
		SqlStatementTemplate.setClassType(stmt, 7, lp.getCmdbObjectType());
		// A null object type on the pool throws NullPointerException here, so it must be set
		// before any write.
		stmt.setInt(8, lp.getObjectType().getId());
		stmt.setInt(9, id);
	}

	/*
	 * This is the insert method for this table.
	 *
	 * @see com.quasavio.kanaha.datacentermodel.dao.LicensePoolDAO#insert(Connection, LicensePool)
	 */
	public int insert (final Connection conn, final LicensePool value) throws SQLException {
		// A negative id means a fresh one is drawn from sq_object_id. For example, -1 becomes the
		// next sequence value while 7 stays 7, and 0 is kept as well.
		int id = value.getId()<0? DatabaseHelper.getNextId(conn, "sq_object_id"):value.getId();

		// The CMDB insert runs first, with the chosen id.
		CMDBHelper.insert(conn, value, id);

		// dcm_object is written first, then license_pool under the same id.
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
				// Binds the chosen id, not value.getId(), so a pool passed with a negative id is
				// stored under the sequence value.
				bindDcmObject(stmt, id, value);
			}
		} .update();

		new SqlStatementTemplate(conn) {
			protected String getSql () {
				return " INSERT INTO license_pool (" +
				    "    software_prod_id" +
				    ",    from_date" +
				    ",    to_date" +
				    ",    license_type" +
				    ",    unlimit" +
				    ",    license_at_start" +
				    ",    license_at_install" +
				    ",    owner" +
				    ",    license_pool_id" +
				    " ) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ? )";
			}

			protected void bindParams (PreparedStatement stmt) throws SQLException {
				bindLp(stmt, id, value);
			}
		} .update();

		// Returns the id without setting it on value.
		return id;
	}

	/*
	 * This is the update method for this table.
	 *
	 * @see com.quasavio.kanaha.datacentermodel.dao.LicensePoolDAO#update(Connection, LicensePool)
	 */
	public void update (final Connection conn, final LicensePool value) throws SQLException {
		// The WHERE clauses below use value.getId(), so value must carry the id it was stored
		// under or no row changes.
		CMDBHelper.update(conn, value);

		new SqlStatementTemplate(conn) {
			protected String getSql () {
				return " UPDATE license_pool SET" +
				    "    software_prod_id = ?" +
				    ",    from_date = ?" +
				    ",    to_date = ?" +
				    ",    license_type = ?" +
				    ",    unlimit = ?" +
				    ",    license_at_start = ?" +
				    ",    license_at_install = ?" +
				    ",    owner = ?" +
				    " WHERE" +
				    "     license_pool_id = ?";
			}

			protected void bindParams (PreparedStatement stmt) throws SQLException {
				// value.getId() lands at position 9, the WHERE license_pool_id placeholder.
				bindLp(stmt, value.getId(), value);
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
				// Position 9 from bindDcmObject is the WHERE id placeholder of this dcm_object
				// update.
				bindDcmObject(stmt, value.getId(), value);
			}
		} .update();

	}

	/*
	 * This is the delete method for this table.
	 *
	 * @see com.quasavio.kanaha.datacentermodel.dao.LicensePoolDAO#delete(Connection, int)
	 */
	public void delete (final Connection conn, final int id) throws SQLException {

		// The order is CMDB, then license_pool, then dcm_object, which reverses insert for the two
		// tables.
		CMDBHelper.delete(conn, id);

		new SqlStatementTemplate(conn) {
			protected String getSql () {
				return " DELETE FROM license_pool WHERE" +
				    "    license_pool_id = ?";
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
	 * @see com.quasavio.kanaha.datacentermodel.dao.LicensePoolDAO#findByPoolId(Connection, int)
	 */
	private LicensePool findByPoolId (final Connection conn, final boolean forUpdate, final int id) throws SQLException {
		// Here forUpdate is passed straight to selectOne, and no separate lookup of the dcm_object
		// row is made first.
		return (LicensePool) new SqlStatementTemplate(conn) {
			protected String getSql () {
				// Only a pool with matching rows in both tables is found, because of the join on
				// DcmObject.id.
				return " SELECT DcmObject.name " +
				",DcmObject.device_model_id " +
				",DcmObject.physical_container_id " +
				",DcmObject.locale " +
				",DcmObject.cmdb_me_guid " +
				",DcmObject.cmdb_cls_guid " +
				",lp.license_pool_id " +
				",lp.software_prod_id " +
				",lp.from_date " +
				",lp.to_date " +
				",lp.license_type " +
				",lp.unlimit " +
				",DcmObject.type_id " +
				",lp.license_at_start " +
				",lp.license_at_install " +
				",lp.owner" +
				",DcmObject.locked_until" +
				" FROM" +
				"    license_pool lp" +
				"    ,dcm_object DcmObject" +
				" WHERE" +
				"    lp.license_pool_id = ?" +
				"    AND lp.license_pool_id = DcmObject.id";
			}

			protected void bindParams (PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}

			protected Object getValueObject (ResultSet rset) throws SQLException {
				// newLicensePool reads by position, so its layout must follow this column list.
				return newLicensePool(conn, rset);
			}
		} .selectOne(forUpdate);
	}

	/**
	 * do not use FOR UPDATE
	 * @see com.quasavio.kanaha.datacentermodel.dao.LicensePoolDAO#findByPoolId(Connection, int)
	 */
	public LicensePool findByPoolId (Connection conn, int id) throws SQLException {
		// The public form never asks for a lock.
		return findByPoolId(conn, false, id);
	}

	/**
	 * This is find method for non primary key fields which are not boolean or enumeration.
	 *
	 * @param conn
	 * @return 
	 * @see com.quasavio.kanaha.datacentermodel.dao.LicensePoolDAO#findByLicenseType(Connection, int)
	 */
	private Collection findByLicenseType (final Connection conn, final boolean forUpdate, final int licenseType) throws SQLException {
		// Returns all pools of one license type, one LicensePool per joined row.
		return new SqlStatementTemplate(conn) {
			protected String getSql () {
				return " SELECT DcmObject.name " +
				",DcmObject.device_model_id " +
				",DcmObject.physical_container_id " +
				",DcmObject.locale " +
				",DcmObject.cmdb_me_guid " +
				",DcmObject.cmdb_cls_guid " +
				",lp.license_pool_id " +
				",lp.software_prod_id " +
				",lp.from_date " +
				",lp.to_date " +
				",lp.license_type " +
				",lp.unlimit " +
				",DcmObject.type_id " +
				",lp.license_at_start " +
				",lp.license_at_install " +
				",lp.owner" +
				",DcmObject.locked_until" +
				" FROM" +
				"    license_pool lp" +
				"    ,dcm_object DcmObject" +
				" WHERE" +
				"    lp.license_type = ?" +
				"    AND lp.license_pool_id = DcmObject.id";
			}

			protected void bindParams (PreparedStatement stmt) throws SQLException {
				// licenseType is a primitive int, so this filter always compares against a number
				// and never against NULL.
				stmt.setInt(1, licenseType);
			}

			protected Object getValueObject (ResultSet rset) throws SQLException {
				return newLicensePool(conn, rset);
			}
		} .select(forUpdate);
	}

	/**
	 * do not use FOR UPDATE
	 * @see com.quasavio.kanaha.datacentermodel.dao.LicensePoolDAO#findByLicenseType(Connection, int)
	 */
	public Collection findByLicenseType (Connection conn, int licenseType) throws SQLException {
		// Delegates with forUpdate false.
		return findByLicenseType(conn, false, licenseType);
	}
	
	/**
	 * This is find method for non primary key fields which are not boolean or enumeration.
	 *
	 * @param conn
	 * @return 
	 * @see com.quasavio.kanaha.datacentermodel.dao.LicensePoolDAO#findByProductId(Connection, java.lang.Integer)
	 */
	private Collection findByProductId (final Connection conn, final boolean forUpdate, final Integer softwareProductId) throws SQLException {
		// Returns the pools tied to one software product, built the same way as the other finders.
		return new SqlStatementTemplate(conn) {
			protected String getSql () {
				return " SELECT DcmObject.name " +
				",DcmObject.device_model_id " +
				",DcmObject.physical_container_id " +
				",DcmObject.locale " +
				",DcmObject.cmdb_me_guid " +
				",DcmObject.cmdb_cls_guid " +
				",lp.license_pool_id " +
				",lp.software_prod_id " +
				",lp.from_date " +
				",lp.to_date " +
				",lp.license_type " +
				",lp.unlimit " +
				",DcmObject.type_id " +
				",lp.license_at_start " +
				",lp.license_at_install " +
				",lp.owner" +
				",DcmObject.locked_until" +
				" FROM" +
				"    license_pool lp" +
				"    ,dcm_object DcmObject" +
				" WHERE" +
				"    lp.software_prod_id = ?" +
				"    AND lp.license_pool_id = DcmObject.id";
			}

			protected void bindParams (PreparedStatement stmt) throws SQLException {
				// The product id is an Integer bound through the helper.
				SqlStatementTemplate.setInteger(stmt, 1, softwareProductId);
			}

			protected Object getValueObject (ResultSet rset) throws SQLException {
				return newLicensePool(conn, rset);
			}
		} .select(forUpdate);
	}

	/**
	 * do not use FOR UPDATE
	 * @see com.quasavio.kanaha.datacentermodel.dao.LicensePoolDAO#findByProductId(Connection, java.lang.Integer)
	 */
	public Collection findByProductId (Connection conn, Integer softwareProductId) throws SQLException {
		// Delegates with forUpdate false.
		return findByProductId(conn, false, softwareProductId);
	}
	
	private Collection findAll (final Connection conn, final boolean forUpdate) throws SQLException {
		// No condition beyond the join, so every pool with both rows comes back.
		return new SqlStatementTemplate(conn) {
			protected String getSql () {
				return " SELECT DcmObject.name " +
				",DcmObject.device_model_id " +
				",DcmObject.physical_container_id " +
				",DcmObject.locale " +
				",DcmObject.cmdb_me_guid " +
				",DcmObject.cmdb_cls_guid " +
				",lp.license_pool_id " +
				",lp.software_prod_id " +
				",lp.from_date " +
				",lp.to_date " +
				",lp.license_type " +
				",lp.unlimit " +
				",DcmObject.type_id " +
				",lp.license_at_start " +
				",lp.license_at_install " +
				",lp.owner" +
				",DcmObject.locked_until" +
				" FROM" +
				"    license_pool lp" +
				"    ,dcm_object DcmObject" +
				" WHERE" +
				"    lp.license_pool_id = DcmObject.id";
			}

			// Empty because the statement has no placeholders.
			protected void bindParams (PreparedStatement stmt) throws SQLException {
			}

			protected Object getValueObject (ResultSet rset) throws SQLException {
				return newLicensePool(conn, rset);
			}
		} .select(forUpdate);
	}

	/**
	 * Reads all pools with forUpdate false.
	 */
	public Collection findAll (Connection conn) throws SQLException {
		return findAll(conn, false);
	}
}
