/*
 * Stores a Nic as four rows that share one id: dcm_object keyed by id, dcm_resource keyed by
 * resource_id, failable keyed by id, and nic keyed by nic_id. insert calls CMDBHelper.insert first
 * and then writes dcm_object, dcm_resource, failable and nic in that order. delete calls
 * CMDBHelper.delete first and then removes the rows in the reverse order, so the dcm_object row
 * goes last. update calls CMDBHelper.update first and then rewrites all four tables by the same
 * id. Each finder joins the four tables on the shared id and maps rows with newNic, which reads
 * columns by the positions fixed in FIELDS. Each bind helper puts the id in the last parameter, so
 * one helper serves both the INSERT and the UPDATE on its table.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.CMDBHelper;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.Nic;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Data Access Object class for a(n) Nic
 *
 */
public class NicDAO implements com.quasavio.kanaha.datacentermodel.dao.NicDAO {

    /**
     * Fifteen columns, read by position in newNic. Positions 1 to 7 come from dcm_object, 8 from
     * failable, 9 to 11 from dcm_resource, 12 to 14 from nic, and 15 is dcm_object.type_id.
     * resource_type, partitionable and failable.type_id are written by the bind helpers but are
     * not selected here, so a loaded Nic does not receive them from these queries.
     */
    protected static final String FIELDS =
              " DcmObject.name"
            + " ,DcmObject.locked_until"
            + " ,DcmObject.device_model_id"
            + " ,DcmObject.physical_container_id"
            + " ,DcmObject.locale"
            + " ,DcmObject.cmdb_me_guid"
            + " ,DcmObject.cmdb_cls_guid"
            + " ,Failable.failed"
            + " ,DcmResource.system_id"
            + " ,DcmResource.group_name"
            + " ,DcmResource.managed"
            + " ,nic.macaddress"
            + " ,nic.netboot_enabled"
            + " ,nic.nic_id"
            + " ,DcmObject.type_id"
    ;

    /**
     * Maps one joined row by column index. The columns stored as long, integer, boolean, GUID or
     * class type go through the SqlStatementTemplate helpers. The name, locale, group name and MAC
     * address use getString, while system_id and nic_id use plain getInt, which returns 0 for an
     * SQL NULL. The object type is resolved from the type_id code at position 15.
     */
    protected Nic newNic(Connection conn, ResultSet rset) throws SQLException
    {
        Nic newObject = new Nic();
        newObject.setName( rset.getString( 1 ) );
        newObject.setLockedUntil( SqlStatementTemplate.getLong( rset, 2 ) );
        newObject.setDeviceModelId( SqlStatementTemplate.getInteger( rset, 3 ) );
        newObject.setPhysicalContainerId( SqlStatementTemplate.getInteger( rset, 4 ) );
        newObject.setLocale( rset.getString( 5 ) );
        newObject.setGuid( SqlStatementTemplate.getGuid( rset, 6 ) );
        newObject.setCmdbObjectType( SqlStatementTemplate.getClassType( rset, 7 ) );
        newObject.setFailed( SqlStatementTemplate.getBoolean( rset, 8 ) );
        newObject.setSystemId( rset.getInt( 9 ) );
        newObject.setGroupName( rset.getString( 10 ) );
        newObject.setManaged( SqlStatementTemplate.getBoolean( rset, 11 ) );
        newObject.setMacaddress( rset.getString( 12 ) );
        newObject.setNetbootEnabled( SqlStatementTemplate.getBoolean( rset, 13 ) );
        newObject.setId( rset.getInt( 14 ) );
        newObject.setObjectType( DcmObjectType.getDcmObjectType( rset.getInt( 15 ) ) );
        return newObject;
    }

