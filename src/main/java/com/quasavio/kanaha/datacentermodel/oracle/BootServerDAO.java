/*
 * Persists BootServer objects across the shared dcm_object table and the boot_server table, which
 * hold one row each under the same id. Each write first calls CMDBHelper, then runs
 * SqlStatementTemplate statements. Insert writes dcm_object before boot_server, and delete removes
 * boot_server first. Reads join the two tables on boot_server_id = DcmObject.id and build objects
 * with newBootServer, which reads columns by position. Public finders pass forUpdate as false, and
 * findAll returns rows ordered by name.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.CMDBHelper;
import com.quasavio.kanaha.datacentermodel.BootServer;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class BootServerDAO implements
        com.quasavio.kanaha.datacentermodel.dao.BootServerDAO {

    //---------------------------------------------------------------
    // Members
    //---------------------------------------------------------------

    protected static final String FIELDS = " DcmObject.name "
            + ",DcmObject.locked_until " + ",DcmObject.device_model_id "
            + ",DcmObject.physical_container_id " + ",DcmObject.locale "
            + ",DcmObject.cmdb_me_guid " + ",DcmObject.cmdb_cls_guid "
            + ",boot.boot_server_id " + ",DcmObject.type_id";

    //---------------------------------------------------------------
    // Helpers
    //---------------------------------------------------------------

    protected BootServer newBootServer(Connection conn, ResultSet rset)
            throws SQLException {
        // Positions 1 to 7 fill the common dcm_object fields, position 8 supplies the id from
        // boot_server, and position 9 is the type id, which is converted with
        // DcmObjectType.getDcmObjectType. Reordering any SELECT list without changing this method
        // shifts every later field.
        BootServer newObject = new BootServer();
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
     * boot_server holds only its key, so the single bound parameter is the id at position 1.
     */
    protected void bindBoot(PreparedStatement stmt, final int id,
            final BootServer value) throws SQLException {
        int inx = 1;
        stmt.setInt(inx++, id);
    }

    /**
     * Parameters 1 to 8 carry the data columns and parameter 9 the id. This fits both the INSERT,
     * whose column list ends with id, and the UPDATE, whose WHERE clause comes last. A null object
     * type fails here, because getId() is called on it.
     */
    protected void bindDcmObject(PreparedStatement stmt, final int id,
            final BootServer value) throws SQLException {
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

    public int insert(final Connection conn, final BootServer value)
            throws SQLException {
        // A non-negative id on the value is used as is, and a negative one takes the next value of
        // sq_object_id. For example, 7 stays 7, while -1 becomes the next sequence number. The
        // same id keys the CMDB record and both table rows.
        final int id = value.getId() >= 0 ? value.getId() : DatabaseHelper
                .getNextId(conn, "sq_object_id");

        // Create the CMDB record
        CMDBHelper.insert(conn, value, id); 
        // dcm_object is written first; the boot_server row inserted next reuses its id.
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

        // Adds the subtype row; the finders join on it, so without this row the object would not
        // be found as a boot server.
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " INSERT INTO boot_server (" + "    boot_server_id"
                        + " ) VALUES (" + " ?" + " )";
            }

            protected void bindParams(PreparedStatement stmt)
                    throws SQLException {
                bindBoot(stmt, id, value);
            }
        }.update();

        // Returns the key used; a sequence-generated id is not copied back into the value by this
        // method.
        return id;
    }

    public void update(final Connection conn, final BootServer value)
            throws SQLException {
        // Update the CMDB record
        CMDBHelper.update(conn, value); 

        // Only dcm_object changes, because boot_server stores nothing but the unchanged key. The
        // row is located by value.getId(), which must already be the stored id.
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

        // The boot_server row is deleted before the dcm_object row, the reverse of the insert
        // order.
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " DELETE FROM boot_server" + " WHERE"
                        + "    boot_server_id = ?";
            }

            protected void bindParams(PreparedStatement stmt)
                    throws SQLException {
                stmt.setInt(1, id);
            }
        }.update();

        // The shared dcm_object row goes last, after the CMDB record and the boot_server row for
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

    private BootServer findByPrimaryKey(final Connection conn,
            final boolean forUpdate, final int id) throws SQLException {
        return (BootServer) new SqlStatementTemplate(conn) {
            protected String getSql() {
                // Binds the id against boot.boot_server_id and joins to dcm_object, so selectOne
                // sees a row only when both tables hold the id.
                return " SELECT"
                        + " DcmObject.name "
                        + ",DcmObject.locked_until "
                        + ",DcmObject.device_model_id "
                        + ",DcmObject.physical_container_id "
                        + ",DcmObject.locale " + ",DcmObject.cmdb_me_guid "
                        + ",DcmObject.cmdb_cls_guid "
                        + ",boot.boot_server_id " + ",DcmObject.type_id"
                        + " FROM" + "    boot_server boot"
                        + "    ,dcm_object DcmObject" + " WHERE"
                        + "    boot.boot_server_id = ?"
                        + "    AND boot.boot_server_id = DcmObject.id";
            }

            protected void bindParams(PreparedStatement stmt)
                    throws SQLException {
                stmt.setInt(1, id);
            }

            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newBootServer(conn, rset);
            }
        }.selectOne(forUpdate);
    }

    public BootServer findByPrimaryKey(final Connection conn, final int id)
            throws SQLException {
        return findByPrimaryKey(conn, false, id);
    }



    private BootServer findByName(final Connection conn,
            final boolean forUpdate, final String name) throws SQLException {
        return (BootServer) new SqlStatementTemplate(conn) {
            protected String getSql() {
                // Exact match on DcmObject.name, restricted by the join to objects that are boot
                // servers.
                return " SELECT"
                        + " DcmObject.name "
                        + ",DcmObject.locked_until "
                        + ",DcmObject.device_model_id "
                        + ",DcmObject.physical_container_id "
                        + ",DcmObject.locale " + ",DcmObject.cmdb_me_guid "
                        + ",DcmObject.cmdb_cls_guid "
                        + ",boot.boot_server_id " + ",DcmObject.type_id"
                        + " FROM" + "    boot_server boot"
                        + "    ,dcm_object DcmObject" + " WHERE"
                        + "    DcmObject.name = ?"
                        + "    AND boot.boot_server_id = DcmObject.id";
            }

            protected void bindParams(PreparedStatement stmt)
                    throws SQLException {
                stmt.setString(1, name);
            }

            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newBootServer(conn, rset);
            }
        }.selectOne(forUpdate);
    }

    public BootServer findByName(final Connection conn, final String name)
            throws SQLException {
        return findByName(conn, false, name);
    }



    private Collection findAll(final Connection conn, final boolean forUpdate)
            throws SQLException {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                // Inner join over both tables, sorted by DcmObject.name; objects without a
                // boot_server row are left out.
                return " SELECT"
                        + " DcmObject.name "
                        + ",DcmObject.locked_until "
                        + ",DcmObject.device_model_id "
                        + ",DcmObject.physical_container_id "
                        + ",DcmObject.locale " + ",DcmObject.cmdb_me_guid "
                        + ",DcmObject.cmdb_cls_guid "
                        + ",boot.boot_server_id " + ",DcmObject.type_id"
                        + " FROM" + "    boot_server boot"
                        + "    ,dcm_object DcmObject" + " WHERE"
                        + "    boot.boot_server_id = DcmObject.id"
                        + " ORDER BY DcmObject.name";
            }

            protected void bindParams(PreparedStatement stmt)
                    throws SQLException {
            }

            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newBootServer(conn, rset);
            }
        }.select(forUpdate);
    }

    public Collection findAll(final Connection conn) throws SQLException {
        // Read-only variant: always passes forUpdate as false.
        return findAll(conn, false);
    }
}
