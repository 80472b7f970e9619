/*
 * Stores RealIp objects across dcm_object, which holds the common columns under id, and real_ip,
 * which holds interface, virtual IP, protocol, port, weight and maxcon under rip_id. The two
 * tables are joined by rip.rip_id = DcmObject.id. insert writes CMDB, then dcm_object, then
 * real_ip. update writes CMDB, then real_ip, then dcm_object. delete removes from CMDB, then
 * real_ip, then dcm_object. Finders look up by primary key, by virtual IP, by network interface,
 * or by the pair of virtual IP and interface, and all of them build objects through newRealIp from
 * FIELDS.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.CMDBHelper;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.RealIp;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class RealIpDAO implements com.quasavio.kanaha.datacentermodel.dao.RealIpDAO {
    //------------------------------------------------------------------------
    //--   Field Definition
    //------------------------------------------------------------------------
    protected static final String FIELDS = " DcmObject.name" + " ,DcmObject.locked_until" + " ,DcmObject.device_model_id" + " ,DcmObject.physical_container_id" + " ,DcmObject.locale" + " ,DcmObject.cmdb_me_guid" + " ,DcmObject.cmdb_cls_guid" + " ,rip.rip_id" + " ,DcmObject.type_id" + " ,rip.iface_id" + " ,rip.vip_id" + " ,rip.protocol" + " ,rip.port" + " ,rip.weight" + " ,rip.maxcon";
    /**
     * Positions 1 to 9 use the same layout as the other dcm_object DAOs, except that 8 is
     * rip.rip_id, which becomes the object's id. Positions 10 to 15 are the real_ip columns, in
     * FIELDS order.
     */
    protected RealIp newRealIp(Connection conn, ResultSet rset) throws SQLException {
        RealIp newObject = new RealIp();
        newObject.setName(rset.getString(1));
        newObject.setLockedUntil(SqlStatementTemplate.getLong(rset, 2));
        newObject.setDeviceModelId(SqlStatementTemplate.getInteger(rset, 3));
        newObject.setPhysicalContainerId(SqlStatementTemplate.getInteger(rset, 4));
        newObject.setLocale(rset.getString(5));
        newObject.setGuid(SqlStatementTemplate.getGuid(rset, 6));
        newObject.setCmdbObjectType(SqlStatementTemplate.getClassType(rset, 7));
        newObject.setId(rset.getInt(8));
        newObject.setObjectType(DcmObjectType.getDcmObjectType(rset.getInt(9)));
        // Set the real IP specific values
        newObject.setIfaceId(rset.getInt(10));
        newObject.setVipId(rset.getInt(11));
        newObject.setProtocol(rset.getString(12));
        newObject.setPort(rset.getInt(13));
        // weight is the only real_ip column read and bound as a double.
        newObject.setWeight(rset.getDouble(14));
        newObject.setMaxcon(rset.getInt(15));
        return newObject;
    }
    /**
     * The seven parameters follow the real_ip INSERT column order. The id is last, so it fills
     * rip_id in the INSERT and the WHERE rip_id = ? in the UPDATE.
     */
    protected void bindRip(PreparedStatement stmt, int id, RealIp value) throws SQLException {
        stmt.setInt(1, value.getIfaceId());
        stmt.setInt(2, value.getVipId());
        stmt.setString(3, value.getProtocol());
        stmt.setInt(4, value.getPort());
        stmt.setDouble(5, value.getWeight());
        stmt.setInt(6, value.getMaxcon());
        stmt.setInt(7, id);
    }
    /**
     * The id comes last, at 9, so one binder serves both the dcm_object INSERT and the UPDATE's
     * WHERE. getObjectType() must not be null.
     */
    protected void bindDcmObject(PreparedStatement stmt, int id, RealIp value) throws SQLException {
        stmt.setString(1, value.getName());
        SqlStatementTemplate.setLong(stmt, 2, value.getLockedUntil());
        SqlStatementTemplate.setInteger(stmt, 3, value.getDeviceModelId());
        SqlStatementTemplate.setInteger(stmt, 4, value.getPhysicalContainerId());
        stmt.setString(5, value.getLocale());
        SqlStatementTemplate.setGuid(stmt, 6, value.getGuid());
        SqlStatementTemplate.setClassType(stmt, 7, value.getCmdbObjectType());
        stmt.setInt(8, value.getObjectType().getId());
        stmt.setInt(9, id);
    }
    public int insert(Connection conn, RealIp value) throws SQLException {
        // A non-negative id on the value is kept. A negative one draws a new number from
        // sq_object_id. The same id is used for CMDB, dcm_object and real_ip.rip_id.
        final int id = (value.getId() >= 0 ? value.getId() : DatabaseHelper.getNextId(conn, "sq_object_id"));
        // insert into CMDB
        CMDBHelper.insert(conn, value, id);
        // insert into DCM_OBJECT
        new SqlStatementTemplate(conn) {
            @Override
            protected String getSql() {
                return " INSERT INTO dcm_object (" + "    name" + "," + "    locked_until" + "," + "    device_model_id" + "," + "    physical_container_id" + "," + "    locale" + "," + "    cmdb_me_guid" + "," + "    cmdb_cls_guid" + "," + "    type_id" + "," + "    id" + " ) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ? )";
            }
            @Override
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindDcmObject(stmt, id, value);
            }
        }.update();
        // insert into REAL_IP
        new SqlStatementTemplate(conn) {
            @Override
            protected String getSql() {
                return " INSERT INTO real_ip (" + "    iface_id" + "," + "    vip_id" + "," + "    protocol" + "," + "    port" + "," + "    weight" + "," + "    maxcon" + "," + "    rip_id" + " ) VALUES ( ?, ?, ?, ?, ?, ?, ? )";
            }
            @Override
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindRip(stmt, id, value);
            }
        }.update();
        // Returns the id used for all three writes.
        return id;
    }
    /**
     * Both table updates are keyed by value.getId(), so the value must carry its stored id. Unlike
     * the Raid DAO, this one also rewrites the real_ip columns.
     */
    public void update(Connection conn, RealIp value) throws SQLException {
        // update CMDB
        CMDBHelper.update(conn, value);
        // update REAL_IP
        new SqlStatementTemplate(conn) {
            @Override
            protected String getSql() {
                return " UPDATE real_ip SET" + "    iface_id = ?" + "," + "    vip_id = ?" + "," + "    protocol = ?" + "," + "    port = ?" + "," + "    weight = ?" + "," + "    maxcon = ?" + " WHERE" + "     rip_id = ?";
            }
            @Override
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindRip(stmt, value.getId(), value);
            }
        }.update();
        // update DCM_OBJECT
        new SqlStatementTemplate(conn) {
            @Override
            protected String getSql() {
                return " UPDATE dcm_object SET" + "    name = ?" + "," + "    locked_until = ?" + "," + "    device_model_id = ?" + "," + "    physical_container_id = ?" + "," + "    locale = ?" + "," + "    cmdb_me_guid = ?" + "," + "    cmdb_cls_guid = ?" + "," + "    type_id = ?" + " WHERE" + "     id = ?";
            }
            @Override
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindDcmObject(stmt, value.getId(), value);
            }
        }.update();
    }
    /**
     * real_ip is matched on rip_id and dcm_object on id, with the same value. The real_ip row goes
     * first, the reverse of insert.
     */
    public void delete(Connection conn, final int id) throws SQLException {
        // delete from CMDB
        CMDBHelper.delete(conn, id);
        // delete from REAL_IP
        new SqlStatementTemplate(conn) {
            @Override
            protected String getSql() {
                return " DELETE FROM real_ip" + " WHERE" + "    rip_id = ?";
            }
            @Override
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, id);
            }
        }.update();
        // delete from DCM_OBJECT
        new SqlStatementTemplate(conn) {
            @Override
            protected String getSql() {
                return " DELETE FROM dcm_object" + " WHERE" + "    id = ?";
            }
            @Override
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, id);
            }
        }.update();
    }
    /**
     * When forUpdate is true, DcmObjectIdDAO.findByPrimaryKey is called with true for this id and
     * its result is discarded. The flag reaches only that call: the join query below always runs
     * with selectOne(false).
     */
    public RealIp findByPrimaryKey(Connection conn, boolean forUpdate, final int id) throws SQLException {
        if (forUpdate) {
            new DcmObjectIdDAO().findByPrimaryKey(conn, true, id);
        }
        return (RealIp) new SqlStatementTemplate(conn) {
            @Override
            protected String getSql() {
                return " SELECT" + FIELDS + " FROM" + "    real_ip rip" + "    ,dcm_object DcmObject" + " WHERE" + "    rip.rip_id = ?" + "    AND rip.rip_id = DcmObject.id";
            }
            @Override
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, id);
            }
            @Override
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newRealIp(conn, rset);
            }
        }.selectOne(false);
    }
    /**
     * Reads without forUpdate, so the DcmObjectIdDAO call is skipped.
     */
    public RealIp findByPrimaryKey(Connection conn, int id) throws SQLException {
        return findByPrimaryKey(conn, false, id);
    }
    /**
     * Returns every real IP attached to one virtual IP, with no ORDER BY. forUpdate is passed to
     * select, and the public overload passes false.
     */
    private Collection findByVirtualIp(Connection conn, boolean forUpdate, final int vipId) throws SQLException {
        return new SqlStatementTemplate(conn) {
            @Override
            protected String getSql() {
                return " SELECT" + FIELDS + " FROM" + "    real_ip rip" + "    ,dcm_object DcmObject" + " WHERE" + "    rip.vip_id = ?" + "    AND rip.rip_id = DcmObject.id";
            }
            @Override
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, vipId);
            }
            @Override
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newRealIp(conn, rset);
            }
        }.select(forUpdate);
    }
    public Collection findByVirtualIp(Connection conn, int vipId) throws SQLException {
        return findByVirtualIp(conn, false, vipId);
    }
    /**
     * Filters on both vip_id and iface_id and returns a single object through selectOne.
     */
    private RealIp findByVirtualIpAndNetworkInterface(Connection conn, boolean forUpdate, final int vipId, final int ifaceId) throws SQLException {
        return (RealIp) new SqlStatementTemplate(conn) {
            @Override
            protected String getSql() {
                return " SELECT" + FIELDS + " FROM" + "    real_ip rip" + "    ,dcm_object DcmObject" + " WHERE" + "    rip.vip_id = ?" + "    AND rip.iface_id = ?" + "    AND rip.rip_id = DcmObject.id";
            }
            @Override
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, vipId);
                stmt.setInt(2, ifaceId);
            }
            @Override
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newRealIp(conn, rset);
            }
        }.selectOne(forUpdate);
    }
    /**
     * Uses forUpdate false.
     */
    public RealIp findByVirtualIpAndNetworkInterface(Connection conn, int vipId, int ifaceId) throws SQLException {
        return findByVirtualIpAndNetworkInterface(conn, false, vipId, ifaceId);
    }
    /**
     * Returns the real IPs bound to one network interface, which may span several virtual IPs,
     * unsorted.
     */
    private Collection findByNetworkInterface(Connection conn, boolean forUpdate, final int ifaceId) throws SQLException {
        return new SqlStatementTemplate(conn) {
            @Override
            protected String getSql() {
                return " SELECT" + FIELDS + " FROM" + "    real_ip rip" + "    ,dcm_object DcmObject" + " WHERE" + "    rip.iface_id = ?" + "    AND rip.rip_id = DcmObject.id";
            }
            @Override
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, ifaceId);
            }
            @Override
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newRealIp(conn, rset);
            }
        }.select(forUpdate);
    }
    /**
     * Reads without forUpdate.
     */
    public Collection findByNetworkInterface(Connection conn, int ifaceId) throws SQLException {
        return findByNetworkInterface(conn, false, ifaceId);
    }
}