    /**
     * Binds the MAC address, the netboot flag and then the id. This order matches both the nic
     * INSERT columns (macaddress, netboot_enabled, nic_id) and the UPDATE form (SET macaddress,
     * netboot_enabled, then WHERE nic_id).
     */
    protected void bindNic(
        PreparedStatement stmt,
        int id,
        final Nic value
        ) throws SQLException
    {
        stmt.setString( 1, value.getMacaddress() );
        SqlStatementTemplate.setBoolean( stmt, 2, value.isNetbootEnabled() );
        stmt.setInt( 3, id );
    }
    /**
     * Binds the failed flag, the object type code and the id. value.getObjectType() must not be
     * null, because its getId() is called here.
     */
    protected void bindFailable(
        PreparedStatement stmt,
        int id,
        final Nic value
        ) throws SQLException
    {
        SqlStatementTemplate.setBoolean( stmt, 1, value.isFailed() );
        stmt.setInt( 2, value.getObjectType().getId() );
        stmt.setInt( 3, id );
    }
    /**
     * Binds six parameters: system id, resource type, group name, managed, partitionable, and the
     * id last, which is used as resource_id. The order matches both the dcm_resource INSERT and
     * the UPDATE SET list.
     */
    protected void bindDcmResource(
        PreparedStatement stmt,
        int id,
        final Nic value
        ) throws SQLException
    {
        stmt.setInt( 1, value.getSystemId() );
        stmt.setInt( 2, value.getResourceType() );
        stmt.setString( 3, value.getGroupName() );
        SqlStatementTemplate.setBoolean( stmt, 4, value.isManaged() );
        SqlStatementTemplate.setBoolean( stmt, 5, value.isPartitionable() );
        stmt.setInt( 6, id );
    }
    /**
     * Binds nine parameters in the order of the dcm_object INSERT columns: the object type code is
     * parameter 8 and the id is parameter 9. The same order serves the UPDATE, whose WHERE id is
     * the ninth placeholder.
     */
    protected void bindDcmObject(
        PreparedStatement stmt,
        int id,
        final Nic value
        ) throws SQLException
    {
        stmt.setString( 1, value.getName() );
        SqlStatementTemplate.setLong( stmt, 2, value.getLockedUntil() );
        SqlStatementTemplate.setInteger( stmt, 3, value.getDeviceModelId() );
        SqlStatementTemplate.setInteger( stmt, 4, value.getPhysicalContainerId() );
        stmt.setString( 5, value.getLocale() );
        SqlStatementTemplate.setGuid( stmt, 6, value.getGuid() );
        SqlStatementTemplate.setClassType( stmt, 7, value.getCmdbObjectType() );
        stmt.setInt( 8, value.getObjectType().getId() );
        stmt.setInt( 9, id );
    }


    /* (non-Javadoc)
     * @see com.quasavio.kanaha.datacentermodel.dao.NicDAO#insert(java.sql.Connection, com.quasavio.kanaha.datacentermodel.Nic)
     */
    public int insert(Connection conn, final Nic value)
            throws SQLException
    {
        // A zero or positive id on the value is kept as given. A negative id draws the next value
        // from sq_object_id. The same id is then used as the key in all four tables. For example,
        // id -1 with a next sequence value of 300 gives dcm_object.id, resource_id, failable.id
        // and nic_id all equal to 300.
        final int id =
                value.getId() >= 0
                ?  value.getId()
                :  DatabaseHelper.getNextId( conn, "sq_object_id" );

        // Runs before any row is written and receives the chosen id. If it throws an SQLException,
        // none of the four INSERTs below are run.
        CMDBHelper.insert( conn, value, id );

        // The dcm_object row is written first. The three rows that follow reuse its id.
        new SqlStatementTemplate( conn )
        {
            protected String getSql()
            {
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
                    + " ) VALUES ("
                    + " ?"
                    + ", ?"
                    + ", ?"
                    + ", ?"
                    + ", ?"
                    + ", ?"
                    + ", ?"
                    + ", ?"
                    + ", ?"
                    + " )";
            }
            protected void bindParams( PreparedStatement stmt ) throws SQLException
            {
                bindDcmObject( stmt, id, value );
            }
        }.update();

        // dcm_resource is keyed by resource_id and takes the same id.
        new SqlStatementTemplate( conn )
        {
            protected String getSql()
            {
                return " INSERT INTO dcm_resource ("
                    + "    system_id,"
                    + "    resource_type,"
                    + "    group_name,"
                    + "    managed,"
                    + "    partitionable,"
                    + "    resource_id"
                    + " ) VALUES ("
                    + " ?"
                    + ", ?"
                    + ", ?"
                    + ", ?"
                    + ", ?"
                    + ", ?"
                    + " )";
            }
            protected void bindParams( PreparedStatement stmt ) throws SQLException
            {
                bindDcmResource( stmt, id, value );
            }
        }.update();

        // The failable row repeats the object type code alongside the failed flag.
        new SqlStatementTemplate( conn )
        {
            protected String getSql()
            {
                return " INSERT INTO failable ("
                    + "    failed,"
                    + "    type_id,"
                    + "    id"
                    + " ) VALUES ("
                    + " ?"
                    + ", ?"
                    + ", ?"
                    + " )";
            }
            protected void bindParams( PreparedStatement stmt ) throws SQLException
            {
                bindFailable( stmt, id, value );
            }
        }.update();

        // The nic row is written last, keyed by nic_id.
        new SqlStatementTemplate( conn )
        {
            protected String getSql()
            {
                return " INSERT INTO nic ("
                    + "    macaddress,"
                    + "    netboot_enabled,"
                    + "    nic_id"
                    + " ) VALUES ("
                    + " ?"
                    + ", ?"
                    + ", ?"
                    + " )";
            }
            protected void bindParams( PreparedStatement stmt ) throws SQLException
            {
                bindNic( stmt, id, value );
            }
        }.update();

        // Returns the id used for all four rows; the value's own id field is not changed here.
        return id;
    }

