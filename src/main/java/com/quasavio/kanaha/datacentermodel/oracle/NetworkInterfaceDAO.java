/*
 * Stores and loads network interface records that are spread over three tables: dcm_object,
 * failable and network_interface. All three rows share one id, which network_interface keeps in
 * iface_id. Inserts write dcm_object, then failable, then network_interface. Deletes run in the
 * reverse order, and updates write network_interface, then failable, then dcm_object. CMDBHelper
 * is called before the SQL of each insert, update and delete. Every finder runs the same join,
 * selecting FIELDS, and turns each row into a NetworkInterface through newNetworkInterface.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.CMDBHelper;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.NetworkInterface;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Holds no instance state, so every call works only on the Connection passed in. Each SQL
 * statement is an anonymous SqlStatementTemplate that supplies its SQL text, its parameter binding
 * and, for queries, its row mapping.
 */
public class NetworkInterfaceDAO implements
        com.quasavio.kanaha.datacentermodel.dao.NetworkInterfaceDAO {

    /**
     * Shared select list of 16 columns, used by every finder. newNetworkInterface reads these
     * columns by position, so their order here must match its reads one for one. For example,
     * iface_id is the 9th column and type_id the 10th. Adding a column means appending it here and
     * reading it at the same index there.
     */
    protected static final String FIELDS
	= " DcmObject.name"
	+ " ,DcmObject.locked_until"
	+ " ,DcmObject.device_model_id"
	+ " ,DcmObject.physical_container_id"
	+ " ,DcmObject.locale"
	+ " ,DcmObject.cmdb_me_guid"
	+ " ,DcmObject.cmdb_cls_guid"
	+ " ,Failable.failed"
	+ " ,iface.iface_id"
	+ " ,DcmObject.type_id"
	+ " ,iface.managed"
	+ " ,iface.ipaddress"
	+ " ,iface.iftype"
	+ " ,iface.system_id"
	+ " ,iface.nic_id"
	+ " ,iface.subnet_id";

    /**
     * Reads the current row by position, with idx starting at 1 because JDBC columns are 1-based.
     * Each idx++ moves to the next FIELDS column. For example, the 9th read (iface.iface_id) goes
     * to setId and the 10th (DcmObject.type_id) is turned into a DcmObjectType.
     */
    protected NetworkInterface newNetworkInterface(final Connection conn,
            final ResultSet rset) throws SQLException {
        NetworkInterface value = new NetworkInterface();
        int idx = 1;
        value.setName(rset.getString(idx++));
        // Nullable columns go through the SqlStatementTemplate helpers. Plain rset.getInt is used
        // only for iface_id, type_id and system_id.
        value.setLockedUntil(SqlStatementTemplate.getLong(rset, idx++));
        value.setDeviceModelId(SqlStatementTemplate.getInteger(rset, idx++));
        value.setPhysicalContainerId(SqlStatementTemplate.getInteger(rset,
                idx++));
        value.setLocale(rset.getString(idx++));
        value.setGuid(SqlStatementTemplate.getGuid(rset, idx++));
        value.setCmdbObjectType(SqlStatementTemplate.getClassType(rset, idx++));
        value.setFailed(SqlStatementTemplate.getBoolean(rset, idx++));
        // By the JDBC rules, getInt returns 0 for SQL NULL, so a null id or system_id would show
        // up as 0.
        value.setId(rset.getInt(idx++));
        value.setObjectType(DcmObjectType.getDcmObjectType(rset.getInt(idx++)));
        value.setManaged(SqlStatementTemplate.getBoolean(rset, idx++));
        value.setIpaddress(rset.getString(idx++));
        value.setIftype(rset.getString(idx++));
        value.setSystemId(rset.getInt(idx++));
        value.setNicId(SqlStatementTemplate.getInteger(rset, idx++));
        value.setSubnetworkId(SqlStatementTemplate.getInteger(rset, idx++));
        return value;
    }
    
    /**
     * Binds the seven parameters of both the network_interface INSERT and UPDATE. The id goes last
     * because it is the final column of the INSERT and the WHERE iface_id = ? of the UPDATE. Both
     * statements must therefore list managed, ipaddress, iftype, system_id, nic_id and subnet_id
     * in this order.
     */
    protected void bindIface (PreparedStatement stmt, int id, NetworkInterface value) throws SQLException {
        int idx = 1;
        SqlStatementTemplate.setBoolean(stmt, idx++, value.isManaged());
        stmt.setString(idx++, value.getIpaddress());
        stmt.setString(idx++, value.getIftype());
        stmt.setInt(idx++, value.getSystemId());
        SqlStatementTemplate.setInteger(stmt, idx++, value.getNicId());
        SqlStatementTemplate.setInteger(stmt, idx++, value.getSubnetworkId());
        stmt.setInt(idx++, id);
    }
    
    /**
     * Binds failed, type_id and then id. This order fits the failable INSERT column list and the
     * UPDATE, whose two SET values come before WHERE id = ?.
     */
    protected void bindFailable(final PreparedStatement stmt, final int id,
            final NetworkInterface value) throws SQLException {
        int idx = 1;
        SqlStatementTemplate.setBoolean(stmt, idx++, value.isFailed());
        // objectType must be set on the value before any insert or update; if it is null, getId()
        // throws NullPointerException here.
        stmt.setInt(idx++, value.getObjectType().getId());
        stmt.setInt(idx++, id);
    }

    /**
     * Binds the nine dcm_object parameters, ending with the id. This serves both the INSERT column
     * list and the UPDATE's eight SET values followed by WHERE id = ?.
     */
    protected void bindDcmObject(final PreparedStatement stmt, final int id,
            final NetworkInterface value) throws SQLException {
        int idx = 1;
        stmt.setString(idx++, value.getName());
        SqlStatementTemplate.setLong(stmt, idx++, value.getLockedUntil());
        SqlStatementTemplate.setInteger(stmt, idx++, value.getDeviceModelId());
        SqlStatementTemplate.setInteger(stmt, idx++, value
                .getPhysicalContainerId());
        stmt.setString(idx++, value.getLocale());
        SqlStatementTemplate.setGuid(stmt, idx++, value.getGuid());
        SqlStatementTemplate.setClassType(stmt, idx++, value.getCmdbObjectType());
        stmt.setInt(idx++, value.getObjectType().getId());
        stmt.setInt(idx++, id);
    }

    /**
     * Writes one interface as three rows and returns the id they share. All three statements use
     * the same connection, so they run in whatever transaction the caller has open on it.
     */
    public int insert(Connection conn, NetworkInterface value)
            throws SQLException {
        // Any id of zero or more is kept as given: 42 stays 42, and 0 is also kept. A negative id,
        // such as -1, takes the next value from the sq_object_id sequence instead.
        final int id = value.getId() >= 0 ? value.getId() : DatabaseHelper
                .getNextId(conn, "sq_object_id");
        // Called with the chosen id before any of the three rows is written.
        CMDBHelper.insert(conn, value, id);

        // The dcm_object row is written first, with the shared id as its last parameter.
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

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindDcmObject(stmt, id, value);
            }
        }.update();
        
        // The failable row gets the same id and the type id from value.getObjectType().
        new SqlStatementTemplate(conn) {
            
            protected String getSql() {
                return " INSERT INTO failable ("
                        + "    failed,"
                        + "    type_id,"
                        + "    id"
                        + " ) VALUES ( ?, ?, ? )";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindFailable(stmt, id, value);
            }
        }.update();
        
        // The network_interface row stores the shared id in iface_id, bound last by bindIface.
        new SqlStatementTemplate(conn) {
            
            protected String getSql() {
                return " INSERT INTO network_interface ("
                                        + "    managed,"
                                        + "    ipaddress,"
                                        + "    iftype,"
                                        + "    system_id,"
                                        + "    nic_id,"
                                        + "    subnet_id,"
                                        + "    iface_id"
                                        + " ) VALUES ( ?, ?, ?, ?, ?, ?, ? )";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindIface(stmt, id, value);
            }
        }.update();
        
        return id;
    }

    /**
     * Rewrites all three rows, keyed by value.getId(); no new id is drawn here, so the value must
     * already carry its stored id. The order is network_interface, then failable, then dcm_object,
     * which is the reverse of insert.
     */
    public void update(Connection conn, final NetworkInterface value)
            throws SQLException {
        // Runs before any table is touched and receives the whole value, not a separate id.
        CMDBHelper.update(conn, value);

        new SqlStatementTemplate(conn) {
            
            protected String getSql() {
                return " UPDATE network_interface SET"
                   + "    managed = ?,"
                   + "    ipaddress = ?,"
                   + "    iftype = ?,"
                   + "    system_id = ?,"
                   + "    nic_id = ?,"
                   + "    subnet_id = ?"
                   + " WHERE"
                   + "     iface_id = ?";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                // Passes value.getId() as the id argument, so the WHERE iface_id matches the id
                // stored in the value.
                bindIface(stmt, value.getId(), value);
            }
        }.update();
        
        new SqlStatementTemplate(conn) {
            
            protected String getSql() {
                return " UPDATE failable SET"
                        + "    failed = ?,"
                        + "    type_id = ?"
                        + " WHERE"
                        + "     id = ?";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindFailable(stmt, value.getId(), value);
            }
        }.update();
        
        new SqlStatementTemplate(conn) {
            
            protected String getSql() {
                // type_id is rewritten here as well as in failable, so a changed object type
                // reaches both tables.
                return " UPDATE dcm_object SET"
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

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindDcmObject(stmt, value.getId(), value);
            }
        }.update();
    }

    /**
     * Removes the rows in the reverse of insert order: network_interface, then failable, then
     * dcm_object. Each statement filters on the same id.
     */
    public void delete(Connection conn, final int id) throws SQLException {
        // The CMDB delete runs first, given only the id.
        CMDBHelper.delete(conn, id);

        new SqlStatementTemplate(conn) {
            
            protected String getSql() {
                return " DELETE FROM network_interface"
                                        + " WHERE"
                                        + "    iface_id = ?";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, id);
            }
        }.update();
        
        new SqlStatementTemplate(conn) {
            
            protected String getSql() {
                return " DELETE FROM failable"
                        + " WHERE"
                        + "    id = ?";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, id);
            }
        }.update();
        
        new SqlStatementTemplate(conn) {
            
            protected String getSql() {
                return " DELETE FROM dcm_object"
                        + " WHERE"
                        + "    id = ?";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, id);
            }
        }.update();
    }

    /**
     * When forUpdate is true, it first calls DcmObjectIdDAO.findByPrimaryKey with true and the
     * same id, and discards the result. The join itself always runs with selectOne(false), so the
     * forUpdate handling rests on that first call.
     */
    public NetworkInterface findByPrimaryKey(final Connection conn,
            boolean forUpdate, final int id) throws SQLException {
        if (forUpdate) {
            new DcmObjectIdDAO().findByPrimaryKey(conn, true, id);
        }
        return (NetworkInterface) new SqlStatementTemplate(conn) {
            protected String getSql() {
                // Inner join on the shared id: an interface is found only if all three rows exist
                // for it.
                return " SELECT" + FIELDS + " FROM"
                + "    network_interface iface"
                + "    ,failable Failable"
                + "    ,dcm_object DcmObject"
                + " WHERE"
                + "    iface.iface_id = ?"
                + "    AND Failable.id = DcmObject.id"
                + "    AND iface.iface_id = DcmObject.id";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, id);
            }

            // Each row returned by the query is mapped through newNetworkInterface.
            protected Object getValueObject(ResultSet rset)
                    throws SQLException {
                return newNetworkInterface(conn, rset);
            }
        }.selectOne(false);
    }

    /**
     * Convenience overload that never asks for update handling.
     */
    public NetworkInterface findByPrimaryKey(Connection conn, int id)
            throws SQLException {
        return findByPrimaryKey(conn, false, id);
    }

    /**
     * Unlike findByPrimaryKey, it passes forUpdate straight to selectOne. The only caller shown
     * passes false.
     */
    private NetworkInterface findByIpaddress(final Connection conn,
            boolean forUpdate, final java.lang.String ipaddress)
            throws SQLException {
        return (NetworkInterface) new SqlStatementTemplate(conn) {
            protected String getSql() {
                // Filters on ipaddress alone, across all systems. selectOne yields a single
                // object.
                return " SELECT" + FIELDS + " FROM"
                + "    network_interface iface"
                + "    ,failable Failable"
                + "    ,dcm_object DcmObject"
                + " WHERE"
                + "    iface.ipaddress = ?"
                + "    AND Failable.id = DcmObject.id"
                + "    AND iface.iface_id = DcmObject.id";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setString(1, ipaddress);
            }

            protected Object getValueObject(ResultSet rset)
                    throws SQLException {
                return newNetworkInterface(conn, rset);
            }
        }.selectOne(forUpdate);
    }

    public NetworkInterface findByIpaddress(Connection conn,
            java.lang.String ipaddress) throws SQLException {
        return findByIpaddress(conn, false, ipaddress);
    }

    /**
     * Narrows the ipaddress match to one system. The system id is bound first and the address
     * second, following the order of the ? marks in the WHERE clause.
     */
    private NetworkInterface findBySystemIdAndIpaddress(final Connection conn,
            boolean forUpdate, final int systemId,
            final java.lang.String ipaddress) throws SQLException {
        return (NetworkInterface) new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT" + FIELDS + " FROM"
                + "    network_interface iface"
                + "    ,failable Failable"
                + "    ,dcm_object DcmObject"
                + " WHERE"
                + "    iface.system_id = ?"
                + "    AND iface.ipaddress = ?"
                + "    AND Failable.id = DcmObject.id"
                + "    AND iface.iface_id = DcmObject.id";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                int idx = 1;
                stmt.setInt(idx++, systemId);
                stmt.setString(idx++, ipaddress);
            }

            protected Object getValueObject(ResultSet rset)
                    throws SQLException {
                return newNetworkInterface(conn, rset);
            }
        }.selectOne(forUpdate);
    }

    public NetworkInterface findBySystemIdAndIpaddress(Connection conn,
            int systemId, java.lang.String ipaddress) throws SQLException {
        return findBySystemIdAndIpaddress(conn, false, systemId, ipaddress);
    }

    /**
     * Returns every interface whose system_id matches, as a Collection built by select.
     */
    private Collection findBySystemId(final Connection conn,
            boolean forUpdate, final int systemId) throws SQLException {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT" + FIELDS + " FROM"
                + "    network_interface iface"
                + "    ,failable Failable"
                + "    ,dcm_object DcmObject"
                + " WHERE"
                + "    iface.system_id = ?"
                + "    AND Failable.id = DcmObject.id"
                + "    AND iface.iface_id = DcmObject.id";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, systemId);
            }

            protected Object getValueObject(ResultSet rset)
                    throws SQLException {
                return newNetworkInterface(conn, rset);
            }
        }.select(forUpdate);
    }

    public Collection findBySystemId(Connection conn, int systemId)
            throws SQLException {
        return findBySystemId(conn, false, systemId);
    }

    /**
     * Takes an Integer and binds it with SqlStatementTemplate.setInteger. In SQL, subnet_id = ? is
     * never true for rows whose subnet_id is NULL.
     */
    private Collection findBySubnetworkId(final Connection conn,
            boolean forUpdate, final Integer subnetworkId) throws SQLException {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT" + FIELDS + " FROM"
                + "    network_interface iface"
                + "    ,failable Failable"
                + "    ,dcm_object DcmObject"
                + " WHERE"
                + "    iface.subnet_id = ?"
                + "    AND Failable.id = DcmObject.id"
                + "    AND iface.iface_id = DcmObject.id";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                SqlStatementTemplate.setInteger(stmt, 1, subnetworkId);
            }

            protected Object getValueObject(ResultSet rset)
                    throws SQLException {
                return newNetworkInterface(conn, rset);
            }
        }.select(forUpdate);
    }

    /**
     * Public overload that always passes false for forUpdate.
     */
    public Collection findBySubnetworkId(Connection conn,
            java.lang.Integer subnetworkId) throws SQLException {
        return findBySubnetworkId(conn, false, subnetworkId);
    }

    /**
     * Matches on nic_id with =, so interfaces with no NIC are never returned;
     * findBySystemIdWithNullNic covers those.
     */
    private Collection findByNicId(final Connection conn,
            boolean forUpdate, final Integer nicId) throws SQLException {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT" + FIELDS + " FROM"
                + "    network_interface iface"
                + "    ,failable Failable"
                + "    ,dcm_object DcmObject"
                + " WHERE"
                + "    iface.nic_id = ?"
                + "    AND Failable.id = DcmObject.id"
                + "    AND iface.iface_id = DcmObject.id";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                SqlStatementTemplate.setInteger(stmt, 1, nicId);
            }

            protected Object getValueObject(ResultSet rset)
                    throws SQLException {
                return newNetworkInterface(conn, rset);
            }
        }.select(forUpdate);
    }

    public Collection findByNicId(Connection conn, java.lang.Integer nicId)
            throws SQLException {
        return findByNicId(conn, false, nicId);
    }

    /**
     * Uses IS NULL rather than = ?, because SQL equality never matches NULL. It returns the
     * system's interfaces that have no NIC assigned.
     */
    private Collection findBySystemIdWithNullNic(final Connection conn,
            boolean forUpdate, final int systemId) throws SQLException {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT" + FIELDS + " FROM"
                + "    network_interface iface"
                + "    ,failable Failable"
                + "    ,dcm_object DcmObject"
                + " WHERE"
                + "    iface.system_id = ?"
                + "    AND Failable.id = DcmObject.id"
                + "    AND iface.iface_id = DcmObject.id"
                + "    AND iface.nic_id IS NULL";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, systemId);
            }

            protected Object getValueObject(ResultSet rset)
                    throws SQLException {
                return newNetworkInterface(conn, rset);
            }
        }.select(forUpdate);
    }

    /**
     * Public overload; the system id is the only bound parameter.
     */
    public Collection findBySystemIdWithNullNic(Connection conn,
            int systemId) throws SQLException {
        return findBySystemIdWithNullNic(conn, false, systemId);
    }

    /**
     * An interface counts as accessible only if three links hold: its nic_id matches a switch_port
     * row, that port's VLAN exists, and that VLAN's subnet_id equals the interface's subnet_id.
     * Interfaces with a null nic_id or subnet_id never match. There is no DISTINCT, so an
     * interface whose NIC matches several such ports comes back once per port.
     */
    private Collection findAccassibleBySystemId(final Connection conn,
            boolean forUpdate, final int systemId) throws SQLException {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT" + FIELDS + " FROM"
                + "    network_interface iface"
                + "    ,failable Failable"
                + "    ,dcm_object DcmObject"
                + "    ,switch_port port"
                + "    ,vlan vlan"
                + " WHERE"
                + "    iface.system_id = ?"
                + "    AND Failable.id = DcmObject.id"
                + "    AND iface.iface_id = DcmObject.id"
                + "    AND iface.nic_id = port.nic_id"
                + "    AND port.vlan_id = vlan.vlan_id"
                + "    AND vlan.subnet_id = iface.subnet_id";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, systemId);
            }

            protected Object getValueObject(ResultSet rset)
                    throws SQLException {
                return newNetworkInterface(conn, rset);
            }
        }.select(forUpdate);
    }

    /**
     * Public overload that always passes false for forUpdate.
     */
    public Collection findAccassibleBySystemId(Connection conn,
            int systemId) throws SQLException {
        return findAccassibleBySystemId(conn, false, systemId);
    }

    /**
     * Same accessibility join as findAccassibleBySystemId, limited further to ports on one VLAN
     * through port.vlan_id = ?.
     */
    private Collection findAccassibleBySystemAndVlanId(final Connection conn,
            boolean forUpdate, final int systemId, final int vlanId)
            throws SQLException {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT" + FIELDS + " FROM"
                + "    network_interface iface"
                + "    ,failable Failable"
                + "    ,dcm_object DcmObject"
                + "    ,switch_port port"
                + "    ,vlan vlan"
                + " WHERE"
                + "    iface.system_id = ?"
                + "    AND port.vlan_id = ?"
                + "    AND Failable.id = DcmObject.id"
                + "    AND iface.iface_id = DcmObject.id"
                + "    AND iface.nic_id = port.nic_id"
                + "    AND port.vlan_id = vlan.vlan_id"
                + "    AND vlan.subnet_id = iface.subnet_id";
            }

            // Binds the system id first and the VLAN id second, following the order of the ? marks
            // in the SQL.
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                int idx = 1;
                stmt.setInt(idx++, systemId);
                stmt.setInt(idx++, vlanId);
            }

            protected Object getValueObject(ResultSet rset)
                    throws SQLException {
                return newNetworkInterface(conn, rset);
            }
        }.select(forUpdate);
    }

    /**
     * Public overload that always passes false for forUpdate.
     */
    public Collection findAccassibleBySystemAndVlanId(Connection conn,
            int systemId, int vlanId) throws SQLException {
        return findAccassibleBySystemAndVlanId(conn, false, systemId, vlanId);
    }

}
