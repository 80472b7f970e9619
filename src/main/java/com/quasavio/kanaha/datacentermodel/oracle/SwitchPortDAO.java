/*
 * Maps switch ports onto five tables that share one object id: dcm_object, failable, dcm_resource,
 * nic and switch_port. Writes pass a SwitchPort through the protected bind methods, and every
 * insert, update and delete also calls CMDBHelper. Reads join switch_port, dcm_resource and
 * dcm_object on that id, select the FIELDS columns and turn each row into a SwitchPort with
 * newSwitchPort. The finders differ only in their WHERE filters and in whether they return one
 * port or a collection. Each public finder delegates to a private overload with forUpdate set to
 * false.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.ibm.cdm.CDMRelationships;
import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.CMDBHelper;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.SwitchPort;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides database access methods for table SWITCH_PORT.
 */
public class SwitchPortDAO
    implements com.quasavio.kanaha.datacentermodel.dao.SwitchPortDAO
{
    /**
     * Column order here is a contract with newSwitchPort, which reads by position (1 = name, 9 =
     * port.port_id, 16 = l1_iface_type_id). Any query using FIELDS must alias its tables as port,
     * DcmResource and DcmObject.
     */
    protected static final String FIELDS =
           " DcmObject.name"
        + " ,DcmObject.locked_until"
        + " ,DcmObject.device_model_id"
        + " ,DcmObject.physical_container_id"
        + " ,DcmObject.locale"
        + " ,DcmObject.cmdb_me_guid"
        + " ,DcmObject.cmdb_cls_guid"
        + " ,DcmResource.system_id"
        + " ,port.port_id"
        + " ,DcmObject.type_id"
        + " ,port.vlan_id"
        + " ,port.module_name"
        + " ,port.port_number"
        + " ,port.nic_id"
        + " ,port.port_enabled"
        + " ,port.l1_iface_type_id";

    /**
     * Builds a SwitchPort from the current row by column position. Columns read with plain getInt
     * (system_id, port_id, type_id, port_number, l1_iface_type_id) come back as 0 when the column
     * is SQL NULL, by JDBC rules. The nullable ones go through SqlStatementTemplate helpers
     * instead.
     */
    protected SwitchPort newSwitchPort(Connection conn, ResultSet rset)
        throws SQLException
    {
        SwitchPort newObject = new SwitchPort();
        newObject.setName(rset.getString(1));
        newObject.setLockedUntil(SqlStatementTemplate.getLong(rset, 2));
        newObject.setDeviceModelId(SqlStatementTemplate.getInteger(rset, 3));
        newObject.setPhysicalContainerId(SqlStatementTemplate.getInteger(rset, 4));
        newObject.setLocale(rset.getString(5));
        newObject.setGuid(SqlStatementTemplate.getGuid(rset, 6));
        newObject.setCmdbObjectType(SqlStatementTemplate.getClassType(rset, 7));
        newObject.setSystemId(rset.getInt(8));
        newObject.setId(rset.getInt(9));
        // type_id is stored as an int and turned back into a DcmObjectType, the same id that
        // bindDcmObject and bindFailable write from getObjectType().getId().
        newObject.setObjectType(DcmObjectType.getDcmObjectType(rset.getInt(10)));
        newObject.setVlanId(SqlStatementTemplate.getInteger(rset, 11));
        newObject.setModuleName(rset.getString(12));
        newObject.setPortNumber(rset.getInt(13));
        newObject.setNicId(SqlStatementTemplate.getInteger(rset, 14));
        newObject.setEnabled(SqlStatementTemplate.getBoolean(rset, 15));
        newObject.setLayer1InterfaceType(rset.getInt(16));
        return newObject;
    }

    /**
     * Parameter positions 1 to 6 follow the column order of both the INSERT and the UPDATE ... SET
     * for switch_port, and the id is bound last at 7. That lets one binder serve the insert
     * (port_id as the last column) and the update (port_id in the WHERE clause).
     */
    protected void bindPort(PreparedStatement stmt, final int id,
        final SwitchPort value) throws SQLException
    {
        SqlStatementTemplate.setInteger(stmt, 1, value.getVlanId());
        stmt.setString(2, value.getModuleName());
        stmt.setInt(3, value.getPortNumber());
        SqlStatementTemplate.setInteger(stmt, 4, value.getNicId());
        SqlStatementTemplate.setBoolean(stmt, 5, value.isEnabled());
        stmt.setInt(6, value.getLayer1InterfaceType());
        stmt.setInt(7,id);
    }

    /**
     * Same layout for the nic table: macaddress and netboot_enabled first, then the id into nic_id
     * as the last column or in the WHERE clause.
     */
    protected void bindNic(PreparedStatement stmt, final int id,
        final SwitchPort value) throws SQLException
    {
        stmt.setString(1, value.getMacaddress());
        SqlStatementTemplate.setBoolean(stmt, 2, value.isNetbootEnabled());
        stmt.setInt(3,id);
    }

    /**
     * Binds the dcm_resource columns in insert and SET order, with the id last as resource_id.
     */
    protected void bindDcmResource(PreparedStatement stmt, final int id,
        final SwitchPort value) throws SQLException
    {
        stmt.setInt(1, value.getSystemId());
        stmt.setInt(2, value.getResourceType());
        stmt.setString(3, value.getGroupName());
        SqlStatementTemplate.setBoolean(stmt, 4, value.isManaged());
        SqlStatementTemplate.setBoolean(stmt, 5, value.isPartitionable());
        stmt.setInt(6,id);
    }

    /**
     * getObjectType() must be non-null, or reading its id throws NullPointerException before the
     * statement runs.
     */
    protected void bindFailable(PreparedStatement stmt, final int id,
        final SwitchPort value) throws SQLException
    {
        SqlStatementTemplate.setBoolean(stmt, 1, value.isFailed());
        stmt.setInt(2, value.getObjectType().getId());
        stmt.setInt(3,id);
    }

    /**
     * Binds the nine dcm_object parameters. cmdb_me_guid and cmdb_cls_guid are written from
     * getGuid and getCmdbObjectType, the values newSwitchPort reads back at positions 6 and 7.
     */
    protected void bindDcmObject(PreparedStatement stmt, final int id,
        final SwitchPort value) throws SQLException
    {
        stmt.setString(1, value.getName());
        SqlStatementTemplate.setLong(stmt, 2, value.getLockedUntil());
        SqlStatementTemplate.setInteger(stmt, 3, value.getDeviceModelId());
        SqlStatementTemplate.setInteger(stmt, 4, value.getPhysicalContainerId());
        stmt.setString(5, value.getLocale());
        SqlStatementTemplate.setGuid(stmt, 6, value.getGuid());
        SqlStatementTemplate.setClassType(stmt, 7, value.getCmdbObjectType());
        stmt.setInt(8, value.getObjectType().getId());
        stmt.setInt(9,id);
    }

    /**
     * Writes one row to each of the five tables under a single id, then records the CMDB
     * relationships, and returns that id. All statements run on the caller's connection, and
     * nothing here commits or rolls back.
     */
    public int insert(Connection conn, final SwitchPort value)
        throws SQLException
    {
        // A non-negative id on the value is used as it is, and any negative id draws a fresh one
        // from sq_object_id. For example, getId() of -1 takes the next sequence value, while 0
        // stays 0.
        final int id = value.getId() >= 0
            ? value.getId()
            : DatabaseHelper.getNextId(conn, "sq_object_id");

        // The CMDB helper gets the resolved id before any table row exists.
        CMDBHelper.insert(conn, value, id);

        // dcm_object is written first. failable, dcm_resource, nic and switch_port follow, all
        // keyed by the same id, and delete removes them in the opposite order.
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " INSERT INTO dcm_object ("
                    + "    name"
                    + ",    locked_until"
                    + ",    device_model_id"
                    + ",    physical_container_id"
                    + ",    locale"
                    + ",    cmdb_me_guid"
                    + ",    cmdb_cls_guid"
                    + ",    type_id"
                    + ",    id"
                    + " ) VALUES ("
                    + " ?, ?, ?, ?, ?, ?, ?, ?, ?"
                    + " )";
            }
            protected void bindParams(PreparedStatement stmt)
                throws SQLException
            {
                bindDcmObject(stmt, id, value);
            }
        }.update();

        // failable.id and type_id repeat the dcm_object id and type.
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " INSERT INTO failable ("
                    + "    failed"
                    + ",    type_id"
                    + ",    id"
                    + " ) VALUES ("
                    + " ?, ?, ?"
                    + " )";
            }
            protected void bindParams(PreparedStatement stmt)
                throws SQLException
            {
                bindFailable(stmt, id, value);
            }
        }.update();

        // The id goes into resource_id, the column that the finders join to DcmObject.id.
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " INSERT INTO dcm_resource ("
                    + "    system_id"
                    + ",    resource_type"
                    + ",    group_name"
                    + ",    managed"
                    + ",    partitionable"
                    + ",    resource_id"
                    + " ) VALUES ("
                    + " ?, ?, ?, ?, ?, ?"
                    + " )";
            }
            protected void bindParams(PreparedStatement stmt)
                throws SQLException
            {
                bindDcmResource(stmt, id, value);
            }
        }.update();

        // The nic row reuses the port's own id as nic_id. It is a different value from the port's
        // nic_id column, which is bound from getNicId() in bindPort.
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " INSERT INTO nic ("
                    + "    macaddress"
                    + ",    netboot_enabled"
                    + ",    nic_id"
                    + " ) VALUES ("
                    + " ?, ?, ?"
                    + " )";
            }
            protected void bindParams(PreparedStatement stmt)
                throws SQLException
            {
                bindNic(stmt, id, value);
            }
        }.update();

        // The switch_port row is written last, with port_id equal to the shared id.
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " INSERT INTO switch_port ("
                    + "    vlan_id"
                    + ",    module_name"
                    + ",    port_number"
                    + ",    nic_id"
                    + ",    port_enabled"
                    + ",    l1_iface_type_id"
                    + ",    port_id"
                    + " ) VALUES ("
                    + " ?, ?, ?, ?, ?, ?, ?"
                    + " )";
            }
            protected void bindParams(PreparedStatement stmt)
                throws SQLException
            {
                bindPort(stmt, id, value);
            }
        }.update();

        // Relationships are recorded only after all rows exist: the port's NIC with connectsTo and
        // its VLAN with assignedTo, each with the port id as source.
        CMDBHelper.insertRelationship
            (conn, value, id, value.getNicId(), CDMRelationships.connectsTo, true);
        CMDBHelper.insertRelationship
            (conn, value, id, value.getVlanId(), CDMRelationships.assignedTo, false);
        return id;
    }

    /**
     * Rewrites the rows of an existing port keyed by value.getId(). No id is allocated here, so
     * the value must carry the id it was stored under. Tables are updated from switch_port up to
     * dcm_object, the reverse of insert order.
     */
    public void update(Connection conn, final SwitchPort value)
        throws SQLException
    {
        // The CMDB record is updated before the table rows.
        CMDBHelper.update(conn, value);

        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " UPDATE switch_port SET"
                    + "    vlan_id = ?"
                    + ",    module_name = ?"
                    + ",    port_number = ?"
                    + ",    nic_id = ?"
                    + ",    port_enabled = ?"
                    + ",    l1_iface_type_id = ?"
                    + " WHERE"
                    + "     port_id = ?";
            }
            protected void bindParams(PreparedStatement stmt)
                throws SQLException
            {
                bindPort(stmt, value.getId(), value);
            }
        }.update();

        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " UPDATE nic SET"
                    + "    macaddress = ?"
                    + ",    netboot_enabled = ?"
                    + " WHERE"
                    + "     nic_id = ?";
            }
            protected void bindParams(PreparedStatement stmt)
                throws SQLException
            {
                bindNic(stmt, value.getId(), value);
            }
        }.update();

        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " UPDATE dcm_resource SET"
                    + "    system_id = ?"
                    + ",    resource_type = ?"
                    + ",    group_name = ?"
                    + ",    managed = ?"
                    + ",    partitionable = ?"
                    + " WHERE"
                    + "     resource_id = ?";
            }
            protected void bindParams(PreparedStatement stmt)
                throws SQLException
            {
                bindDcmResource(stmt, value.getId(), value);
            }
        }.update();

        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " UPDATE failable SET"
                    + "    failed = ?"
                    + ",    type_id = ?"
                    + " WHERE"
                    + "     id = ?";
            }
            protected void bindParams(PreparedStatement stmt)
                throws SQLException
            {
                bindFailable(stmt, value.getId(), value);
            }
        }.update();

        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " UPDATE dcm_object SET"
                    + "    name = ?"
                    + ",    locked_until = ?"
                    + ",    device_model_id = ?"
                    + ",    physical_container_id = ?"
                    + ",    locale = ?"
                    + ",    cmdb_me_guid = ?"
                    + ",    cmdb_cls_guid = ?"
                    + ",    type_id = ?"
                    + " WHERE"
                    + "     id = ?";
            }
            protected void bindParams(PreparedStatement stmt)
                throws SQLException
            {
                bindDcmObject(stmt, value.getId(), value);
            }
        }.update();

        // Relationships are refreshed from the new nic and vlan ids after the rows are rewritten.
        CMDBHelper.updateRelationship(conn, value, value.getNicId(), CDMRelationships.connectsTo, true);
        CMDBHelper.updateRelationship(conn, value, value.getVlanId(), CDMRelationships.assignedTo, false);
    }

    /**
     * Removes the port's rows from all five tables for the given id, after the CMDB delete.
     */
    public void delete(Connection conn, final int id)
        throws SQLException
    {
        CMDBHelper.delete(conn, id);

        // Rows are deleted from switch_port first and from dcm_object last, the reverse of insert.
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " DELETE FROM switch_port WHERE"
                    + "    port_id = ?";
            }
            protected void bindParams(PreparedStatement stmt)
                throws SQLException
            {
                stmt.setInt(1, id);
            }
        }.update();

        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " DELETE FROM nic WHERE"
                    + "    nic_id = ?";
            }
            protected void bindParams(PreparedStatement stmt)
                throws SQLException
            {
                stmt.setInt(1, id);
            }
        }.update();

        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " DELETE FROM dcm_resource WHERE"
                    + "    resource_id = ?";
            }
            protected void bindParams(PreparedStatement stmt)
                throws SQLException
            {
                stmt.setInt(1, id);
            }
        }.update();

        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " DELETE FROM failable WHERE"
                    + "    id = ?";
            }
            protected void bindParams(PreparedStatement stmt)
                throws SQLException
            {
                stmt.setInt(1, id);
            }
        }.update();

        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " DELETE FROM dcm_object WHERE"
                    + "    id = ?";
            }
            protected void bindParams(PreparedStatement stmt)
                throws SQLException
            {
                stmt.setInt(1, id);
            }
        }.update();
    }

    /**
     * Loads one port by id through the three-table join, so a port without matching dcm_resource
     * and dcm_object rows is not found.
     */
    public SwitchPort findByPrimaryKey
        (Connection conn, boolean forUpdate, final int id)
        throws SQLException
    {
        // When forUpdate is set, the forUpdate request goes through DcmObjectIdDAO for the same id
        // and its result is discarded. The join query itself always runs with selectOne(false).
        if (forUpdate) {
            new DcmObjectIdDAO().findByPrimaryKey(conn, true, id);
        }
        return (SwitchPort)
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                // The two id equalities join the three tables, and the parameter picks the port
                // id.
                return " SELECT"
                    + FIELDS
                    + " FROM"
                    + "    switch_port port"
                    + "    ,dcm_resource DcmResource"
                    + "    ,dcm_object DcmObject"
                    + " WHERE"
                    + "    port.port_id = ?"
                    + "    AND DcmResource.resource_id = DcmObject.id"
                    + "    AND port.port_id = DcmObject.id";
            }
            protected void bindParams(PreparedStatement stmt)
                throws SQLException
            {
                stmt.setInt(1, id);
            }
            protected Object getValueObject(ResultSet rset)
                throws SQLException
            {
                return newSwitchPort(conn, rset);
            }
        }.selectOne(false);
    }

    /**
     * Read without the forUpdate path through DcmObjectIdDAO.
     */
    public SwitchPort findByPrimaryKey(Connection conn, int id)
        throws SQLException
    {
        return findByPrimaryKey(conn, false, id);
    }

    /**
     * Returns every port whose dcm_resource row carries the given system_id. The public overload
     * always passes forUpdate false.
     */
    private Collection findBySwitchId
        (Connection conn, boolean forUpdate, final int systemId)
        throws SQLException
    {
        return
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT"
                    + FIELDS
                    + " FROM"
                    + "    switch_port port"
                    + "    ,dcm_resource DcmResource"
                    + "    ,dcm_object DcmObject"
                    + " WHERE"
                    + "    DcmResource.system_id = ?"
                    + "    AND DcmResource.resource_id = DcmObject.id"
                    + "    AND port.port_id = DcmObject.id";
            }
            protected void bindParams(PreparedStatement stmt)
                throws SQLException
            {
                stmt.setInt(1, systemId);
            }
            protected Object getValueObject(ResultSet rset)
                throws SQLException
            {
                return newSwitchPort(conn, rset);
            }
        }.select(forUpdate);
    }

    public Collection findBySwitchId(Connection conn, int systemId)
        throws SQLException
    {
        return findBySwitchId(conn, false, systemId);
    }

    /**
     * Finds a port by system and port number among ports with no module name only. Ports that have
     * a module are reached through findBySwitchAndModuleAndPort.
     */
    private SwitchPort findBySwitchAndPort
        (Connection conn, boolean forUpdate, final int systemId, final int portNumber)
        throws SQLException
    {
        return (SwitchPort)
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                // module_name IS NULL keeps module-less port numbers apart from the same numbers
                // on modules.
                return " SELECT"
                    + FIELDS
                    + " FROM"
                    + "    switch_port port"
                    + "    ,dcm_resource DcmResource"
                    + "    ,dcm_object DcmObject"
                    + " WHERE"
                    + "    DcmResource.system_id = ?"
                    + "    AND port.port_number = ?"
                    + "    AND DcmResource.resource_id = DcmObject.id"
                    + "    AND port.port_id = DcmObject.id"
                    + "    AND module_name IS NULL";
            }
            protected void bindParams(PreparedStatement stmt)
                throws SQLException
            {
                stmt.setInt(1, systemId);
                stmt.setInt(2, portNumber);
            }
            protected Object getValueObject(ResultSet rset)
                throws SQLException
            {
                return newSwitchPort(conn, rset);
            }
        }.selectOne(forUpdate);
    }

    public SwitchPort findBySwitchAndPort
        (Connection conn, int systemId, int portNumber)
        throws SQLException
    {
        return findBySwitchAndPort(conn, false, systemId, portNumber);
    }

    /**
     * Finds a port by system, module name and port number. A null moduleName never matches,
     * because module_name = NULL is never true in SQL, so module-less ports need
     * findBySwitchAndPort.
     */
    private SwitchPort findBySwitchAndModuleAndPort
        (Connection conn, boolean forUpdate, final int systemId, final String moduleName,
         final int portNumber)
        throws SQLException
    {
        return (SwitchPort)
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT"
                    + FIELDS
                    + " FROM"
                    + "    switch_port port"
                    + "    ,dcm_resource DcmResource"
                    + "    ,dcm_object DcmObject"
                    + " WHERE"
                    + "    DcmResource.system_id = ?"
                    + "    AND port.module_name = ?"
                    + "    AND port.port_number = ?"
                    + "    AND DcmResource.resource_id = DcmObject.id"
                    + "    AND port.port_id = DcmObject.id";
            }
            protected void bindParams(PreparedStatement stmt)
                throws SQLException
            {
                stmt.setInt(1, systemId);
                stmt.setString(2, moduleName);
                stmt.setInt(3, portNumber);
            }
            protected Object getValueObject(ResultSet rset)
                throws SQLException
            {
                return newSwitchPort(conn, rset);
            }
        }.selectOne(forUpdate);
    }

    public SwitchPort findBySwitchAndModuleAndPort
        (Connection conn, int systemId, String moduleName, int portNumber)
        throws SQLException
    {
        return
            findBySwitchAndModuleAndPort(conn, false, systemId, moduleName, portNumber);
    }

    /**
     * Looks up the single port whose nic_id equals nicId. The argument is an Integer, so it may be
     * null, and a null binds to a comparison that matches no row.
     */
    private SwitchPort findByNic
        (Connection conn, boolean forUpdate, final Integer nicId)
        throws SQLException
    {
        return (SwitchPort)
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT"
                    + FIELDS
                    + " FROM"
                    + "    switch_port port"
                    + "    ,dcm_resource DcmResource"
                    + "    ,dcm_object DcmObject"
                    + " WHERE"
                    + "    port.nic_id = ?"
                    + "    AND DcmResource.resource_id = DcmObject.id"
                    + "    AND port.port_id = DcmObject.id";
            }
            protected void bindParams(PreparedStatement stmt)
                throws SQLException
            {
                // setInteger is the helper inherited from SqlStatementTemplate, so a null nicId is
                // bound rather than unboxed.
                setInteger(stmt, 1, nicId);
            }
            protected Object getValueObject(ResultSet rset)
                throws SQLException
            {
                return newSwitchPort(conn, rset);
            }
        }.selectOne(forUpdate);
    }

    public SwitchPort findByNic
        (Connection conn, Integer nicId)
        throws SQLException
    {
        return findByNic(conn, false, nicId);
    }

    /**
     * Runs the same nic_id filter as findByNic but returns every match. SwitchPortDAO2.checkUnique
     * counts these matches.
     */
    private Collection findMultipleByNic
        (Connection conn, boolean forUpdate, final Integer nicId)
        throws SQLException
    {

        return
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT"
                    + FIELDS
                    + " FROM"
                    + "    switch_port port"
                    + "    ,dcm_resource DcmResource"
                    + "    ,dcm_object DcmObject"
                    + " WHERE"
                    + "    port.nic_id = ?"
                    + "    AND DcmResource.resource_id = DcmObject.id"
                    + "    AND port.port_id = DcmObject.id";
            }
            protected void bindParams(PreparedStatement stmt)
                throws SQLException
            {
                setInteger(stmt, 1, nicId);
            }
            protected Object getValueObject(ResultSet rset)
                throws SQLException
            {
                return newSwitchPort(conn, rset);
            }
        }.select(forUpdate);
    }


    public Collection findMultipleByNic
        (Connection conn, Integer nicId)
        throws SQLException
    {
        return findMultipleByNic(conn, false, nicId);
    }

    /**
     * Returns the ports wired to NICs of another system: the port's nic_id is joined to a nic row
     * whose system_id is the argument. Ports with no nic_id are never returned.
     */
    private Collection findByConnectedSystemId
        (Connection conn, boolean forUpdate, final int connectedSystemId)
        throws SQLException
    {
        return
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT"
                    + FIELDS
                    + " FROM"
                    + "    switch_port port"
                    + "    ,dcm_resource DcmResource"
                    + "    ,dcm_object DcmObject"
                    + "    ,nic connected_nic"
                    + " WHERE"
                    + "    connected_nic.system_id = ?"
                    + "    AND DcmResource.resource_id = DcmObject.id"
                    + "    AND port.port_id = DcmObject.id"
                    + "    AND connected_nic.nic_id = port.nic_id";
            }
            protected void bindParams(PreparedStatement stmt)
                throws SQLException
            {
                stmt.setInt(1, connectedSystemId);
            }
            protected Object getValueObject(ResultSet rset)
                throws SQLException
            {
                return newSwitchPort(conn, rset);
            }
        }.select(forUpdate);
    }

    /**
     * Always reads with forUpdate false.
     */
    public Collection findByConnectedSystemId
        (Connection conn, int connectedSystemId)
        throws SQLException
    {
        return findByConnectedSystemId(conn, false, connectedSystemId);
    }
}
