/*
 * Stores and loads routing entries (default flag, IP address, gateway, owning group and its type,
 * optional subnet) in the routing_info table over a connection the caller supplies. Each statement
 * is an anonymous SqlStatementTemplate that gives the SQL text and binds its placeholders; queries
 * also map each row through newRoutingInfo. Insert and update share bindInfo, so the INSERT column
 * list and the UPDATE SET list must keep one order with the key last. Reads select FIELDS and
 * left-join subnetwork only to fill in the netmask, which is never written back.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.RoutingInfo;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class RoutingInfoDAO implements com.quasavio.kanaha.datacentermodel.dao.RoutingInfoDAO {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" +
        "5724-F75\n" +
        "(C) Copyright IBM Corp.  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -Use, duplication or \n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Column list shared by every SELECT here. Its order fixes the positions newRoutingInfo reads
     * (1 = routing_info_id through 8 = subnet_id), so adding or moving a column means renumbering
     * there. Each query must alias its tables as info and subnet for these names to resolve.
     */
    protected static final String FIELDS = " info.routing_info_id" +
                                 " ,info.isdefault" +
                                 " ,info.ipaddress" +
                                 " ,subnet.netmask" +
                                 " ,info.gateway" +
                                 " ,info.group_id" +
                                 " ,info.type_id" +
                                 " ,info.subnet_id";

    /**
     * Reads the current row by position, in FIELDS order. Netmask comes from the left-joined
     * subnetwork, so it is null when subnet_id is null or no subnetwork row matches. By JDBC rules
     * getString gives null for SQL NULL and getInt gives 0, so a NULL group_id would become 0. The
     * type_id integer becomes the DcmObjectType stored as the group type. subnet_id is read
     * through the template's getInteger helper rather than getInt.
     */
    protected RoutingInfo newRoutingInfo(Connection conn, ResultSet rset) throws SQLException {
        RoutingInfo newObject = new RoutingInfo();
        newObject.setId(rset.getInt(1));
        newObject.setDefault(SqlStatementTemplate.getBoolean(rset, 2));
        newObject.setIpaddress(rset.getString(3));
        newObject.setNetmask(rset.getString(4));
        newObject.setGateway(rset.getString(5));
        newObject.setGroupId(rset.getInt(6));
        newObject.setGroupType(DcmObjectType.getDcmObjectType(rset.getInt(7)));
        newObject.setSubnetId(SqlStatementTemplate.getInteger(rset, 8));
        return newObject;
    }

    /**
     * Binds the seven placeholders shared by insert and update: isdefault, ipaddress, gateway,
     * group_id, type_id and subnet_id, then the key at position 7. Both SQL strings put
     * routing_info_id last to fit this. Netmask is not bound because it lives in subnetwork.
     * getGroupType() must be non-null, since its id is read directly.
     */
    protected void bindInfo(PreparedStatement stmt, final int id, final RoutingInfo value) throws SQLException {
        SqlStatementTemplate.setBoolean(stmt, 1, value.isDefault());
        stmt.setString(2, value.getIpaddress());
        stmt.setString(3, value.getGateway());
        stmt.setInt(4, value.getGroupId());
        stmt.setInt(5, value.getGroupType().getId());
        SqlStatementTemplate.setInteger(stmt, 6, value.getSubnetId());
        stmt.setInt(7, id);
    }

    /**
     * A negative id on the value draws a fresh key from sq_routing_info_id, while zero or above is
     * used as given. For example, getId() = 42 inserts row 42 and returns 42, and -1 inserts and
     * returns the sequence value. The value object is left unchanged; only the return value
     * carries the new id.
     */
    public int insert(Connection conn, final RoutingInfo value) throws SQLException {
        int id = value.getId() >= 0 ? value.getId() : DatabaseHelper.getNextId(conn, "sq_routing_info_id");
 
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " INSERT INTO routing_info (" +
                         "    isdefault," +
                         "    ipaddress," +
                         "    gateway," +
                         "    group_id," +
                         "    type_id," +
                         "    subnet_id," +
                         "    routing_info_id" +
                         " ) VALUES ( ?, ?, ?, ?, ?, ?, ? )";
            }


            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindInfo(stmt, id, value);
            }
        }.update();

        return id;
    }

    /**
     * Overwrites every stored column of the row whose routing_info_id equals value.getId(). It
     * reuses insert's binder, so the SET order must stay in step with bindInfo.
     */
    public void update(Connection conn, final RoutingInfo value) throws SQLException {
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " UPDATE routing_info SET" +
                         "    isdefault = ?," +
                         "    ipaddress = ?," +
                         "    gateway = ?," +
                         "    group_id = ?," +
                         "    type_id = ?," +
                         "    subnet_id = ?" +
                         " WHERE " +
                         "    routing_info_id = ?";
            }


            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindInfo(stmt, value.getId(), value);
            }
        }.update();
    }

    /**
     * Removes one routing_info row by key; the subnetwork row it refers to is not touched.
     */
    public void delete(Connection conn, final int id) throws SQLException {
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " DELETE FROM routing_info" +
                         " WHERE" +
                         "    routing_info_id = ?";
            }


            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, id);
            }
        }.update();
    }

    /**
     * The result of selectOne is cast to RoutingInfo, which holds because getValueObject builds
     * each object with newRoutingInfo; forUpdate is passed to the template unchanged.
     */
    private RoutingInfo findByPrimaryKey(Connection conn, boolean forUpdate, final int id) throws SQLException {
        return (RoutingInfo) new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT" + FIELDS +
                         " FROM" +
                         "    routing_info info" +
                         " LEFT OUTER JOIN subnetwork subnet " +
                         "                     ON info.subnet_id=subnet.subnet_id" +
                         " WHERE" +
                         "    info.routing_info_id = ?";
            }


            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, id);
            }

			protected Object getValueObject(ResultSet rset) throws SQLException {
                return newRoutingInfo(conn, rset);
            }
        }.selectOne(forUpdate);
    }

    /**
     * Each public lookup passes forUpdate as false, so callers outside this class never reach the
     * true branch of the private overloads.
     */
    public RoutingInfo findByPrimaryKey(Connection conn, final int id) throws SQLException {
        return findByPrimaryKey(conn, false, id);
    }

    /**
     * Picks the group's row whose isdefault column holds the literal 'Y'. Rows are written through
     * the template's setBoolean, so this filter only matches rows stored in that form.
     */
    private RoutingInfo findDefaultByGroupId(Connection conn, boolean forUpdate, final int groupId) throws SQLException {
        return (RoutingInfo) new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT" + FIELDS +
                         " FROM" +
                         "    routing_info info" +
                         " LEFT OUTER JOIN subnetwork subnet " +
                         "                     ON info.subnet_id=subnet.subnet_id" +
                         " WHERE" +
                         "    info.group_id = ?" +
                         "    AND info.isdefault = 'Y'";
            }


            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, groupId);
            }

            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newRoutingInfo(conn, rset);
            }
        }.selectOne(forUpdate);
    }

    public RoutingInfo findDefaultByGroupId(Connection conn, final int groupId) throws SQLException {
        return findDefaultByGroupId(conn, false, groupId);
    }

    /**
     * Returns one RoutingInfo per row with the given group_id. The query has no ORDER BY, so the
     * order of the collection is not fixed.
     */
    private Collection findByGroupId(Connection conn, boolean forUpdate, final int groupId) throws SQLException {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT" + FIELDS +
                         " FROM" +
                         "    routing_info info" +
                         " LEFT OUTER JOIN subnetwork subnet " +
                         "                     ON info.subnet_id=subnet.subnet_id" +
                         " WHERE" +
                         "    info.group_id = ?";
            }


            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, groupId);
            }

            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newRoutingInfo(conn, rset);
            }
        }.select(forUpdate);
    }

    public Collection findByGroupId(Connection conn, final int groupId) throws SQLException {
        return findByGroupId(conn, false, groupId);
    }

    /**
     * Finds entries owned by clusters on a given subnetwork. routing_info.group_id is matched to
     * cluster_of_servers.cluster_id, the cluster's vlan_id to vlan, and that vlan's subnet_id to
     * the parameter. For example, with cluster 7 on vlan 3 whose subnet_id is 12, a call with 12
     * returns the rows whose group_id is 7. The left-joined subnetwork on info.subnet_id only
     * supplies netmask and need not be the vlan's subnet.
     */
    private Collection findBySubnetworkIdThroughCluster(Connection conn, boolean forUpdate, final int clusterSubnetworkId) throws SQLException {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT" + FIELDS +
                         " FROM" +
                         "    routing_info info" +
                         " LEFT OUTER JOIN subnetwork subnet " +
                         "                     ON info.subnet_id=subnet.subnet_id" +
                         "    ,cluster_of_servers clustr" +
                         "    ,vlan cvlan" +
                         " WHERE" +
                         "    cvlan.subnet_id = ?" +
                         "    AND clustr.cluster_id=info.group_id" +
                         "    AND clustr.vlan_id=cvlan.vlan_id";
            }


            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, clusterSubnetworkId);
            }

            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newRoutingInfo(conn, rset);
            }
        }.select(forUpdate);
    }

    public Collection findBySubnetworkIdThroughCluster(Connection conn, final int clusterSubnetworkId) throws SQLException {
        return findBySubnetworkIdThroughCluster(conn, false, clusterSubnetworkId);
    }

    /**
     * Same shape as the cluster query, but the owning group is a spare_pool matched on pool_id,
     * and the pool's vlan subnet is compared with poolSubnetworkId.
     */
    private Collection findBySubnetworkIdThroughSparePool(Connection conn, boolean forUpdate, final int poolSubnetworkId) throws SQLException {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT" + FIELDS +
                         " FROM" +
                         "    routing_info info" +
                         " LEFT OUTER JOIN subnetwork subnet " +
                         "                     ON info.subnet_id=subnet.subnet_id" +
                         "    ,spare_pool pool" +
                         "    ,vlan pvlan" +
                         " WHERE" +
                         "    pvlan.subnet_id = ?" +
                         "    AND pool.pool_id=info.group_id" +
                         "    AND pool.vlan_id=pvlan.vlan_id";
            }


            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, poolSubnetworkId);
            }

            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newRoutingInfo(conn, rset);
            }
        }.select(forUpdate);
    }

    public Collection findBySubnetworkIdThroughSparePool(Connection conn, final int poolSubnetworkId) throws SQLException {
        return findBySubnetworkIdThroughSparePool(conn, false, poolSubnetworkId);
    }
}
