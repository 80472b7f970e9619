/*
 * Persists SoftwarePatch objects whose data is split across three tables sharing one id:
 * dcm_object keyed by id, software_product keyed by product_id, and software_patch keyed by id.
 * Each write first calls the matching CMDBHelper method, then runs one statement per table on the
 * caller's connection. Insert goes dcm_object, software_product, software_patch; update runs them
 * in the opposite order; delete removes software_patch, software_product, then dcm_object. Each
 * bind helper puts the shared id in its last parameter, so one helper serves both INSERT and
 * UPDATE. Queries join all three tables and map each row with newSoftwarePatch.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.CMDBHelper;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.SoftwarePatch;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class SoftwarePatchDAO implements com.quasavio.kanaha.datacentermodel.dao.SoftwarePatchDAO {
	/**
	 * newSoftwarePatch reads these columns by position, so the order here is binding.
	 */
	protected static final String FIELDS = " DcmObject.name"
			+ " ,DcmObject.device_model_id"
			+ " ,DcmObject.physical_container_id"
			+ " ,DcmObject.locale"
			+ " ,DcmObject.cmdb_me_guid"
			+ " ,DcmObject.cmdb_cls_guid"
			+ " ,sp.product_id"
			+ " ,DcmObject.type_id"
			+ " ,sp.description"
			+ " ,sp.version"
			+ " ,sp.package"
			+ " ,sp.install_dir"
			+ " ,sp.configuration_data"
			+ " ,sp.licence_file"
			+ " ,sp.service"
			+ " ,sp.software_type_id"
			+ " ,sp.category_id"
			+ " ,spatch.restart"
			+ " ,spatch.reboot"
			+ " ,spatch.coexist"
			+ " ,spatch.approved"
			+ " ,DcmObject.locked_until";

	/**
	 * Maps one joined row into a SoftwarePatch using the FIELDS positions 1 to 22. Two type
	 * columns are easy to confuse: position 8, DcmObject.type_id, becomes the object type through
	 * DcmObjectType.getDcmObjectType. Position 16, sp.software_type_id, becomes typeId.
	 */
	protected SoftwarePatch newSoftwarePatch(Connection conn, ResultSet rset) throws SQLException {
		SoftwarePatch newObject = new SoftwarePatch();
		newObject.setName(rset.getString(1));
		newObject.setDeviceModelId(SqlStatementTemplate.getInteger(rset,2));
		newObject.setPhysicalContainerId(SqlStatementTemplate.getInteger(rset,3));
		newObject.setLocale(rset.getString(4));
		newObject.setGuid(SqlStatementTemplate.getGuid(rset, 5));
		newObject.setCmdbObjectType(SqlStatementTemplate.getClassType(rset, 6));
		// product_id here and category_id at position 17 use plain getInt, so a SQL NULL in either
		// arrives as 0 rather than null.
		newObject.setProductId(rset.getInt(7));
		newObject.setObjectType(DcmObjectType.getDcmObjectType(rset.getInt(8)));
		newObject.setDescription(rset.getString(9));
		newObject.setVersion(rset.getString(10));
		newObject.setPackagePath(rset.getString(11));
		newObject.setInstallPath(rset.getString(12));
		newObject.setConfigurationData(rset.getString(13));
		newObject.setLicenceFile(rset.getString(14));
		newObject.setService(SqlStatementTemplate.getBoolean(rset, 15));
		newObject.setTypeId(SqlStatementTemplate.getInteger(rset,16));
		newObject.setCategoryId(rset.getInt(17));
		newObject.setRestart(SqlStatementTemplate.getBoolean(rset, 18));
		newObject.setReboot(SqlStatementTemplate.getBoolean(rset, 19));
		newObject.setCoexist(SqlStatementTemplate.getBoolean(rset, 20));
		newObject.setApproved(SqlStatementTemplate.getBoolean(rset, 21));
		newObject.setLockedUntil(SqlStatementTemplate.getLong(rset, 22));
		return newObject;
	}
	/**
	 * Binds the four patch flags as parameters 1 to 4 and the id as 5. This matches the
	 * software_patch INSERT column list and the UPDATE's SET list followed by WHERE id.
	 */
	protected void bindSpatch(PreparedStatement stmt, final int productId, final SoftwarePatch value) throws SQLException {
		SqlStatementTemplate.setBoolean(stmt, 1, value.isRestart());
		SqlStatementTemplate.setBoolean(stmt, 2, value.isReboot());
		SqlStatementTemplate.setBoolean(stmt, 3, value.isCoexist());
		SqlStatementTemplate.setBoolean(stmt, 4, value.isApproved());
		stmt.setInt(5, productId);
	}
	/**
	 * Nine product columns fill parameters 1 to 9 and the id goes in 10. This order must track
	 * both the software_product INSERT and UPDATE statements.
	 */
	protected void bindSp(PreparedStatement stmt, final int productId, final SoftwarePatch value) throws SQLException {
		stmt.setString(1, value.getDescription());
		stmt.setString(2, value.getVersion());
		stmt.setString(3, value.getPackagePath());
		stmt.setString(4, value.getInstallPath());
		stmt.setString(5, value.getConfigurationData());
		stmt.setString(6, value.getLicenceFile());
		SqlStatementTemplate.setBoolean(stmt, 7, value.isService());
		SqlStatementTemplate.setInteger(stmt, 8, value.getTypeId());
		stmt.setInt(9, value.getCategoryId());
		stmt.setInt(10, productId);
	}
	/**
	 * Parameter 2 is locked_until, so both statements that use this binder list locked_until
	 * second, even though FIELDS reads it last. value.getObjectType() must be set, because its id
	 * is taken directly and a null there throws NullPointerException during binding.
	 */
	protected void bindDcmObject(PreparedStatement stmt, final int productId, final SoftwarePatch value) throws SQLException {
		stmt.setString(1, value.getName());
		SqlStatementTemplate.setLong(stmt, 2, value.getLockedUntil());
		SqlStatementTemplate.setInteger(stmt, 3, value.getDeviceModelId());
		SqlStatementTemplate.setInteger(stmt, 4, value.getPhysicalContainerId());
		stmt.setString(5, value.getLocale());
		SqlStatementTemplate.setGuid(stmt, 6, value.getGuid());
		SqlStatementTemplate.setClassType(stmt, 7, value.getCmdbObjectType());
		stmt.setInt(8, value.getObjectType().getId());
		stmt.setInt(9, productId);
	}
	public int insert(Connection conn, final SoftwarePatch value) throws SQLException {
		// A non-negative product id is used as is; a negative one takes the next value of
		// sq_object_id. For example, a getProductId() of 17 inserts all three rows with id 17,
		// while -1 inserts them under a freshly drawn id. Either way the id is returned and value
		// itself is not changed.
		final int productId = (value.getProductId() >= 0 ? value.getProductId() : DatabaseHelper.getNextId(conn, "sq_object_id"));
		// The CMDB step receives the chosen id and runs before any of the three table inserts.
		CMDBHelper.insert(conn, value, productId);
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " INSERT INTO dcm_object ("
				+ "    name,"
				+ "    locked_until,"
				+ "    device_model_id,"
				+ "    physical_container_id,"
				+ "    locale,"
				+ "    cmdb_me_guid,"
				+ "    cmdb_cls_guid,"
				+ "    type_id,"
				+ "    id )"
				+ " VALUES ("
				+ " ?, ?, ?, ?, ?, ?, ?, ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				bindDcmObject(stmt, productId, value);
			}
		}.update();
		// software_product stores the same id in product_id, which is the column the finders join
		// on.
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " INSERT INTO software_product ("
				+ "    description,"
				+ "    version,"
				+ "    package,"
				+ "    install_dir,"
				+ "    configuration_data,"
				+ "    licence_file,"
				+ "    service,"
				+ "    software_type_id,"
				+ "    category_id,"
				+ "    product_id )"
				+ " VALUES ("
				+ " ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				bindSp(stmt, productId, value);
			}
		}.update();
		// software_patch is filled last, with the same id in its id column.
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " INSERT INTO software_patch ("
				+ "    restart,"
				+ "    reboot,"
				+ "    coexist,"
				+ "    approved,"
				+ "    id )"
				+ " VALUES ("
				+ " ?, ?, ?, ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				bindSpatch(stmt, productId, value);
			}
		}.update();
		return productId;
	}
	/**
	 * All three statements key on value.getProductId(). No id is allocated here, so the object
	 * must already carry its stored id.
	 */
	public void update(Connection conn, final SoftwarePatch value) throws SQLException {
		CMDBHelper.update(conn, value);
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " UPDATE software_patch"
					+ " SET    restart = ?,"
					+ "    reboot = ?,"
					+ "    coexist = ?,"
					+ "    approved = ?"
					+ " WHERE     id = ?";
			}
			protected void bindParams(PreparedStatement stmt) throws SQLException {
				bindSpatch(stmt, value.getProductId(), value);
			}
		}.update();
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " UPDATE software_product"
					+ " SET    description = ?,"
					+ "    version = ?,"
					+ "    package = ?,"
					+ "    install_dir = ?,"
					+ "    configuration_data = ?,"
					+ "    licence_file = ?,"
					+ "    service = ?,"
					+ "    software_type_id = ?,"
					+ "    category_id = ?"
					+ " WHERE     product_id = ?";
			}
			protected void bindParams(PreparedStatement stmt) throws SQLException {
				bindSp(stmt, value.getProductId(), value);
			}
		}.update();
		// dcm_object is updated last. locked_until and the CMDB guid columns are overwritten with
		// whatever the object currently holds.
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " UPDATE dcm_object"
					+ " SET    name = ?,"
					+ "    locked_until = ?,"
					+ "    device_model_id = ?,"
					+ "    physical_container_id = ?,"
					+ "    locale = ?,"
					+ "    cmdb_me_guid = ?,"
					+ "    cmdb_cls_guid = ?,"
					+ "    type_id = ?"
					+ " WHERE     id = ?";
			}
			protected void bindParams(PreparedStatement stmt) throws SQLException {
				bindDcmObject(stmt, value.getProductId(), value);
			}
		}.update();
	}
	/**
	 * After the CMDB step, removes the rows in the reverse of insert's order, all by the same id.
	 */
	public void delete(Connection conn, final int productId) throws SQLException {
		CMDBHelper.delete(conn, productId);
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " DELETE FROM software_patch"
				+ " WHERE    id = ?";
			}
			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, productId);
			}
		}.update();
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " DELETE FROM software_product"
				+ " WHERE    product_id = ?";
			}
			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, productId);
			}
		}.update();
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " DELETE FROM dcm_object"
				+ " WHERE    id = ?";
			}
			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, productId);
			}
		}.update();
	}
	private SoftwarePatch findByPatchId(Connection conn, boolean forUpdate, final int productId) throws SQLException {
		return (SoftwarePatch)
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				// The two join conditions tie spatch.id and DcmObject.id to sp.product_id. A patch
				// is therefore found only when rows for the id exist in all three tables.
				return " SELECT" + FIELDS
				+ " FROM    software_patch spatch"
				+ "    ,software_product sp"
				+ "    ,dcm_object DcmObject"
				+ " WHERE    sp.product_id = ?"
				+ "    AND spatch.id = sp.product_id"
				+ "    AND sp.product_id = DcmObject.id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, productId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newSoftwarePatch(conn, rset);
			}
		}.selectOne(forUpdate);
	}
	/**
	 * Public finders always pass forUpdate as false; only the private overloads accept the flag.
	 */
	public SoftwarePatch findByPatchId(Connection conn, final int productId) throws SQLException {
		return findByPatchId(conn, false, productId);
	}
	private SoftwarePatch findByName(Connection conn, boolean forUpdate, final String name) throws SQLException {
		return (SoftwarePatch)
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				// Matches on the name column of dcm_object. The join limits hits to objects that
				// also have software_product and software_patch rows.
				return " SELECT" + FIELDS
				+ " FROM    software_patch spatch"
				+ "    ,software_product sp"
				+ "    ,dcm_object DcmObject"
				+ " WHERE    DcmObject.name = ?"
				+ "    AND spatch.id = sp.product_id"
				+ "    AND sp.product_id = DcmObject.id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setString(1, name);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newSoftwarePatch(conn, rset);
			}
		}.selectOne(forUpdate);
	}
	public SoftwarePatch findByName(Connection conn, final String name) throws SQLException {
		return findByName(conn, false, name);
	}
	private Collection findByApproved(Connection conn, boolean forUpdate, final boolean approved) throws SQLException {
		return
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
				+ " FROM    software_patch spatch"
				+ "    ,software_product sp"
				+ "    ,dcm_object DcmObject"
				+ " WHERE    spatch.approved = ?"
				+ "    AND spatch.id = sp.product_id"
				+ "    AND sp.product_id = DcmObject.id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				// The flag is bound through the template's boolean helper, the same one insert and
				// update use to write it.
				SqlStatementTemplate.setBoolean(stmt, 1, approved);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newSoftwarePatch(conn, rset);
			}
		}.select(forUpdate);
	}
	public Collection findByApproved(Connection conn, final boolean approved) throws SQLException {
		return findByApproved(conn, false, approved);
	}
	private Collection findAll(Connection conn, boolean forUpdate) throws SQLException {
		return
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				// This query has no ORDER BY, unlike the module findAll, so the row order of the
				// result is not fixed.
				return " SELECT" + FIELDS
				+ " FROM    software_patch spatch"
				+ "    ,software_product sp"
				+ "    ,dcm_object DcmObject"
				+ " WHERE    spatch.id = sp.product_id"
				+ "    AND sp.product_id = DcmObject.id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newSoftwarePatch(conn, rset);
			}
		}.select(forUpdate);
	}
	public Collection findAll(Connection conn) throws SQLException {
		return findAll(conn, false);
	}
}
