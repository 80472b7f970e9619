/*
 * Stores and loads servers across four database tables that share one id: dcm_object,
 * maintainable, failable and server. Each write runs an anonymous SqlStatementTemplate subclass
 * that supplies its SQL and calls a bind helper, which fills the placeholders in the statement's
 * column order with the id always last. Every built-in finder joins the four tables on that id,
 * selects the FIELDS column list and turns each row into a Server with newServer, so FIELDS and
 * newServer's column positions must change together. CMDBHelper calls wrap the table writes of
 * insert, update and delete. Most finders come in pairs: a private one taking a forUpdate flag and
 * a public one that passes false.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.ibm.cdm.CDMRelationships;
import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.CMDBHelper;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.Server;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Holds no instance fields, so each call works only on the Connection it is given and keeps
 * nothing between calls.
 */
public class ServerDAO
    implements com.quasavio.kanaha.datacentermodel.dao.ServerDAO
{
    /**
     * Seventeen columns in the exact order newServer reads them by position. Positions 1 to 7 come
     * from dcm_object, 8 from failable, 9 from maintainable, 10 is server.server_id, 11 is
     * dcm_object.type_id, and 12 to 17 come from server. The leading space lets queries write "
     * SELECT" + FIELDS. Every FROM clause that uses it must declare the aliases server, Failable,
     * Maintainable and DcmObject.
     */
    protected final static String FIELDS = 
    " DcmObject.name ,DcmObject.locked_until ,DcmObject.device_model_id ,DcmObject.physical_container_id ,DcmObject.locale ,DcmObject.cmdb_me_guid ,DcmObject.cmdb_cls_guid ,Failable.failed ,Maintainable.in_maintenance ,server.server_id ,DcmObject.type_id ,server.tcp_port ,server.owner_id ,server.owner_type_id ,server.cluster_id ,server.blade_admin_server_id ,server.blade_slot";

    /**
     * Reads the current row by column index, not by name, so any query whose rows reach here must
     * return FIELDS' columns in FIELDS' order. The conn parameter is not used.
     */
    protected Server newServer(Connection conn, ResultSet rset)
        throws SQLException
    {
        Server newObject = new Server();
        newObject.setName(rset.getString(1));
        newObject.setLockedUntil(SqlStatementTemplate.getLong(rset,2));
        newObject.setDeviceModelId(
            SqlStatementTemplate.getInteger(rset,3));
        newObject.setPhysicalContainerId(
            SqlStatementTemplate.getInteger(rset,4));
        newObject.setLocale(rset.getString(5));
        newObject.setGuid(SqlStatementTemplate.getGuid(rset,6));
         newObject.setCmdbObjectType(SqlStatementTemplate.getClassType(rset,7)); 
        newObject.setFailed(SqlStatementTemplate.getBoolean(rset,8));
        newObject.setInMaintenance(SqlStatementTemplate.getBoolean(rset,9));
        // Column 10 is server.server_id, which every join here makes equal to dcm_object.id.
        newObject.setId(rset.getInt(10));
        // Column 11 is turned into a DcmObjectType through its numeric id; the bind helpers write
        // it back with getObjectType().getId().
        newObject.setObjectType(DcmObjectType.getDcmObjectType(rset.getInt(11)));
        // Under JDBC, getInt returns 0 for SQL NULL, so a missing tcp_port becomes port 0.
        newObject.setTcpPort(rset.getInt(12));
        newObject.setOwnerId(
            SqlStatementTemplate.getInteger(rset,13));
        newObject.setOwnerTypeId(
            SqlStatementTemplate.getInteger(rset,14));
        newObject.setClusterId(
            SqlStatementTemplate.getInteger(rset,15));
        newObject.setBladeAdminServerId(SqlStatementTemplate.getInteger(rset,16));
        newObject.setBladeSlot(rset.getString(17));

        return newObject;
    }

    /**
     * Serves both the server INSERT and the server UPDATE. In the INSERT, position 7 is the
     * server_id column; in the UPDATE, it is the WHERE server_id = ? test. The six data columns
     * appear in the same order in both statements, so a column added to one statement must be
     * added to the other in the same place.
     */
    protected void bindServer(
        PreparedStatement stmt,
        int id,
        Server value)
        throws SQLException
    {
        stmt.setInt(1, value.getTcpPort());
        SqlStatementTemplate.setInteger(stmt, 2, value.getOwnerId());
        SqlStatementTemplate.setInteger(stmt, 3, value.getOwnerTypeId());
        SqlStatementTemplate.setInteger(stmt, 4, value.getClusterId());
        SqlStatementTemplate.setInteger(stmt, 5, value.getBladeAdminServerId());
        stmt.setString(6, value.getBladeSlot());
        // The id goes last because both statements put the key after the data columns.
        stmt.setInt(7, id);
    }

    /**
     * Used by the failable INSERT and UPDATE: failed at 1, the object type id at 2 and the row id
     * at 3. getObjectType() must not be null, or calling getId() on it throws
     * NullPointerException.
     */
    protected void bindFailable(
        PreparedStatement stmt,
        int id,
        Server value)
        throws SQLException
    {
        SqlStatementTemplate.setBoolean(stmt, 1, value.isFailed());
        stmt.setInt(2, value.getObjectType().getId());
        stmt.setInt(3, id);
    }

    /**
     * Same layout as bindFailable, with in_maintenance in place of failed.
     */
    protected void bindMaintainable(
        PreparedStatement stmt,
        int id,
        Server value)
        throws SQLException
    {
        SqlStatementTemplate.setBoolean(stmt, 1, value.isInMaintenance());
        stmt.setInt(2, value.getObjectType().getId());
        stmt.setInt(3, id);
    }

    /**
     * Binds nine values for the dcm_object INSERT and UPDATE: seven data columns, then the object
     * type id at 8 and the row id at 9. The GUID at 6 and the class type at 7 use the
     * SqlStatementTemplate setters that match the getGuid and getClassType reads in newServer.
     */
    protected void bindDcmObject(
        PreparedStatement stmt,
        int id,
        Server value)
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
     * Writes one Server into all four tables under a single id and returns that id. The rows go in
     * as dcm_object, maintainable, failable, then server, between CMDBHelper.insert and
     * CMDBHelper.insertRelationship. If any step throws SQLException, the later steps do not run,
     * and nothing here undoes the earlier ones.
     */
    public int insert(Connection conn,
        final Server value)
        throws SQLException
    {
        // Declared final so the anonymous subclasses below can read it once one branch assigns it.
        final int id;
        // An id already on the value is reused, zero included; only a negative id draws a new one.
        // For example, id 42 is kept, while id -1 becomes the next sequence value. The value's own
        // id is never updated here, so callers must use the returned id.
        if (value.getId() >= 0) {
            id = value.getId();
        } else {
            // DatabaseHelper draws the next number from the sq_object_id sequence on this
            // connection.
            id = DatabaseHelper.getNextId(conn, "sq_object_id");
        }
        // Runs before any table row exists and receives the id chosen above.
        CMDBHelper.insert(conn, value, id);
        // dcm_object goes in first, so its row with this id already exists when the three other
        // inserts run.
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return
                " INSERT INTO dcm_object" +
                " (" +
                "     name," +
                "     locked_until," +
                "     device_model_id," +
                "     physical_container_id," +
                "     locale," +
                "     cmdb_me_guid," +
                "     cmdb_cls_guid," +
                "     type_id," +
                "     id" +
                " ) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ? )";
             }

            protected void bindParams(PreparedStatement stmt)
                throws SQLException
            {
                bindDcmObject(stmt, id, value);
             }
        }.update();
        // The maintainable and failable rows both repeat dcm_object's type_id, since each bind
        // helper takes it from getObjectType().
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return
                " INSERT INTO maintainable" +
                " (" +
                "     in_maintenance," +
                "     type_id," +
                "     id" +
                " ) VALUES ( ?, ?, ? )";
             }

            protected void bindParams(PreparedStatement stmt)
                throws SQLException
            {
                bindMaintainable(stmt, id, value);
             }
        }.update();
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return
                " INSERT INTO failable" +
                " (" +
                "     failed," +
                "     type_id," +
                "     id" +
                " ) VALUES ( ?, ?, ? )";
             }

            protected void bindParams(PreparedStatement stmt)
                throws SQLException
            {
                bindFailable(stmt, id, value);
             }
        }.update();
        // The server table names its key column server_id, and that column takes the shared id.
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return
                " INSERT INTO server" +
                " (" +
                "     tcp_port," +
                "     owner_id," +
                "     owner_type_id," +
                "     cluster_id," +
                "     blade_admin_server_id," +
                "     blade_slot," +
                "     server_id" +
                " ) VALUES ( ?, ?, ?, ?, ?, ?, ? )";
             }

            protected void bindParams(PreparedStatement stmt)
                throws SQLException
            {
                bindServer(stmt, id, value);
             }
        }.update();
        // Runs only after all four rows exist. It passes value.getClusterId() as the target of the
        // virtualizes relationship.
        CMDBHelper.insertRelationship(conn, value, id, value.getClusterId(), CDMRelationships.virtualizes, true);

        return id;
    }

    /**
     * Rewrites an existing Server in all four tables, keyed by value.getId(). Unlike insert, it
     * never draws a new id, so the value must already carry the id of stored rows. The order is
     * CMDBHelper.update, then server, failable, maintainable and dcm_object, then
     * CMDBHelper.updateRelationship. Nothing here checks how many rows each UPDATE changed, so an
     * unknown id passes silently.
     */
    public void update(Connection conn,
        final Server value)
        throws SQLException
    {
        CMDBHelper.update(conn, value);
        // The four statements run one after another on conn. A failure part way through leaves the
        // earlier tables already rewritten unless the caller rolls back.
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return
                " UPDATE server SET" +
                "     tcp_port = ?," +
                "     owner_id = ?," +
                "     owner_type_id = ?," +
                "     cluster_id = ?," +
                "     blade_admin_server_id = ?," +
                "     blade_slot = ?" +
                " WHERE" +
                "     server_id = ?";
            }

            protected void bindParams(PreparedStatement stmt)
                throws SQLException
            {
                // The id is read inside bindParams, so it is taken from the value when the
                // statement runs.
                int id = value.getId();
                bindServer(stmt, id, value);
            }
        }.update();
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return
                " UPDATE failable SET" +
                "     failed = ?," +
                "     type_id = ?" +
                " WHERE" +
                "     id = ?";
            }

            protected void bindParams(PreparedStatement stmt)
                throws SQLException
            {
                int id = value.getId();
                bindFailable(stmt, id, value);
            }
        }.update();
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return
                " UPDATE maintainable SET" +
                "     in_maintenance = ?," +
                "     type_id = ?" +
                " WHERE" +
                "     id = ?";
            }

            protected void bindParams(PreparedStatement stmt)
                throws SQLException
            {
                int id = value.getId();
                bindMaintainable(stmt, id, value);
            }
        }.update();
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return
                " UPDATE dcm_object SET" +
                "     name = ?," +
                "     locked_until = ?," +
                "     device_model_id = ?," +
                "     physical_container_id = ?," +
                "     locale = ?," +
                "     cmdb_me_guid = ?," +
                "     cmdb_cls_guid = ?," +
                "     type_id = ?" +
                " WHERE" +
                "     id = ?";
            }

            protected void bindParams(PreparedStatement stmt)
                throws SQLException
            {
                int id = value.getId();
                bindDcmObject(stmt, id, value);
            }
        }.update();
        // Runs after the server row holds the new cluster_id, passing that same cluster id with
        // the virtualizes relationship.
        CMDBHelper.updateRelationship(conn, value, value.getClusterId(), CDMRelationships.virtualizes, true);
    }

    /**
     * Removes the rows sharing id from server, failable, maintainable and finally dcm_object. This
     * is the reverse of insert, where dcm_object comes first, so at every step the remaining rows
     * still have their dcm_object row. Nothing checks whether any row was deleted.
     */
    public void delete(Connection conn, final int id)
        throws SQLException
    {
        // Called before any table row is removed, and given only the id.
        CMDBHelper.delete(conn, id);
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return
                " DELETE FROM server" +
                " WHERE" +
                "     server_id = ?";
            }

            protected void bindParams(PreparedStatement stmt)
                throws SQLException
            {
                stmt.setInt(1, id);
            }
        }.update();
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return
                " DELETE FROM failable" +
                " WHERE" +
                "     id = ?";
            }

            protected void bindParams(PreparedStatement stmt)
                throws SQLException
            {
                stmt.setInt(1, id);
            }
        }.update();
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return
                " DELETE FROM maintainable" +
                " WHERE" +
                "     id = ?";
            }

            protected void bindParams(PreparedStatement stmt)
                throws SQLException
            {
                stmt.setInt(1, id);
            }
        }.update();
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return
                " DELETE FROM dcm_object" +
                " WHERE" +
                "     id = ?";
            }

            protected void bindParams(PreparedStatement stmt)
                throws SQLException
            {
                stmt.setInt(1, id);
            }
        }.update();
    }

    /**
     * Loads one Server by id from the four-table join. When forUpdate is set, it first calls
     * DcmObjectIdDAO.findByPrimaryKey with true on the same connection. The join itself always
     * passes false to selectOne, whatever forUpdate is.
     */
    public Server findByPrimaryKey(Connection conn, boolean forUpdate, final int id)
        throws SQLException
    {
        if (forUpdate) {
            // Called only for its effect on conn; the returned object is dropped.
            new DcmObjectIdDAO().findByPrimaryKey(conn, forUpdate, id);
        }
        return (Server)
            new SqlStatementTemplate(conn) {
                protected String getSql() {
                    // The first condition picks the server. The other three tie the failable,
                    // maintainable and server rows to the dcm_object row with the same id, so a
                    // server missing any of the four rows is not found.
                    return
                    " SELECT" + FIELDS +
                    " FROM" +
                    "     server server" +
                    "     ,failable Failable" +
                    "     ,maintainable Maintainable" +
                    "     ,dcm_object DcmObject" +
                    " WHERE" +
                    "     server.server_id = ?" +
                    "     AND Failable.id = DcmObject.id" +
                    "     AND Maintainable.id = DcmObject.id" +
                    "     AND server.server_id = DcmObject.id";
                }

                protected void bindParams(PreparedStatement stmt)
                    throws SQLException
                {
                    stmt.setInt(1, id);
                }

                protected Object getValueObject(ResultSet rset)
                    throws SQLException
                {
                    return newServer(conn, rset);
                }

            }.selectOne(false);
    }

    /**
     * Plain read: with forUpdate false, the DcmObjectIdDAO call is skipped.
     */
    public Server findByPrimaryKey(Connection conn, final int id)
        throws SQLException
    {
        return findByPrimaryKey(conn, false, id);
    }

    /**
     * Same join as findByPrimaryKey, but matched on dcm_object.name. Here forUpdate goes straight
     * to selectOne, and there is no separate DcmObjectIdDAO call. The only caller shown passes
     * false.
     */
    private Server findByName(Connection conn, boolean forUpdate, final String name)
        throws SQLException
    {
        return (Server)
            new SqlStatementTemplate(conn) {
                protected String getSql() {
                    return
                    " SELECT" + FIELDS +
                    " FROM" +
                    "     server server" +
                    "     ,failable Failable" +
                    "     ,maintainable Maintainable" +
                    "     ,dcm_object DcmObject" +
                    " WHERE" +
                    "     DcmObject.name = ?" +
                    "     AND Failable.id = DcmObject.id" +
                    "     AND Maintainable.id = DcmObject.id" +
                    "     AND server.server_id = DcmObject.id";
                }

                protected void bindParams(PreparedStatement stmt)
                    throws SQLException
                {
                    stmt.setString(1, name);
                }

                protected Object getValueObject(ResultSet rset)
                    throws SQLException
                {
                    return newServer(conn, rset);
                }

            }.selectOne(forUpdate);
    }

    public Server findByName(
        Connection conn,
        String name)
        throws SQLException
    {
        return findByName(conn, false, name);
    }

    /**
     * Returns every server whose server.cluster_id equals the given value, one Server per joined
     * row, in the Collection built by SqlStatementTemplate.select.
     */
    private Collection findByClusterId(Connection conn, boolean forUpdate, final Integer clusterId)
        throws SQLException
    {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
            	  return
                " SELECT" + FIELDS +
                " FROM" +
                "     server server" +
                "     ,failable Failable" +
                "     ,maintainable Maintainable" +
                "     ,dcm_object DcmObject" +
                " WHERE" +
                "     server.cluster_id = ?" +
                "     AND Failable.id = DcmObject.id" +
                "     AND Maintainable.id = DcmObject.id" +
                "     AND server.server_id = DcmObject.id";
            }

            protected void bindParams(PreparedStatement stmt)
                throws SQLException
            {
                // setInteger is inherited from SqlStatementTemplate; it is the same helper the
                // bind methods call statically.
                setInteger(stmt, 1, clusterId);
            }

            protected Object getValueObject(ResultSet rset)
                throws SQLException
            {
                return newServer(conn, rset);
            }

        }.select(forUpdate);
    }

    public Collection findByClusterId(
        Connection conn,
        Integer clusterId)
        throws SQLException
    {
        return findByClusterId(conn, false, clusterId);
    }

    /**
     * Reaches servers through their cluster. cluster_of_servers rows with the given application_id
     * are joined to server on cluster_id, so a server whose cluster_id is NULL never matches. A
     * server appears once for each matching cluster_of_servers row.
     */
    private Collection findByApplicationId(Connection conn, boolean forUpdate, final Integer applicationId)
        throws SQLException
    {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
            	  return
                " SELECT" + FIELDS +
                " FROM" +
                "     server server" +
                "     ,failable Failable" +
                "     ,maintainable Maintainable" +
                "     ,dcm_object DcmObject" +
                "     ,cluster_of_servers clusterOfServers" +
                " WHERE" +
                "     clusterOfServers.application_id = ?" +
                "     AND Failable.id = DcmObject.id" +
                "     AND Maintainable.id = DcmObject.id" +
                "     AND server.server_id = DcmObject.id" +
                "     AND server.cluster_id = clusterOfServers.cluster_id";
            }

            protected void bindParams(PreparedStatement stmt)
                throws SQLException
            {
                setInteger(stmt, 1, applicationId);
            }

            protected Object getValueObject(ResultSet rset)
                throws SQLException
            {
                return newServer(conn, rset);
            }

        }.select(forUpdate);
    }

    public Collection findByApplicationId(
        Connection conn,
        Integer applicationId)
        throws SQLException
    {
        return findByApplicationId(conn, false, applicationId);
    }

    /**
     * Matches the given id against server.owner_id alone, with no test on owner_type_id. Every
     * server whose owner_id equals it is returned, whatever owner type that id belongs to.
     */
    private Collection findByPoolId(Connection conn, boolean forUpdate, final Integer ownerId)
        throws SQLException
    {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
            	  return
                " SELECT" + FIELDS +
                " FROM" +
                "     server server" +
                "     ,failable Failable" +
                "     ,maintainable Maintainable" +
                "     ,dcm_object DcmObject" +
                " WHERE" +
                "     server.owner_id = ?" +
                "     AND Failable.id = DcmObject.id" +
                "     AND Maintainable.id = DcmObject.id" +
                "     AND server.server_id = DcmObject.id";
            }

            protected void bindParams(PreparedStatement stmt)
                throws SQLException
            {
                setInteger(stmt, 1, ownerId);
            }

            protected Object getValueObject(ResultSet rset)
                throws SQLException
            {
                return newServer(conn, rset);
            }

        }.select(forUpdate);
    }

    public Collection findByPoolId(
        Connection conn,
        Integer ownerId)
        throws SQLException
    {
        return findByPoolId(conn, false, ownerId);
    }

    /**
     * Returns the servers whose blade_admin_server_id equals the given id, one per joined row.
     */
    private Collection findByBladeAdminServerId(Connection conn, boolean forUpdate, final Integer bladeAdminServerId)
        throws SQLException
    {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
            	  return
                " SELECT" + FIELDS +
                " FROM" +
                "     server server" +
                "     ,failable Failable" +
                "     ,maintainable Maintainable" +
                "     ,dcm_object DcmObject" +
                " WHERE" +
                "     server.blade_admin_server_id = ?" +
                "     AND Failable.id = DcmObject.id" +
                "     AND Maintainable.id = DcmObject.id" +
                "     AND server.server_id = DcmObject.id";
            }

            protected void bindParams(PreparedStatement stmt)
                throws SQLException
            {
                setInteger(stmt, 1, bladeAdminServerId);
            }

            protected Object getValueObject(ResultSet rset)
                throws SQLException
            {
                return newServer(conn, rset);
            }

        }.select(forUpdate);
    }

    public Collection findByBladeAdminServerId(
        Connection conn,
        Integer bladeAdminServerId)
        throws SQLException
    {
        return findByBladeAdminServerId(conn, false, bladeAdminServerId);
    }

    /**
     * Keeps findByPoolId's rows that also have owner_type_id 8, a NULL cluster_id, failed = 'N'
     * and in_maintenance = 'N'. A row is returned only when all five tests hold. Because the flags
     * are compared with the literal 'N', a NULL flag also drops the server.
     */
    private Collection findSpareByPoolId(Connection conn, boolean forUpdate, final Integer ownerId)
        throws SQLException
    {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
            	  return
                " SELECT" + FIELDS +
                " FROM" +
                "     server server" +
                "     ,failable Failable" +
                "     ,maintainable Maintainable" +
                "     ,dcm_object DcmObject" +
                " WHERE" +
                "     server.owner_id = ?" +
                "     AND Failable.id = DcmObject.id" +
                "     AND Maintainable.id = DcmObject.id" +
                "     AND server.server_id = DcmObject.id" +
                "     AND server.owner_type_id = 8" +
                "     AND server.cluster_id IS NULL" +
                "     AND failable.failed = 'N'" +
                "     AND maintainable.in_maintenance = 'N'";
            }

            protected void bindParams(PreparedStatement stmt)
                throws SQLException
            {
                setInteger(stmt, 1, ownerId);
            }

            protected Object getValueObject(ResultSet rset)
                throws SQLException
            {
                return newServer(conn, rset);
            }

        }.select(forUpdate);
    }

    public Collection findSpareByPoolId(
        Connection conn,
        Integer ownerId)
        throws SQLException
    {
        return findSpareByPoolId(conn, false, ownerId);
    }

    /**
     * Binds the given id to server.owner_id and requires owner_type_id 2. It therefore selects
     * servers through the owner columns, and server.cluster_id plays no part in the match.
     */
    private Collection findDedicatedByClusterId(Connection conn, boolean forUpdate, final Integer clusterId)
        throws SQLException
    {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
            	  return
                " SELECT" + FIELDS +
                " FROM" +
                "     server server" +
                "     ,failable Failable" +
                "     ,maintainable Maintainable" +
                "     ,dcm_object DcmObject" +
                " WHERE" +
                "    server.owner_id = ? AND server.owner_type_id = 2" +
                "     AND Failable.id = DcmObject.id" +
                "     AND Maintainable.id = DcmObject.id" +
                "     AND server.server_id = DcmObject.id";
            }

            protected void bindParams(PreparedStatement stmt)
                throws SQLException
            {
                setInteger(stmt, 1, clusterId);
            }

            protected Object getValueObject(ResultSet rset)
                throws SQLException
            {
                return newServer(conn, rset);
            }

        }.select(forUpdate);
    }

    public Collection findDedicatedByClusterId(
        Connection conn,
        Integer clusterId)
        throws SQLException
    {
        return findDedicatedByClusterId(conn, false, clusterId);
    }

    /**
     * Lists the servers whose owner_id is NULL, sorted by dcm_object.name. The query has no
     * placeholders, so bindParams binds nothing.
     */
    private Collection findNonOwner(Connection conn, boolean forUpdate)
        throws SQLException
    {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
            	  return
                " SELECT" + FIELDS +
                " FROM" +
                "     server server" +
                "     ,failable Failable" +
                "     ,maintainable Maintainable" +
                "     ,dcm_object DcmObject" +
                " WHERE" +
                "     Failable.id = DcmObject.id" +
                "     AND Maintainable.id = DcmObject.id" +
                "     AND server.server_id = DcmObject.id" +
                "     AND server.owner_id IS NULL ORDER BY DcmObject.name";
            }

            protected void bindParams(PreparedStatement stmt)
                throws SQLException
            {
            }

            protected Object getValueObject(ResultSet rset)
                throws SQLException
            {
                return newServer(conn, rset);
            }

        }.select(forUpdate);
    }

    public Collection findNonOwner(Connection conn)
        throws SQLException
    {
        return findNonOwner(conn, false);
    }

    /**
     * Same owner test as findDedicatedByClusterId (owner_id equal to the given id, owner_type_id
     * 2) plus cluster_id IS NULL. It returns the part of that result that has no cluster assigned.
     */
    private Collection findDeadByClusterId(Connection conn, boolean forUpdate, final Integer clusterId)
        throws SQLException
    {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
            	  return
                " SELECT" + FIELDS +
                " FROM" +
                "     server server" +
                "     ,failable Failable" +
                "     ,maintainable Maintainable" +
                "     ,dcm_object DcmObject" +
                " WHERE" +
                "    server.owner_id = ? AND server.owner_type_id = 2 AND server.cluster_id IS NULL" +
                "     AND Failable.id = DcmObject.id" +
                "     AND Maintainable.id = DcmObject.id" +
                "     AND server.server_id = DcmObject.id";
            }

            protected void bindParams(PreparedStatement stmt)
                throws SQLException
            {
                setInteger(stmt, 1, clusterId);
            }

            protected Object getValueObject(ResultSet rset)
                throws SQLException
            {
                return newServer(conn, rset);
            }

        }.select(forUpdate);
    }

    public Collection findDeadByClusterId(
        Connection conn,
        Integer clusterId)
        throws SQLException
    {
        return findDeadByClusterId(conn, false, clusterId);
    }

    /**
     * Filters on server.cluster_id like findByClusterId, but also requires owner_type_id 8, the
     * same value findSpareByPoolId demands. Unlike that query, it does not test the failed or
     * in_maintenance flags.
     */
    private Collection findOverflowByClusterId(Connection conn, boolean forUpdate, final Integer clusterId)
        throws SQLException
    {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
            	  return
                " SELECT" + FIELDS +
                " FROM" +
                "     server server" +
                "     ,failable Failable" +
                "     ,maintainable Maintainable" +
                "     ,dcm_object DcmObject" +
                " WHERE" +
                "     server.cluster_id = ?" +
                "   AND server.owner_type_id = 8" +
                "     AND Failable.id = DcmObject.id" +
                "     AND Maintainable.id = DcmObject.id" +
                "     AND server.server_id = DcmObject.id";
            }

            protected void bindParams(PreparedStatement stmt)
                throws SQLException
            {
                setInteger(stmt, 1, clusterId);
            }

            protected Object getValueObject(ResultSet rset)
                throws SQLException
            {
                return newServer(conn, rset);
            }

        }.select(forUpdate);
    }

    public Collection findOverflowByClusterId(
        Connection conn,
        Integer clusterId)
        throws SQLException
    {
        return findOverflowByClusterId(conn, false, clusterId);
    }

    /**
     * Returns every server whose in_maintenance column holds the literal 'Y'. A NULL flag never
     * matches.
     */
    private Collection findInMaintenance(Connection conn, boolean forUpdate)
        throws SQLException
    {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
            	  return
                " SELECT" + FIELDS +
                " FROM" +
                "     server server" +
                "     ,failable Failable" +
                "     ,maintainable Maintainable" +
                "     ,dcm_object DcmObject" +
                " WHERE" +
                "     Failable.id = DcmObject.id" +
                "     AND Maintainable.id = DcmObject.id" +
                "     AND server.server_id = DcmObject.id" +
                "     AND maintainable.in_maintenance='Y'";
            }

            protected void bindParams(PreparedStatement stmt)
                throws SQLException
            {
            }

            protected Object getValueObject(ResultSet rset)
                throws SQLException
            {
                return newServer(conn, rset);
            }

        }.select(forUpdate);
    }

    public Collection findInMaintenance(Connection conn)
        throws SQLException
    {
        return findInMaintenance(conn, false);
    }

    /**
     * Returns all servers that have rows in all four tables, sorted by cluster_id and then name,
     * so the servers of one cluster come out next to each other.
     */
    private Collection findAll(Connection conn, boolean forUpdate)
        throws SQLException
    {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
            	  return
                " SELECT" + FIELDS +
                " FROM" +
                "     server server" +
                "     ,failable Failable" +
                "     ,maintainable Maintainable" +
                "     ,dcm_object DcmObject" +
                " WHERE" +
                "     Failable.id = DcmObject.id" +
                "     AND Maintainable.id = DcmObject.id" +
                "     AND server.server_id = DcmObject.id ORDER BY server.cluster_id, DcmObject.name";
            }

            protected void bindParams(PreparedStatement stmt)
                throws SQLException
            {
            }

            protected Object getValueObject(ResultSet rset)
                throws SQLException
            {
                return newServer(conn, rset);
            }

        }.select(forUpdate);
    }

    public Collection findAll(Connection conn)
        throws SQLException
    {
        return findAll(conn, false);
    }

    /**
     * Walks three nested IN subqueries. It starts from dcm_resource rows whose system_id is the
     * given id, passes through resource_alloc_resource_assoc to resource_allocation, and ends at
     * each allocation's server_id. Because the outer test is IN, a server reached through several
     * allocations or resources still appears once.
     */
    private Collection findByHostPlatformId(Connection conn, boolean forUpdate, final int hostPlatformId)
        throws SQLException
    {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
            	  return 
            	  " SELECT" + FIELDS + 
            	  " FROM"+
            	  "     server server"+
            	  "     ,failable Failable"+
            	  "     ,maintainable Maintainable"+
            	  "     ,dcm_object DcmObject"+
            	  " WHERE"+
            	  "    server.server_id in" +
            	  " (select server_id from resource_allocation where resource_allocation_id in" +
            	  " (select resource_allocation_id from resource_alloc_resource_assoc where resource_id in" +
            	  " (select resource_id from dcm_resource where system_id = ?)))"+
            	  "     AND Failable.id = DcmObject.id"+
            	  "     AND Maintainable.id = DcmObject.id"+
            	  "     AND server.server_id = DcmObject.id";
            }

            protected void bindParams(PreparedStatement stmt)
                throws SQLException
            {
		// The int parameter is bound with setInt, so this query cannot receive a null id.
		stmt.setInt(1, hostPlatformId);
            }

            protected Object getValueObject(ResultSet rset)
                throws SQLException
            {
                return newServer(conn, rset);
            }

        }.select(forUpdate);
    }

    public Collection findByHostPlatformId(Connection conn, int hostPlatformId)
        throws SQLException
    {
        return findByHostPlatformId(conn, false, hostPlatformId);
    }

    /**
     * Adds a join to discoverable on the server id and keeps rows whose new_discovered is 'Y'. A
     * server with no discoverable row is left out.
     */
    private Collection findAllDiscovered(Connection conn, boolean forUpdate)
        throws SQLException
    {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
            	  return
                " SELECT" + FIELDS +
                " FROM" +
                "     server server" +
                "     ,failable Failable" +
                "     ,maintainable Maintainable" +
                "     ,dcm_object DcmObject" +
                "     ,discoverable discoverable" +
                " WHERE" +
                "     Failable.id = DcmObject.id" +
                "     AND Maintainable.id = DcmObject.id" +
                "     AND server.server_id = DcmObject.id" +
                "     AND server.server_id = discoverable.id" +
                "     AND discoverable.new_discovered = 'Y'";
            }

            protected void bindParams(PreparedStatement stmt)
                throws SQLException
            {
            }

            protected Object getValueObject(ResultSet rset)
                throws SQLException
            {
                return newServer(conn, rset);
            }

        }.select(forUpdate);
    }

    public Collection findAllDiscovered(Connection conn)
        throws SQLException
    {
        return findAllDiscovered(conn, false);
    }

    /**
     * Joins volume_container_access on server_id, filters by volume_container_id and sorts by
     * name. A server appears once for each access row it has for that container.
     */
    private Collection findByVolumeContainerId(Connection conn, boolean forUpdate, final int volumeContainerId)
        throws SQLException
    {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
            	  return
                " SELECT" + FIELDS +
                " FROM" +
                "     server server" +
                "     ,failable Failable" +
                "     ,maintainable Maintainable" +
                "     ,dcm_object DcmObject" +
                "     ,volume_container_access vca" +
                " WHERE" +
                "     vca.volume_container_id = ?" +
                "     AND Failable.id = DcmObject.id" +
                "     AND Maintainable.id = DcmObject.id" +
                "     AND server.server_id = DcmObject.id" +
                "     AND server.server_id = vca.server_id ORDER BY DcmObject.name";
            }

            protected void bindParams(PreparedStatement stmt)
                throws SQLException
            {
                stmt.setInt(1, volumeContainerId);
            }

            protected Object getValueObject(ResultSet rset)
                throws SQLException
            {
                return newServer(conn, rset);
            }

        }.select(forUpdate);
    }

    public Collection findByVolumeContainerId(Connection conn, int volumeContainerId)
        throws SQLException
    {
        return findByVolumeContainerId(conn, false, volumeContainerId);
    }

    /**
     * Builds SQL for findUsingSQL: SELECT DISTINCT of FIELDS over the four-table join, plus
     * optional extra FROM tables, an extra condition and an ORDER BY. DISTINCT removes the
     * identical rows that extra tables produce when one server matches several of their rows. Null
     * or empty arguments are skipped, so buildSQL(null, null, null) gives the bare join.
     */
    public String buildSQL(String from, String where, String orderBy)
    {
        StringBuffer sb = new StringBuffer(
            "SELECT DISTINCT" + FIELDS +
            "\n FROM" +
            "     server server" +
            "     ,failable Failable" +
            "     ,maintainable Maintainable" +
            "     ,dcm_object DcmObject");
        // The caller's text follows a comma, so it must be table names with aliases. Their join
        // conditions belong in where.
        if (from != null && from.length() > 0) {
            sb.append(", ").append(from);
        }
        sb.append("\n WHERE" +
            "    Failable.id = DcmObject.id" +
            "    AND Maintainable.id = DcmObject.id" +
            "    AND server.server_id = DcmObject.id");
        if (where != null && where.length() > 0) {
            // The parentheses stop an OR in the caller's condition from escaping the join
            // conditions. For example, "a = 1 OR b = 2" becomes "... AND (a = 1 OR b = 2)".
            // Without them, "... AND a = 1 OR b = 2" would return b = 2 rows outside the join.
            sb.append(" AND (").append(where).append(')');
        }
        if (orderBy != null && orderBy.length() > 0) {
            // With SELECT DISTINCT, SQL requires the sort keys to be among the selected columns,
            // so orderBy must use FIELDS' columns.
            sb.append("\n ORDER BY ").append(orderBy);
        }
        return sb.toString();
    }

    /**
     * Runs caller-supplied SQL exactly as given, binding no parameters and passing false to
     * select, and maps each row with newServer. The statement must return FIELDS' seventeen
     * columns in FIELDS' order, as buildSQL's output does. Any values the query needs have to be
     * written into the string itself.
     */
    public Collection findUsingSQL(Connection conn, final String sql)
        throws SQLException
    {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return sql;
            }

            protected void bindParams(PreparedStatement stmt)
                throws SQLException
            {
            }

            protected Object getValueObject(ResultSet rset)
                throws SQLException
            {
                return newServer(conn, rset);
            }

        }.select(false);
    }

}
