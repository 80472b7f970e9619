/*
 * Persists BladeAdminServer objects across the shared dcm_object table and the blade_admin_server
 * table, which hold one row each under the same id. Each write first calls CMDBHelper, then runs
 * SqlStatementTemplate statements in a fixed order. Insert writes dcm_object before
 * blade_admin_server, and delete removes them in the reverse order. Reads join the two tables on
 * blade_admin_server_id = DcmObject.id and build objects with newBladeAdminServer, which reads
 * columns by position. Public finders pass forUpdate as false to private overloads.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.CMDBHelper;
import com.quasavio.kanaha.datacentermodel.BladeAdminServer;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class BladeAdminServerDAO implements
        com.quasavio.kanaha.datacentermodel.dao.BladeAdminServerDAO {

    //---------------------------------------------------------------
    // Members
    //---------------------------------------------------------------

    protected static final String FIELDS = " DcmObject.name "
            + ",DcmObject.locked_until " + ",DcmObject.device_model_id "
            + ",DcmObject.physical_container_id " + ",DcmObject.locale "
            + ",DcmObject.cmdb_me_guid " + ",DcmObject.cmdb_cls_guid "
            + ",admin.blade_admin_server_id "
            + ",DcmObject.type_id";

    //---------------------------------------------------------------
    // Helpers
    //---------------------------------------------------------------

    protected BladeAdminServer newBladeAdminServer(Connection conn,
            ResultSet rset) throws SQLException {
        // Positions 1 to 7 come from dcm_object, position 8 is the key taken from
        // blade_admin_server, and position 9 is the numeric type id, which is turned into a
        // DcmObjectType. lockedUntil, device model, container, guid and class type are read
        // through SqlStatementTemplate helpers rather than direct ResultSet getters.
        BladeAdminServer newObject = new BladeAdminServer();
        int inx = 1;
        newObject.setName(rset.getString(inx++));
        newObject.setLockedUntil(SqlStatementTemplate.getLong(rset, inx++));
        newObject.setDeviceModelId(SqlStatementTemplate.getInteger(rset, inx++));
        newObject.setPhysicalContainerId(SqlStatementTemplate.getInteger(rset,
                inx++));
        newObject.setLocale(rset.getString(inx++));
        newObject.setGuid(SqlStatementTemplate.getGuid(rset, inx++));
        newObject.setCmdbObjectType(SqlStatementTemplate.getClassType(rset,
                inx++));
        newObject.setId(rset.getInt(inx++));
        newObject.setObjectType(DcmObjectType
                .getDcmObjectType(rset.getInt(inx++)));
        return newObject;
    }

    /**
     * blade_admin_server stores only the key column, so the id is the single parameter, bound at
     * position 1.
     */
    protected void bindAdmin(PreparedStatement stmt, final int id,
            final BladeAdminServer value) throws SQLException {
        int inx = 1;
        stmt.setInt(inx++, id);
    }

    /**
     * Binds eight data columns to parameters 1 to 8 and the id to parameter 9. The INSERT lists id
     * last and the UPDATE uses it in its WHERE clause, so this one order serves both.
     * getObjectType() must be non-null, because its id is read directly.
     */
    protected void bindDcmObject(PreparedStatement stmt, final int id,
            final BladeAdminServer value) throws SQLException {
        int inx = 1;
        stmt.setString(inx++, value.getName());
        SqlStatementTemplate.setLong(stmt, inx++, value.getLockedUntil());
        SqlStatementTemplate.setInteger(stmt, inx++, value.getDeviceModelId());
        SqlStatementTemplate.setInteger(stmt, inx++, value
                .getPhysicalContainerId());
        stmt.setString(inx++, value.getLocale());
        SqlStatementTemplate.setGuid(stmt, inx++, value.getGuid());
        SqlStatementTemplate.setClassType(stmt, inx++, value
                .getCmdbObjectType());
        stmt.setInt(inx++, value.getObjectType().getId());
        stmt.setInt(inx++, id);
    }

    //---------------------------------------------------------------
    // Public Methods
    //---------------------------------------------------------------

    public int insert(final Connection conn, final BladeAdminServer value)
            throws SQLException {
        // A non-negative id on the value is kept, and a negative one takes the next value of
        // sq_object_id. The same id goes to CMDBHelper and to both inserts, so the CMDB record and
        // the two rows share one key.
        final int id = value.getId() >= 0 ? value.getId() : DatabaseHelper
                .getNextId(conn, "sq_object_id");

        // Create the CMDB record
        CMDBHelper.insert(conn, value, id); 
        // The dcm_object row is written before the blade_admin_server row that reuses its id.
        new SqlStatementTemplate(conn) { 
            protected String getSql() { 
                return " INSERT INTO dcm_object (" + "    name"
                        + ",    locked_until" + ",    device_model_id"
                        + ",    physical_container_id" + ",    locale"
                        + ",    cmdb_me_guid" + ",    cmdb_cls_guid"
                        + ",    type_id" + ",    id" + " ) VALUES (" + " ?"
                        + ", ?" + ", ?" + ", ?" + ", ?" + ", ?" + ", ?"
                        + ", ?" + ", ?" + " )";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindDcmObject(stmt, id, value);
            }
        }.update();

        // Adds the subtype row; without it the join in every finder here would not return this
        // object, even though its dcm_object row exists.
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " INSERT INTO blade_admin_server (" + "    blade_admin_server_id" + " ) VALUES ("
                        + " ?" + " )";
            }

            protected void bindParams(PreparedStatement stmt)
                    throws SQLException {
                bindAdmin(stmt, id, value);
            }
        }.update();

        // Returns the key used; this method does not write a sequence-generated id back into the
        // passed value.
        return id;
    }

    public void update(final Connection conn, final BladeAdminServer value)
            throws SQLException {
        // Update the CMDB record
        CMDBHelper.update(conn, value);
        // Only dcm_object is updated, since blade_admin_server holds nothing but the key and that
        // key is not changed. value.getId() must already be the stored id, because it is bound to
        // the WHERE clause.
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " UPDATE dcm_object SET" + "    name = ?"
                        + ",    locked_until = ?" + ",    device_model_id = ?"
                        + ",    physical_container_id = ?" + ",    locale = ?"
                        + ",    cmdb_me_guid = ?" + ",    cmdb_cls_guid = ?"
                        + ",    type_id = ?" + " WHERE " + "    id = ?";
            }

            protected void bindParams(PreparedStatement stmt)
                    throws SQLException {
                bindDcmObject(stmt, value.getId(), value);
            }
        }.update();
    }

    public void delete(final Connection conn, final int id) throws SQLException {
        // Delete the CMDB record
        CMDBHelper.delete(conn, id);

        // Removes the blade_admin_server row first, then the dcm_object row, reversing the order
        // used by insert.
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " DELETE FROM blade_admin_server" + " WHERE"
                        + "    blade_admin_server_id = ?";
            }

            protected void bindParams(PreparedStatement stmt)
                    throws SQLException {
                stmt.setInt(1, id);
            }
        }.update();

        // The shared dcm_object row is removed last, after the CMDB record and the subtype row for
        // the same id.
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " DELETE FROM dcm_object" + " WHERE" + "    id = ?";
            }

            protected void bindParams(PreparedStatement stmt)
                    throws SQLException {
                stmt.setInt(1, id);
            }
        }.update();
    }

    private Collection findAll(final Connection conn, final boolean forUpdate)
            throws SQLException {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                // Inner join of both tables, so dcm_object rows without a matching
                // blade_admin_server row are left out. There is no ORDER BY, so the order of the
                // collection is up to the database.
                return " SELECT"
                        + " DcmObject.name "
                        + ",DcmObject.locked_until "
                        + ",DcmObject.device_model_id "
                        + ",DcmObject.physical_container_id "
                        + ",DcmObject.locale " + ",DcmObject.cmdb_me_guid "
                        + ",DcmObject.cmdb_cls_guid "
                        + ",admin.blade_admin_server_id "
                        + ",DcmObject.type_id" + " FROM"
                        + "    blade_admin_server admin"
                        + "    ,dcm_object DcmObject"
                        + " WHERE"
                        + "    admin.blade_admin_server_id = DcmObject.id";
            }

            protected void bindParams(PreparedStatement stmt)
                    throws SQLException {
            }

            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newBladeAdminServer(conn, rset);
            }
        }.select(forUpdate);
    }

    public Collection findAll(final Connection conn) throws SQLException {
        // Read-only variant: always passes forUpdate as false.
        return findAll(conn, false);
    }



    private BladeAdminServer findByPrimaryKey(final Connection conn,
            final boolean forUpdate, final int id) throws SQLException {
        return (BladeAdminServer) new SqlStatementTemplate(conn) {
            protected String getSql() {
                // Filters on admin.blade_admin_server_id and joins to dcm_object. An id that
                // exists only in dcm_object therefore yields no row for selectOne.
                return " SELECT"
                        + " DcmObject.name "
                        + ",DcmObject.locked_until "
                        + ",DcmObject.device_model_id "
                        + ",DcmObject.physical_container_id "
                        + ",DcmObject.locale " + ",DcmObject.cmdb_me_guid "
                        + ",DcmObject.cmdb_cls_guid "
                        + ",admin.blade_admin_server_id "
                        + ",DcmObject.type_id" + " FROM"
                        + "    blade_admin_server admin"
                        + "    ,dcm_object DcmObject" + " WHERE"
                        + "    admin.blade_admin_server_id = ?"
                        + "    AND admin.blade_admin_server_id = DcmObject.id";
            }

            protected void bindParams(PreparedStatement stmt)
                    throws SQLException {
                stmt.setInt(1, id);
            }

            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newBladeAdminServer(conn, rset);
            }
        }.selectOne(forUpdate);
    }

    public BladeAdminServer findByPrimaryKey(final Connection conn, final int id)
            throws SQLException {
        return findByPrimaryKey(conn, false, id);
    }



    private BladeAdminServer findByName(final Connection conn,
            final boolean forUpdate, final String name) throws SQLException {
        return (BladeAdminServer) new SqlStatementTemplate(conn) {
            protected String getSql() {
                // Matches DcmObject.name exactly. The join limits the match to blade admin
                // servers, so an object of another kind with the same name is not returned.
                return " SELECT"
                        + " DcmObject.name "
                        + ",DcmObject.locked_until "
                        + ",DcmObject.device_model_id "
                        + ",DcmObject.physical_container_id "
                        + ",DcmObject.locale " + ",DcmObject.cmdb_me_guid "
                        + ",DcmObject.cmdb_cls_guid "
                        + ",admin.blade_admin_server_id "
                        + ",DcmObject.type_id" + " FROM"
                        + "    blade_admin_server admin"
                        + "    ,dcm_object DcmObject" + " WHERE"
                        + "    DcmObject.name = ?"
                        + "    AND admin.blade_admin_server_id = DcmObject.id";
            }

            protected void bindParams(PreparedStatement stmt)
                    throws SQLException {
                stmt.setString(1, name);
            }

            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newBladeAdminServer(conn, rset);
            }
        }.selectOne(forUpdate);
    }

    public BladeAdminServer findByName(final Connection conn, final String name)
            throws SQLException {
        // Read-only variant: always passes forUpdate as false.
        return findByName(conn, false, name);
    }
}
