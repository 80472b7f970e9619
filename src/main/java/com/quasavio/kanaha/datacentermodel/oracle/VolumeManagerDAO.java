/*
 * Stores each volume manager as two rows under one id, a dcm_object row and a storage_manager row,
 * and rebuilds VolumeManager objects from a join of the two. Each write first calls CMDBHelper and
 * then runs one SqlStatementTemplate per table. Each template is an anonymous subclass that
 * supplies its SQL and binds its parameters through bindDcmObject or bindVm, so INSERT and UPDATE
 * share one parameter order. The finders share the FIELDS select list, and newVolumeManager reads
 * its columns by position. Each public finder delegates to a private variant with forUpdate set to
 * false.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.CMDBHelper;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.VolumeManager;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class VolumeManagerDAO
    implements com.quasavio.kanaha.datacentermodel.dao.VolumeManagerDAO
{
    //-------------------------------------------------------------------------
    // Select Fragment and newVolumeManager()
    //-------------------------------------------------------------------------
    protected static final String FIELDS =
            " DcmObject.name "
        + ",DcmObject.device_model_id "
        + ",DcmObject.physical_container_id "
        + ",DcmObject.locale "
        + ",DcmObject.cmdb_me_guid "
        + ",DcmObject.cmdb_cls_guid "
        + ",vm.id "
        + ",DcmObject.type_id "
        + ",vm.server_id "
        + ",vm.manage_remote "
        + ",DcmObject.locked_until";

    /**
     * Builds one VolumeManager from the current row of a FIELDS query and leaves the cursor where
     * it is. Columns read through the SqlStatementTemplate helpers go through its own null
     * handling. server_id and the id use plain getInt, which per JDBC gives 0 for SQL NULL.
     */
    protected VolumeManager newVolumeManager(Connection conn, ResultSet rset)
        throws SQLException
    {
        VolumeManager newObject = new VolumeManager();
        newObject.setName(rset.getString(1));
        newObject.setDeviceModelId(SqlStatementTemplate.getInteger(rset, 2));
        newObject.setPhysicalContainerId(SqlStatementTemplate.getInteger(rset, 3));
        newObject.setLocale(rset.getString(4));
        newObject.setGuid(SqlStatementTemplate.getGuid(rset, 5));
        newObject.setCmdbObjectType(SqlStatementTemplate.getClassType(rset, 6));
        newObject.setId(rset.getInt(7));
        // type_id holds only the numeric id, and this lookup turns it back into a DcmObjectType.
        // bindDcmObject writes getObjectType().getId(), so the two must round-trip.
        newObject.setObjectType(DcmObjectType.getDcmObjectType(rset.getInt(8)));
        newObject.setServerId(rset.getInt(9));
        newObject.setManageRemote(SqlStatementTemplate.getBoolean(rset, 10));
        newObject.setLockedUntil(SqlStatementTemplate.getLong(rset, 11));
        return newObject;
    }

    //-------------------------------------------------------------------------
    // Bind procedures
    //-------------------------------------------------------------------------
    protected void bindVm(PreparedStatement stmt, final int id, VolumeManager value)
        throws SQLException
    {
        // The order server_id, manage_remote, id fits both the storage_manager INSERT column list
        // and the UPDATE SET list followed by WHERE id, so one binder serves both. The id comes in
        // as a parameter rather than from value because insert may have just drawn it from the
        // sequence.
        stmt.setInt(1, value.getServerId());
        SqlStatementTemplate.setBoolean(stmt, 2, value.isManageRemote());
        stmt.setInt(3, id);
    }
    
    /**
     * Binds nine placeholders in this order: name, locked_until, device_model_id,
     * physical_container_id, locale, the two cmdb guids, type_id, then id at 9. The INSERT column
     * list and the UPDATE SET-then-WHERE both follow this order. getObjectType() must not be null,
     * or getId() throws NullPointerException.
     */
    protected void bindDcmObject(PreparedStatement stmt, final int id, VolumeManager value)
        throws SQLException
    {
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
    

    /**
     * Writes one new volume manager to the CMDB, dcm_object and storage_manager under a single id
     * and returns that id.
     */
    public int insert(Connection conn, final VolumeManager value)
        throws SQLException
    {
        // Any id of zero or more is kept as given, so 42 inserts as 42 and 0 inserts as 0. A
        // negative id draws the next value from sq_object_id. The chosen id is then passed
        // explicitly to CMDBHelper and to both binders.
        final int id = 
            ((value.getId() >= 0) ? value.getId()
            : DatabaseHelper.getNextId(conn, "sq_object_id"));
        // The CMDB entry is made with the same id before either table row is written.
        CMDBHelper.insert(conn, value, id);
        
        // The dcm_object row goes in before the storage_manager row, and delete removes them in
        // the reverse order.
        new SqlStatementTemplate(conn) {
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
                + " ) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ? )";
            }

            protected void bindParams(PreparedStatement stmt)
                throws SQLException
            {
                bindDcmObject(stmt, id, value);
            }   

        }.update();        
        
        
        // This row reuses the dcm_object id. That shared id is what the finders' vm.id =
        // DcmObject.id join matches on.
        new SqlStatementTemplate(conn) {
            protected String getSql()
            {
                return " INSERT INTO storage_manager ("
                + "    server_id,"
                + "    manage_remote,"
                + "    id"
                + " ) VALUES ( ?, ?, ? )";
            }

            protected void bindParams(PreparedStatement stmt)
                throws SQLException
            {
                bindVm(stmt, id, value);
            }   

        }.update();
        
        return id;
    }

    /**
     * Overwrites every mapped column in both tables for the row keyed by value.getId(). Fields
     * left unset on value are written as they stand, and the id itself never changes.
     */
    public void update(Connection conn, final VolumeManager value)
        throws SQLException
    {
        // The CMDB record is updated first, then storage_manager, then dcm_object.
        CMDBHelper.update(conn, value);
        
        new SqlStatementTemplate(conn) {
            protected String getSql()
            {
                return " UPDATE storage_manager SET"
                + "    server_id = ?,"
                + "    manage_remote = ?"
                + " WHERE "
                + "    id = ?";
            }

            protected void bindParams(PreparedStatement stmt)
                throws SQLException
            {
                bindVm(stmt, value.getId(), value);
            }   

        }.update();
        
        new SqlStatementTemplate(conn) {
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
                + " WHERE "
                + "    id = ?";
            }

            protected void bindParams(PreparedStatement stmt)
                throws SQLException
            {
                bindDcmObject(stmt, value.getId(), value);
            }   

        }.update();
    }

    /**
     * Removes the CMDB record, then the storage_manager row, then the dcm_object row. This is the
     * reverse of insert's table order.
     */
    public void delete(Connection conn, final int id)
        throws SQLException
    {
        CMDBHelper.delete(conn, id);
        
        new SqlStatementTemplate(conn){
            protected String getSql()
            {
                return " DELETE FROM storage_manager WHERE"
                + "    id = ?";
            }

            protected void bindParams(PreparedStatement stmt)
                throws SQLException
            {
                stmt.setInt(1, id);
            }
        }.update();
        
        new SqlStatementTemplate(conn){
            protected String getSql()
            {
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
     * Inner-joins both tables on the shared id and filters by the storage_manager id. An id that
     * has only a dcm_object row does not match. forUpdate is handed to selectOne, and the public
     * wrapper always passes false.
     */
    private VolumeManager findByPrimaryKey(final Connection conn, boolean forUpdate, final int id)
        throws SQLException
    {
        return (VolumeManager)
            new SqlStatementTemplate(conn){
                protected String getSql()
                {
                    return " SELECT" + FIELDS + " FROM"
                    + "    storage_manager vm"
                    + "    ,dcm_object DcmObject"
                    + " WHERE"
                    + "    vm.id = ?"
                    + "    AND vm.id = DcmObject.id";
                }

                protected void bindParams(PreparedStatement stmt)
                    throws SQLException
                {
                    stmt.setInt(1, id);
                }
    
                protected Object getValueObject(ResultSet rset)
                    throws SQLException
                {
                    return newVolumeManager(conn, rset);
                }
            }.selectOne(forUpdate);
    }

    public VolumeManager findByPrimaryKey(Connection conn, final int id)
        throws SQLException
    {
        return findByPrimaryKey(conn, false, id);
    }

    /**
     * Matches DcmObject.name exactly. The join admits only names whose dcm_object row also has a
     * storage_manager row, so a name held by another kind of object is not found here.
     */
    private VolumeManager findByName(final Connection conn, boolean forUpdate, final String name)
        throws SQLException
    {
        return (VolumeManager)
            new SqlStatementTemplate(conn){
                protected String getSql()
                {
                    return " SELECT" + FIELDS + " FROM"
                    + "    storage_manager vm"
                    + "    ,dcm_object DcmObject"
                    + " WHERE"
                    + "    DcmObject.name = ?"
                    + "    AND vm.id = DcmObject.id";
                }

                protected void bindParams(PreparedStatement stmt)
                    throws SQLException
                {
                    stmt.setString(1, name);
                }
    
                protected Object getValueObject(ResultSet rset)
                    throws SQLException
                {
                    return newVolumeManager(conn, rset);
                }
            }.selectOne(forUpdate);
    }

    public VolumeManager findByName(Connection conn, final String name)
        throws SQLException
    {
        return findByName(conn, false, name);
    }

    /**
     * Returns every volume manager whose storage_manager.server_id equals serverId. The SQL has no
     * ORDER BY, so the order of the collection is not fixed.
     */
    private Collection findByServerId(final Connection conn, boolean forUpdate, final int serverId)
        throws SQLException
    {
        return
            new SqlStatementTemplate(conn){
                protected String getSql()
                {
                    return " SELECT" + FIELDS + " FROM"
                    + "    storage_manager vm"
                    + "    ,dcm_object DcmObject"
                    + " WHERE"
                    + "    vm.server_id = ?"
                    + "    AND vm.id = DcmObject.id";
                }

                protected void bindParams(PreparedStatement stmt)
                    throws SQLException
                {
                    stmt.setInt(1, serverId);
                }
    
                protected Object getValueObject(ResultSet rset)
                    throws SQLException
                {
                    return newVolumeManager(conn, rset);
                }
            }.select(forUpdate);
    }

    public Collection findByServerId(Connection conn, final int serverId)
        throws SQLException
    {
        return findByServerId(conn, false, serverId);
    }

    /**
     * The query has no placeholders, so bindParams is left empty. Results are sorted by
     * DcmObject.name.
     */
    private Collection findAll(final Connection conn, boolean forUpdate)
        throws SQLException
    {
        return
            new SqlStatementTemplate(conn){
                protected String getSql()
                {
                    return " SELECT" + FIELDS + " FROM"
                    + "    storage_manager vm"
                    + "    ,dcm_object DcmObject"
                    + " WHERE"
                    + "    vm.id = DcmObject.id ORDER BY DcmObject.name";
                }

                protected void bindParams(PreparedStatement stmt)
                    throws SQLException
                {
                }

                protected Object getValueObject(ResultSet rset)
                    throws SQLException
                {
                    return newVolumeManager(conn, rset);
                }
            }.select(forUpdate);
    }

    public Collection findAll(Connection conn)
        throws SQLException
    {
        return findAll(conn, false);
    }

}
