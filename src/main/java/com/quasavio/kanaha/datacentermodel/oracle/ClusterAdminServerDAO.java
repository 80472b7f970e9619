/*
 * Stores a cluster admin server across three tables, dcm_object, failable and cluster_admin, whose
 * rows share one id, and keeps a matching entry through CMDBHelper. insert picks or generates the
 * id, registers it with CMDBHelper, then writes the dcm_object, failable and cluster_admin rows in
 * that order. update and delete first call CMDBHelper and then touch the same three tables,
 * starting from cluster_admin. Queries join the three tables on the shared id, and
 * newClusterAdminServer maps each joined row by the column positions in FIELDS. Each write goes
 * through an anonymous SqlStatementTemplate that pairs its SQL with one of the bind helpers.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.CMDBHelper;
import com.quasavio.kanaha.datacentermodel.ClusterAdminServer;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Data Access Object for cluster_admin, failable and dcm_object tables
 */
public class ClusterAdminServerDAO
		implements
		com.quasavio.kanaha.datacentermodel.dao.ClusterAdminServerDAO {

	/**
	 * All fields selected for a cluster admin server
	 */
	protected static final String FIELDS
			= " DcmObject.name ,DcmObject.locked_until"
			+ " ,DcmObject.device_model_id ,DcmObject.physical_container_id ,DcmObject.locale"
			+ " ,DcmObject.cmdb_me_guid ,DcmObject.cmdb_cls_guid"
			+ " ,Failable.failed"
			+ " ,admin.cluster_admin_id ,DcmObject.type_id ,admin.tcp_port";

	/**
	 * Construct ClusterAdminServer from data in ResultSet
	 */
	protected ClusterAdminServer newClusterAdminServer(Connection conn,
			ResultSet rset)
			throws SQLException {
		ClusterAdminServer newObject = new ClusterAdminServer();

		// Positions follow FIELDS: 1 name, 2 locked_until, 3 device_model_id, 4
		// physical_container_id, 5 locale, 6 cmdb_me_guid, 7 cmdb_cls_guid, 8 failed, 9
		// cluster_admin_id, 10 type_id, 11 tcp_port. FIELDS and these indexes must change
		// together.
		newObject.setName(rset.getString(1));
		// Columns 2 to 8 go through the SqlStatementTemplate reader helpers. The id, the type id
		// and the port are read with plain getInt.
		newObject.setLockedUntil(SqlStatementTemplate.getLong(rset, 2));
		newObject.setDeviceModelId(SqlStatementTemplate.getInteger(rset, 3));
		newObject
				.setPhysicalContainerId(SqlStatementTemplate.getInteger(rset, 4));
		newObject.setLocale(rset.getString(5));
		newObject.setGuid(SqlStatementTemplate.getGuid(rset, 6));
		newObject.setCmdbObjectType(SqlStatementTemplate.getClassType(rset, 7));
		newObject.setFailed(SqlStatementTemplate.getBoolean(rset, 8));
		newObject.setId(rset.getInt(9));
		// The numeric type_id is turned into a DcmObjectType through getDcmObjectType.
		newObject.setObjectType(DcmObjectType.getDcmObjectType(rset.getInt(10)));
		newObject.setTcpPort(rset.getInt(11));
		return newObject;
	}

	/**
	 * Set all fields for INSERT/UPDATE statements.
	 * 
	 * @param stmt
	 * @param id
	 * @param value
	 * @throws SQLException
	 */
	protected void bindAdmin(PreparedStatement stmt,
			int id,
			ClusterAdminServer value)
			throws SQLException {
		// tcp_port is bound first and the id second. That fits INSERT (tcp_port, cluster_admin_id)
		// and also UPDATE ... SET tcp_port = ? WHERE cluster_admin_id = ?.
		int _nextParam = 1;
		stmt.setInt(_nextParam++, value.getTcpPort());
		stmt.setInt(_nextParam++, id);
	}

	/**
	 * Set all fields for INSERT/UPDATE statements.
	 * 
	 * @param stmt
	 * @param id
	 * @param value
	 * @throws SQLException
	 */
	protected void bindFailable(PreparedStatement stmt,
			int id,
			ClusterAdminServer value)
			throws SQLException {
		// The order failed, type_id, id fits the failable INSERT column list and the UPDATE's two
		// SET values followed by its WHERE id.
		int _nextParam = 1;
		SqlStatementTemplate.setBoolean(stmt, _nextParam++, value.isFailed());
		// getId() is called on the object type, so the value must carry a non-null object type.
		// The same type id is also written to dcm_object by bindDcmObject.
		stmt.setInt(_nextParam++, value.getObjectType().getId());
		stmt.setInt(_nextParam++, id);
	}

	/**
	 * Set all fields for INSERT/UPDATE statements.
	 * 
	 * @param stmt
	 * @param id
	 * @param value
	 * @throws SQLException
	 */
	protected void bindDcmObject(PreparedStatement stmt,
			int id,
			ClusterAdminServer value) throws SQLException {
		// Binds nine parameters. The first eight are the dcm_object columns in INSERT order, and
		// the id comes last, so the UPDATE's eight SET values and its WHERE id line up too.
		// Changing either SQL column list means changing this order.
		int _nextParam = 1;
		stmt.setString(_nextParam++, value.getName());
		SqlStatementTemplate.setLong(stmt, _nextParam++, value.getLockedUntil());
		SqlStatementTemplate.setInteger(stmt, _nextParam++, value
				.getDeviceModelId());
		SqlStatementTemplate.setInteger(stmt, _nextParam++, value
				.getPhysicalContainerId());
		stmt.setString(_nextParam++, value.getLocale());
		SqlStatementTemplate.setGuid(stmt, _nextParam++, value.getGuid());
		SqlStatementTemplate.setClassType(stmt, _nextParam++, value
				.getCmdbObjectType());
		stmt.setInt(_nextParam++, value.getObjectType().getId());
		stmt.setInt(_nextParam++, id);
	}

	/**
	 * Insert all details of value object in to the database table
	 */
	public int insert(Connection conn, final ClusterAdminServer value)
			throws SQLException {
		// A non-negative id on the value is kept. A negative one, such as -1, makes the method
		// take the next number from sq_object_id. The id is returned and is not set back on value.
		final int id = (value.getId() >= 0 ? value
				.getId() : DatabaseHelper.getNextId(conn, "sq_object_id"));

		// CMDBHelper receives the chosen id before any of the three table rows is written.
		CMDBHelper.insert(conn, value, id);
		// The dcm_object row is written first. The failable and cluster_admin rows that follow
		// reuse its id, which is what the queries later join on.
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
					+ "    id"
					+ " ) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt)
					throws SQLException {
				bindDcmObject(stmt, id, value);
			}
		}.update();
		new SqlStatementTemplate(conn) {

			protected String getSql() {
				return " INSERT INTO failable ("
					+ "    failed,"
					+ "    type_id,"
					+ "    id"
					+ " ) VALUES ( ?, ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt)
					throws SQLException {
				bindFailable(stmt, id, value);
			}
		}.update();
		new SqlStatementTemplate(conn) {

			protected String getSql() {
				return " INSERT INTO cluster_admin ("
					+ "    tcp_port,"
					+ "    cluster_admin_id"
					+ " ) VALUES ( ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt)
					throws SQLException {
				bindAdmin(stmt, id, value);
			}
		}.update();
		return id;
	}

	/**
	 * Set all details of value object in to the database table
	 */
	public void update(Connection conn, final ClusterAdminServer value) throws
			SQLException {
		// CMDBHelper is updated before the tables. All three statements below are keyed by
		// value.getId(), so the value must already hold a stored id.
		CMDBHelper.update(conn, value);
		new SqlStatementTemplate(conn) {

			protected String getSql() {
				return " UPDATE cluster_admin"
					+ " SET"
					+ "    tcp_port = ?"
					+ " WHERE"
					+ "     cluster_admin_id = ?";
			}

			protected void bindParams(PreparedStatement stmt)
					throws SQLException {
				// The SET clause of this UPDATE covers only tcp_port, so bindAdmin's two
				// parameters line up with it.
				bindAdmin(stmt, value.getId(), value);
			}
		}.update();
		new SqlStatementTemplate(conn) {

			protected String getSql() {
				return " UPDATE failable"
					+ " SET"
					+ "    failed = ?,"
					+ "    type_id = ?"
					+ " WHERE"
					+ "     id = ?";
			}

			protected void bindParams(PreparedStatement stmt)
					throws SQLException {
				bindFailable(stmt, value.getId(), value);
			}
		}.update();
		new SqlStatementTemplate(conn) {

			protected String getSql() {
				return " UPDATE dcm_object"
					+ " SET"
					+ "    name = ?,"
					+ "    locked_until = ?,"
					+ "    device_model_id = ?,"
					+ "    physical_container_id = ?,"
					+ "    locale = ?,"
					+ "    cmdb_me_guid = ?,"
					+ "    cmdb_cls_guid = ?,"
					+ "    type_id = ?"
					+ " WHERE"
					+ "     id = ?";
			}

			protected void bindParams(PreparedStatement stmt)
					throws SQLException {
				bindDcmObject(stmt, value.getId(), value);
			}
		}.update();
	}

	/**
	 * Delete value object from the database table
	 */
	public void delete(Connection conn, final int id) throws SQLException {
		// The CMDB entry is removed first. Then the rows go in the reverse of the insert order, so
		// the dcm_object row, which is written first on insert, is deleted last.
		CMDBHelper.delete(conn, id);
		new SqlStatementTemplate(conn) {

			protected String getSql() {
				return " DELETE FROM cluster_admin"
					+ " WHERE"
					+ "    cluster_admin_id = ?";
			}

			protected void bindParams(PreparedStatement stmt)
					throws SQLException {
				stmt.setInt(1, id);
			}
		}.update();
		new SqlStatementTemplate(conn) {

			protected String getSql() {
				return " DELETE FROM failable"
					+ " WHERE"
					+ "    id = ?";
			}

			protected void bindParams(PreparedStatement stmt)
					throws SQLException {
				stmt.setInt(1, id);
			}
		}.update();
		new SqlStatementTemplate(conn) {

			protected String getSql() {
				return " DELETE FROM dcm_object"
					+ " WHERE"
					+ "    id = ?";
			}

			protected void bindParams(PreparedStatement stmt)
					throws SQLException {
				stmt.setInt(1, id);
			}
		}.update();
	}

	/**
	 * Fetch details for object from the database table
	 */
	private ClusterAdminServer findByPrimaryKey(Connection conn,
			boolean forUpdate,
			final int id) throws SQLException {
		// Comma joins on the shared id mean a server appears only when all three of its rows
		// exist. A missing failable or cluster_admin row makes the lookup find nothing.
		return (ClusterAdminServer) new SqlStatementTemplate(conn) {

			protected String getSql() {
				return " SELECT"
					+ FIELDS
					+ " FROM"
					+ "    cluster_admin admin"
					+ "    ,failable Failable"
					+ "    ,dcm_object DcmObject"
					+ " WHERE"
					+ "    admin.cluster_admin_id = ?"
					+ "    AND Failable.id = DcmObject.id"
					+ "    AND admin.cluster_admin_id = DcmObject.id";
			}

			protected void bindParams(PreparedStatement stmt)
					throws SQLException {
				stmt.setInt(1, id);
			}

			protected Object getValueObject(ResultSet rset)
					throws SQLException {
				return newClusterAdminServer(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	/**
	 * Fetch details for object from the database table
	 */
	public ClusterAdminServer findByPrimaryKey(Connection conn, int id)
			throws SQLException {
		// The public lookup always reads with forUpdate set to false.
		return findByPrimaryKey(conn, false, id);
	}

	/**
	 * Fetch details for object from the database table
	 */
	private ClusterAdminServer findByName(Connection conn,
			boolean forUpdate,
			final String name) throws SQLException {
		return (ClusterAdminServer) new SqlStatementTemplate(conn) {

			protected String getSql() {
				// Looks up by the name held in dcm_object, and the result goes through selectOne,
				// so a single server is returned.
				return " SELECT"
					+ FIELDS
					+ " FROM"
					+ "    cluster_admin admin"
					+ "    ,failable Failable"
					+ "    ,dcm_object DcmObject"
					+ " WHERE"
					+ "    DcmObject.name = ?"
					+ "    AND Failable.id = DcmObject.id"
					+ "    AND admin.cluster_admin_id = DcmObject.id";
			}

			protected void bindParams(PreparedStatement stmt)
					throws SQLException {
				stmt.setString(1, name);
			}

			protected Object getValueObject(ResultSet rset)
					throws SQLException {
				return newClusterAdminServer(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	/**
	 * Fetch details for object from the database table
	 */
	public ClusterAdminServer findByName(Connection conn, String name)
			throws SQLException {
		return findByName(conn, false, name);
	}

	/**
	 * Fetch details for objects from the database table
	 */
	private Collection findByClusterId(Connection conn,
			boolean forUpdate,
			final int clusterId) throws SQLException {
		// Reaches the servers of a cluster through the cluster_cluster_admin link table. The query
		// has no ORDER BY, so it does not fix the order of the returned collection.
		return new SqlStatementTemplate(conn) {

			protected String getSql() {
				return " SELECT"
					+ FIELDS
					+ " FROM"
					+ "    cluster_admin admin"
					+ "    ,failable Failable"
					+ "    ,dcm_object DcmObject"
					+ "    ,cluster_cluster_admin clustr"
					+ " WHERE"
					+ "    clustr.cluster_id = ?"
					+ "    AND Failable.id = DcmObject.id"
					+ "    AND admin.cluster_admin_id = DcmObject.id"
					+ "    AND admin.cluster_admin_id = clustr.cluster_admin_id";
			}

			protected void bindParams(PreparedStatement stmt)
					throws SQLException {
				stmt.setInt(1, clusterId);
			}

			protected Object getValueObject(ResultSet rset)
					throws SQLException {
				return newClusterAdminServer(conn, rset);
			}
		}.select(forUpdate);
	}

	/**
	 * Fetch details for objects from the database table
	 */
	public Collection findByClusterId(Connection conn, int clusterId)
			throws SQLException {
		return findByClusterId(conn, false, clusterId);
	}

	/**
	 * Fetch details for objects from the database table
	 */
	private Collection findAll(Connection conn, boolean forUpdate)
			throws SQLException {
		// Returns every server that has all three rows, sorted by dcm_object name, unlike the
		// cluster lookup, which sets no order.
		return new SqlStatementTemplate(conn) {

			protected String getSql() {
				return " SELECT"
					+ FIELDS
					+ " FROM"
					+ "    cluster_admin admin"
					+ "    ,failable Failable"
					+ "    ,dcm_object DcmObject"
					+ " WHERE"
					+ "    Failable.id = DcmObject.id"
					+ "    AND admin.cluster_admin_id = DcmObject.id"
					+ " ORDER BY DcmObject.name";
			}

			protected void bindParams(PreparedStatement stmt)
					throws SQLException {
			}

			protected Object getValueObject(ResultSet rset)
					throws SQLException {
				return newClusterAdminServer(conn, rset);
			}
		}.select(forUpdate);
	}

	/**
	 * Fetch details for objects from the database table
	 */
	public Collection findAll(Connection conn) throws SQLException {
		return findAll(conn, false);
	}
}
