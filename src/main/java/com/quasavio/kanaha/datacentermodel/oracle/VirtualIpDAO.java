/*
 * Reads and writes virtual IP records stored across two tables: shared columns in dcm_object and
 * virtual-IP columns in virtual_ip, which are joined on virtual_ip.vip_id = dcm_object.id. Each
 * write first calls CMDBHelper and then runs two SqlStatementTemplate statements. Each anonymous
 * template supplies its SQL and binds its parameters, and query templates also map each row
 * through newVirtualIp. Insert writes dcm_object before virtual_ip, while update and delete handle
 * virtual_ip first. Each public finder delegates to a private variant with forUpdate false.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.CMDBHelper;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.VirtualIp;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 *   <p>VirtualIpDAO is a data access object.</p>
 *
 */
public class VirtualIpDAO
	implements com.quasavio.kanaha.datacentermodel.dao.VirtualIpDAO
{
	/**
	 * newVirtualIp reads columns by position in this order, so adding, removing or reordering a
	 * column here means renumbering the mapper. Position 8 is virtualip.vip_id and position 9 is
	 * DcmObject.type_id.
	 */
	protected static final String FIELDS =
		  " DcmObject.name"
		+ " ,DcmObject.locked_until"
		+ " ,DcmObject.device_model_id"
		+ " ,DcmObject.physical_container_id"
		+ " ,DcmObject.locale"
		+ " ,DcmObject.cmdb_me_guid"
		+ " ,DcmObject.cmdb_cls_guid"
		+ " ,virtualip.vip_id"
		+ " ,DcmObject.type_id"
		+ " ,virtualip.lbalancer_id"
		+ " ,virtualip.cluster_id"
		+ " ,virtualip.virtual_ipaddress"
		+ " ,virtualip.in_tcp_port_first"
		+ " ,virtualip.in_tcp_port_last"
		+ " ,virtualip.default_output_tcp_port"
		+ " ,virtualip.balancing_algorithm"
	;


	/** result set row mapper, columns in the order of FIELDS */
	protected VirtualIp newVirtualIp(Connection conn, ResultSet rset) throws SQLException {
		// Builds a fresh VirtualIp from the current row only and does not advance the result set.
		// The connection argument is not used in the mapping.
		VirtualIp newObject = new VirtualIp();

		// 1-7
		newObject.setName(rset.getString(1));
		// Nullable columns go through SqlStatementTemplate helpers, while the remaining columns
		// use plain getters. For those, rset.getInt yields 0 when the column is SQL NULL.
		newObject.setLockedUntil(SqlStatementTemplate.getLong(rset, 2));
		newObject.setDeviceModelId(SqlStatementTemplate.getInteger(rset, 3));
		newObject.setPhysicalContainerId(SqlStatementTemplate.getInteger(rset, 4));
		newObject.setLocale(rset.getString(5));
		newObject.setGuid(SqlStatementTemplate.getGuid(rset, 6));
		newObject.setCmdbObjectType(SqlStatementTemplate.getClassType(rset, 7));

		// 8-9
		newObject.setId(rset.getInt(8));
		// Turns the numeric type_id into a DcmObjectType through its lookup, rather than storing
		// the raw number.
		newObject.setObjectType(DcmObjectType.getDcmObjectType(rset.getInt(9)));

		// 10-16
		newObject.setLoadBalancerId(rset.getInt(10));
		newObject.setClusterId(SqlStatementTemplate.getInteger(rset, 11));
		newObject.setVirtualIpAddress(rset.getString(12));
		newObject.setInTcpPortFirst(rset.getInt(13));
		newObject.setInTcpPortLast(rset.getInt(14));
		newObject.setDefaultOutputTcpPort(rset.getInt(15));
		newObject.setBalancingAlgorithm(rset.getString(16));

		return newObject;
	}

	// binders

	protected void bindVirtualip(PreparedStatement stmt, int id, VirtualIp value) throws SQLException {
		// Binds parameters 1 to 7 in the column order used by both the insert and the update SQL.
		// Because the id is bound last at 8, it fills the insert's trailing vip_id column and also
		// the update's WHERE vip_id = ?.
		stmt.setInt(1, value.getLoadBalancerId());
		SqlStatementTemplate.setInteger(stmt, 2, value.getClusterId());
		stmt.setString(3, value.getVirtualIpAddress());
		stmt.setInt(4, value.getInTcpPortFirst());
		stmt.setInt(5, value.getInTcpPortLast());
		stmt.setInt(6, value.getDefaultOutputTcpPort());
		stmt.setString(7, value.getBalancingAlgorithm());
		stmt.setInt(8, id);
	}

	/**
	 * Binds nine parameters. Placing the id at 9 makes the binder fit the insert's trailing id
	 * column and the update's WHERE id = ?.
	 */
	protected void bindDcmObject(PreparedStatement stmt, int id, VirtualIp value) throws SQLException {
		stmt.setString(1, value.getName());
		SqlStatementTemplate.setLong(stmt, 2, value.getLockedUntil());
		SqlStatementTemplate.setInteger(stmt, 3, value.getDeviceModelId());
		SqlStatementTemplate.setInteger(stmt, 4, value.getPhysicalContainerId());
		stmt.setString(5, value.getLocale());
		SqlStatementTemplate.setGuid(stmt, 6, value.getGuid());
		SqlStatementTemplate.setClassType(stmt, 7, value.getCmdbObjectType());
		// The value must carry an object type, because its id is read directly here.
		stmt.setInt(8, value.getObjectType().getId());
		stmt.setInt(9, id);
	}

	// CRUD methods

	/** inserts a VirtualIp into the DB, allocating a new id when the value has none */
	public int insert(Connection conn, VirtualIp value) throws SQLException {
		// Any id of 0 or more is kept as given, so an id of 42 is stored as 42. A negative id such
		// as -1 draws the next value from sq_object_id.
		final int id = value.getId() >= 0 ? value.getId() : DatabaseHelper.getNextId(conn, "sq_object_id");

		// CMDBHelper receives the resolved id before either table row is written, so both rows and
		// the CMDB entry share one id.
		CMDBHelper.insert(conn, value, id);

		// insert into DcmObject table
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return
					" INSERT INTO dcm_object ("
					+ "    name,"
					+ "    locked_until,"
					+ "    device_model_id,"
					+ "    physical_container_id,"
					+ "    locale,"
					+ "    cmdb_me_guid,"
					+ "    cmdb_cls_guid,"
					+ "    type_id,"
					+ "    id"
					+ " ) VALUES ("
					+ " ?, ?, ?, ?, ?, ?, ?, ?, ?"
					+ " )"
				;
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				bindDcmObject(stmt, id, value);
			}
		}.update();

		// insert into VIRTUAL_IP table
		new SqlStatementTemplate(conn) {
			// This second insert reuses the id from the dcm_object row, so the finders' join on
			// vip_id = DcmObject.id pairs the two rows.
			protected String getSql() {
				return
					" INSERT INTO virtual_ip ("
					+ "    lbalancer_id,"
					+ "    cluster_id,"
					+ "    virtual_ipaddress,"
					+ "    in_tcp_port_first,"
					+ "    in_tcp_port_last,"
					+ "    default_output_tcp_port,"
					+ "    balancing_algorithm,"
					+ "    vip_id"
					+ " ) VALUES ("
					+ " ?, ?, ?, ?, ?, ?, ?, ?"
					+ " )"
				;
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				bindVirtualip(stmt, id, value);
			}
		}.update();

		// Returning the id lets a caller that passed a negative id learn the value allocated from
		// the sequence.
		return id;
	}

	/** updates a VirtualIp in the DB */
	public void update(Connection conn, VirtualIp value) throws SQLException {
		// Both updates are keyed by value.getId(), so the value must already hold a stored id, as
		// returned by insert or set by a finder.
		CMDBHelper.update(conn, value);

		// update VIRTUAL_IP table
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return
					" UPDATE virtual_ip SET"
					+ "    lbalancer_id = ?,"
					+ "    cluster_id = ?,"
					+ "    virtual_ipaddress = ?,"
					+ "    in_tcp_port_first = ?,"
					+ "    in_tcp_port_last = ?,"
					+ "    default_output_tcp_port = ?,"
					+ "    balancing_algorithm = ?"
					+ " WHERE "
					+ "    vip_id = ?"
				;
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				// The id is taken from the value itself. If no matching row exists, the statement
				// just changes nothing.
				bindVirtualip(stmt, value.getId(), value);
			}
		}.update();

		// update DcmObject table
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return
					" UPDATE dcm_object SET"
					+ "    name = ?,"
					+ "    locked_until = ?,"
					+ "    device_model_id = ?,"
					+ "    physical_container_id = ?,"
					+ "    locale = ?,"
					+ "    cmdb_me_guid = ?,"
					+ "    cmdb_cls_guid = ?,"
					+ "    type_id = ?"
					+ " WHERE "
					+ "    id = ?"
				;
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				bindDcmObject(stmt, value.getId(), value);
			}
		}.update();
	}

	/** removes a VirtualIp from the DB */
	public void delete(Connection conn, final int id) throws SQLException {
		// The order here is the reverse of insert: CMDBHelper first, then the virtual_ip row, then
		// the dcm_object row.
		CMDBHelper.delete(conn, id);

		// delete from VIRTUAL_IP table
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return
					" DELETE FROM virtual_ip WHERE"
					+ "    vip_id = ?"
				;
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				// The same id keys both deletes, because vip_id and dcm_object.id hold one shared
				// value.
				stmt.setInt(1, id);
			}
		}.update();

		// delete from DcmObject table
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return
					" DELETE FROM dcm_object WHERE"
					+ "    id = ?"
				;
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}
		}.update();
	}

	/** finds a VirtualIp according to its ID; when forUpdate, the DcmObject row is locked first */
	public VirtualIp findByPrimaryKey(Connection conn, boolean forUpdate, final int id) throws SQLException {

		// When forUpdate is true, DcmObjectIdDAO.findByPrimaryKey is called with true and its
		// result is ignored. The join query below runs with selectOne(false) in both cases.
		if ((forUpdate == true)) {
			(new DcmObjectIdDAO()).findByPrimaryKey(conn, true, id);
		}

		return (VirtualIp) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT"
					+ FIELDS
					+ " FROM"
					+  "    virtual_ip virtualip"
					+ "    ,dcm_object DcmObject"
					+ " WHERE"
					+ "    virtualip.vip_id = ?"
					+ "    AND virtualip.vip_id = DcmObject.id"
				;
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				// The row is mapped by newVirtualIp, so the SELECT list must stay FIELDS.
				return newVirtualIp(conn, rset);
			}
		}.selectOne(false);
	}

	/** finds a VirtualIp according to its ID */
	public VirtualIp findByPrimaryKey(Connection conn, int id) throws SQLException {
		// This plain lookup passes false, so no DcmObjectIdDAO call is made.
		return findByPrimaryKey(conn, false, id);
	}


	// finders
	//-------------
	/** finds a VirtualIp according to its name */

	private VirtualIp findByName(Connection conn, boolean forUpdate, final String name) throws SQLException {
		// Matches on DcmObject.name through the same two-table join and returns a single object
		// via selectOne. The forUpdate flag is passed straight to selectOne, unlike in
		// findByPrimaryKey.
		return (VirtualIp) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT"
					+ FIELDS
					+ " FROM"
					+  "    virtual_ip virtualip"
					+ "    ,dcm_object DcmObject"
					+ " WHERE"
					+ "    DcmObject.name = ?"
					+ "    AND virtualip.vip_id = DcmObject.id"
				;
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setString(1, name);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newVirtualIp(conn, rset);
			}
		}.selectOne(forUpdate);
	}


	/** finds a VirtualIp according to its name */
	public VirtualIp findByName(Connection conn, String name) throws SQLException {
		// The public lookup passes false as the forUpdate flag.
		return findByName(conn, false, name);
	}


	/**
	 * Returns every virtual IP whose cluster_id equals the given Integer. The Integer is bound
	 * through SqlStatementTemplate.setInteger, not stmt.setInt.
	 */
	private Collection findByClusterId(Connection conn, boolean forUpdate, final Integer clusterId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT"
					+ FIELDS
					+ " FROM"
					+  "    virtual_ip virtualip"
					+ "    ,dcm_object DcmObject"
					+ " WHERE"
					+ "    virtualip.cluster_id = ?"
					+ "    AND virtualip.vip_id = DcmObject.id"
				;
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				SqlStatementTemplate.setInteger(stmt, 1, clusterId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newVirtualIp(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByClusterId(Connection conn, Integer clusterId) throws SQLException {
		return findByClusterId(conn, false, clusterId);
	}

	/**
	 * Returns every joined virtual IP sorted by DcmObject.name. The query has no WHERE filter
	 * beyond the join, so the collection grows with the table.
	 */
	private Collection findAll(Connection conn, boolean forUpdate) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT"
					+ FIELDS
					+ " FROM"
					+  "    virtual_ip virtualip"
					+ "    ,dcm_object DcmObject"
					+ " WHERE"
					+ "    virtualip.vip_id = DcmObject.id"
					+ " ORDER BY DcmObject.name"
				;
			}

			// This query has no placeholders, so nothing is bound.
			protected void bindParams(PreparedStatement stmt) throws SQLException {
				// no params
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newVirtualIp(conn, rset);
			}
		}.select(forUpdate);
	}

	/** lists all VirtualIp ordered by name */
	public Collection findAll(Connection conn) throws SQLException {
		return findAll(conn, false);
	}

	/**
	 * Selects the virtual IPs whose lbalancer_id equals the given id, using the same two-table
	 * join and the FIELDS column order.
	 */
	private Collection findByLoadBalancerId(Connection conn, boolean forUpdate, final int loadBalancerId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT"
					+ FIELDS
					+ " FROM"
					+  "    virtual_ip virtualip"
					+ "    ,dcm_object DcmObject"
					+ " WHERE"
					+ "    virtualip.lbalancer_id = ?"
					+ "    AND virtualip.vip_id = DcmObject.id"
				;
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, loadBalancerId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newVirtualIp(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByLoadBalancerId(Connection conn, int loadBalancerId) throws SQLException {
		return findByLoadBalancerId(conn, false, loadBalancerId);
	}

	/**
	 * Joins through real_ip to find virtual IPs linked to an interface. There is no DISTINCT, so
	 * each matching real_ip row yields its own result. For example, two real_ip rows with iface_id
	 * 5 and vip_id 7 return virtual IP 7 twice.
	 */
	private Collection findByNetworkInterfaceId(Connection conn, boolean forUpdate, final int networkInterfaceId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT"
					+ FIELDS
					+ " FROM"
					+  "    virtual_ip virtualip"
					+ "    ,dcm_object DcmObject"
					+ "    ,real_ip rip"
					+ " WHERE"
					+ "    rip.iface_id = ?"
					+ "    AND virtualip.vip_id = DcmObject.id"
					+ "    AND rip.vip_id = virtualip.vip_id"
				;
			}

			// The interface id filters real_ip.iface_id, not a column of virtual_ip.
			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, networkInterfaceId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newVirtualIp(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByNetworkInterfaceId(Connection conn, int networkInterfaceId) throws SQLException {
		return findByNetworkInterfaceId(conn, false, networkInterfaceId);
	}

	/**
	 * Looks up a virtual IP by the exact virtual_ipaddress string and returns a single object
	 * through selectOne.
	 */
	private VirtualIp findByVirtualIpAddress(Connection conn, boolean forUpdate, final String virtualIpAddress) throws SQLException {
		return (VirtualIp) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT"
					+ FIELDS
					+ " FROM"
					+  "    virtual_ip virtualip"
					+ "    ,dcm_object DcmObject"
					+ " WHERE"
					+ "    virtualip.virtual_ipaddress = ?"
					+ "    AND virtualip.vip_id = DcmObject.id"
				;
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setString(1, virtualIpAddress);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newVirtualIp(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	/**
	 * The public lookup passes false as the forUpdate flag, as every public finder here does.
	 */
	public VirtualIp findByVirtualIpAddress(Connection conn, String virtualIpAddress) throws SQLException {
		return findByVirtualIpAddress(conn, false, virtualIpAddress);
	}
}