    /* (non-Javadoc)
     * @see com.quasavio.kanaha.datacentermodel.dao.NicDAO#update(java.sql.Connection, com.quasavio.kanaha.datacentermodel.Nic)
     */
    public void update(Connection conn, final Nic value)
            throws SQLException
    {

        // Runs before the table updates. Each of the four UPDATEs below is keyed by value.getId(),
        // so that id must already exist in all four tables for every part of the Nic to change.
        CMDBHelper.update( conn, value );

        // The tables are updated in this order: nic, failable, dcm_resource, then dcm_object.
        new SqlStatementTemplate( conn )
        {
            protected String getSql()
            {
                return " UPDATE nic SET"
                    + "    macaddress = ?,"
                    + "    netboot_enabled = ?"
                    + " WHERE"
                    + "     nic_id = ?";
            }

            protected void bindParams( PreparedStatement stmt ) throws SQLException
            {
                bindNic( stmt, value.getId(), value );
            }
        }.update();

        new SqlStatementTemplate( conn )
        {
            protected String getSql()
            {
                return " UPDATE failable SET"
                    + "    failed = ?,"
                    + "    type_id = ?"
                    + " WHERE"
                    + "     id = ?";
            }

            protected void bindParams( PreparedStatement stmt ) throws SQLException
            {
                bindFailable( stmt, value.getId(), value );
            }
        }.update();

        new SqlStatementTemplate( conn )
        {
            protected String getSql()
            {
                return " UPDATE dcm_resource SET"
                    + "    system_id = ?,"
                    + "    resource_type = ?,"
                    + "    group_name = ?,"
                    + "    managed = ?,"
                    + "    partitionable = ?"
                    + " WHERE"
                    + "     resource_id = ?";
            }

            protected void bindParams( PreparedStatement stmt ) throws SQLException
            {
                bindDcmResource( stmt, value.getId(), value );
            }
        }.update();

        new SqlStatementTemplate( conn )
        {
            protected String getSql()
            {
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

            protected void bindParams( PreparedStatement stmt ) throws SQLException
            {
                bindDcmObject( stmt, value.getId(), value );
            }
        }.update();
    }


    /* (non-Javadoc)
     * @see com.quasavio.kanaha.datacentermodel.dao.NicDAO#delete(java.sql.Connection, int)
     */
    public void delete(Connection conn, final int id)
            throws SQLException
    {
        // Runs first. The rows are then removed in the reverse of the insert order: nic, failable,
        // dcm_resource, and finally dcm_object.
        CMDBHelper.delete( conn, id );

        new SqlStatementTemplate( conn )
        {
            protected String getSql()
            {
                return " DELETE FROM nic WHERE"
                + "    nic_id = ?";
            }
            protected void bindParams( PreparedStatement stmt ) throws SQLException
            {
                stmt.setInt( 1, id );
            }
        }.update();

        new SqlStatementTemplate( conn )
        {
            protected String getSql()
            {
                return " DELETE FROM failable WHERE"
                + "    id = ?";
            }
            protected void bindParams( PreparedStatement stmt ) throws SQLException
            {
                stmt.setInt( 1, id );
            }
        }.update();

        new SqlStatementTemplate( conn )
        {
            protected String getSql()
            {
                return " DELETE FROM dcm_resource WHERE"
                + "    resource_id = ?";
            }
            protected void bindParams( PreparedStatement stmt ) throws SQLException
            {
                stmt.setInt( 1, id );
            }
        }.update();

        new SqlStatementTemplate( conn )
        {
            protected String getSql()
            {
                return " DELETE FROM dcm_object WHERE"
                + "    id = ?";
            }
            protected void bindParams( PreparedStatement stmt ) throws SQLException
            {
                stmt.setInt( 1, id );
            }
        }.update();
    }

    /* (non-Javadoc)
     * @see com.quasavio.kanaha.datacentermodel.dao.NicDAO#findByPrimaryKey(java.sql.Connection, boolean, int)
     */
    public Nic findByPrimaryKey(Connection conn, boolean forUpdate, final int id) throws SQLException
    {
        // When forUpdate is true, a separate lookup through DcmObjectIdDAO is made with its own
        // forUpdate flag set, and its result is discarded. The join below always calls
        // selectOne(false), so any row locking comes only from that earlier call.
        if( forUpdate )
        {
            new DcmObjectIdDAO().findByPrimaryKey( conn, true, id );
        }
        return (Nic) new SqlStatementTemplate( conn )
        {
            protected String getSql()
            {
                // An inner join on the shared id: a Nic is found only if the id has rows in all
                // four tables.
                return " SELECT" +
                      FIELDS
                    + " FROM"
                    + "    nic nic"
                    + "    ,failable Failable"
                    + "    ,dcm_resource DcmResource"
                    + "    ,dcm_object DcmObject"
                    + " WHERE"
                    + "    nic.nic_id = ?"
                    + "    AND Failable.id = DcmObject.id"
                    + "    AND DcmResource.resource_id = DcmObject.id"
                    + "    AND nic.nic_id = DcmObject.id"
                    ;
            }
            protected void bindParams( PreparedStatement stmt ) throws SQLException
            {
                stmt.setInt( 1, id );
            }
            protected Object getValueObject( ResultSet rset ) throws SQLException
            {
                return newNic( conn, rset );
            }
        }.selectOne( false );
    }

    /* (non-Javadoc)
     * @see com.quasavio.kanaha.datacentermodel.dao.NicDAO#findByPrimaryKey(java.sql.Connection, int)
     */
    public Nic findByPrimaryKey(Connection conn, final int id) throws SQLException
    {
        // The public lookup always passes forUpdate as false, so the DcmObjectIdDAO call is
        // skipped.
        return findByPrimaryKey( conn, false, id );
    }

    /**
     * Returns every Nic whose dcm_resource.system_id matches. The SQL has no ORDER BY, so the
     * order of the results is not fixed.
     */
    private Collection findBySystemId(Connection conn, boolean forUpdate, final int systemId) throws SQLException
    {
        return new SqlStatementTemplate( conn )
        {
            protected String getSql()
            {
                return " SELECT" +
                      FIELDS
                    + " FROM"
                    + "    nic nic"
                    + "    ,failable Failable"
                    + "    ,dcm_resource DcmResource"
                    + "    ,dcm_object DcmObject"
                    + " WHERE"
                    + "    DcmResource.system_id = ?"
                    + "    AND Failable.id = DcmObject.id"
                    + "    AND DcmResource.resource_id = DcmObject.id"
                    + "    AND nic.nic_id = DcmObject.id"
                    ;
            }
            protected void bindParams( PreparedStatement stmt ) throws SQLException
            {
                stmt.setInt( 1, systemId );
            }
            protected Object getValueObject( ResultSet rset ) throws SQLException
            {
                return newNic( conn, rset );
            }
        }.select( forUpdate );
    }

    /* (non-Javadoc)
     * @see com.quasavio.kanaha.datacentermodel.dao.NicDAO#findBySystemId(java.sql.Connection, int)
     */
    public Collection findBySystemId(Connection conn, final int systemId) throws SQLException
    {
        return findBySystemId( conn, false, systemId );
    }

    /**
     * Finds NICs connected to a switch through its ports. The innermost subquery collects the
     * resource ids whose system_id is the switch id. switch_port rows with those port_ids then
     * supply the nic_ids. For example, if switch 10 owns ports 101 and 102 and a switch_port row
     * links port 101 to nic_id 55, NIC 55 is returned.
     */
    private Collection findBySwitchId(Connection conn, boolean forUpdate, final int switchId) throws SQLException
    {
        return new SqlStatementTemplate( conn )
        {
            protected String getSql()
            {
                return " SELECT" +
                      FIELDS
                    + " FROM"
                    + "    nic nic"
                    + "    ,failable Failable"
                    + "    ,dcm_resource DcmResource"
                    + "    ,dcm_object DcmObject"
                    + " WHERE"
                    + "   nic.nic_id in (select nic_id from switch_port where port_id in (select resource_id from dcm_resource where system_id = ?))"
                    + "    AND Failable.id = DcmObject.id"
                    + "    AND DcmResource.resource_id = DcmObject.id"
                    + "    AND nic.nic_id = DcmObject.id"
                    ;
            }
            protected void bindParams( PreparedStatement stmt ) throws SQLException
            {
                stmt.setInt( 1, switchId );
            }
            protected Object getValueObject( ResultSet rset ) throws SQLException
            {
                return newNic( conn, rset );
            }
        }.select( forUpdate );
    }

    /* (non-Javadoc)
     * @see com.quasavio.kanaha.datacentermodel.dao.NicDAO#findBySwitchId(java.sql.Connection, int)
     */
    public Collection findBySwitchId(Connection conn, final int switchId) throws SQLException
    {
        // Always passes forUpdate as false.
        return findBySwitchId( conn, false, switchId );
    }

    /**
     * Same join as findBySystemId, limited to rows whose netboot_enabled equals the literal 'Y'.
     * The result goes through selectOne, which returns one Nic.
     */
    private Nic findNetbootBySystemId(Connection conn, boolean forUpdate, final int systemId) throws SQLException
    {
        return (Nic) new SqlStatementTemplate( conn )
        {
            protected String getSql()
            {
                return " SELECT" +
                      FIELDS
                    + " FROM"
                    + "    nic nic"
                    + "    ,failable Failable"
                    + "    ,dcm_resource DcmResource"
                    + "    ,dcm_object DcmObject"
                    + " WHERE"
                    + "    DcmResource.system_id = ?"
                    + "    AND Failable.id = DcmObject.id"
                    + "    AND DcmResource.resource_id = DcmObject.id"
                    + "    AND nic.nic_id = DcmObject.id"
                    + "    AND nic.netboot_enabled = 'Y'"
                    ;
            }
            protected void bindParams( PreparedStatement stmt ) throws SQLException
            {
                stmt.setInt( 1, systemId );
            }
            protected Object getValueObject( ResultSet rset ) throws SQLException
            {
                return newNic( conn, rset );
            }
        }.selectOne( forUpdate );
    }

    /* (non-Javadoc)
     * @see com.quasavio.kanaha.datacentermodel.dao.NicDAO#findNetbootBySystemId(java.sql.Connection, int)
     */
    public Nic findNetbootBySystemId(Connection conn, final int systemId) throws SQLException
    {
        // Always passes forUpdate as false.
        return findNetbootBySystemId( conn, false, systemId );
    }
}
