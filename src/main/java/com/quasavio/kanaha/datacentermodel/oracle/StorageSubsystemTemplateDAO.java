/*
 * Reads and writes storage subsystem templates. Each template is stored as a dcm_object row and a
 * storage_subsystem_template row that share one id. Every statement runs through an anonymous
 * SqlStatementTemplate that supplies the SQL and binds the parameters, and for queries it maps
 * each row with newStorageSubsystemTemplate. Writes go in a fixed order: CMDBHelper first, then
 * the two tables, with dcm_object inserted before the template row and deleted after it. Each
 * public finder calls a private variant with forUpdate set to false.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.CMDBHelper;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.StorageSubsystemTemplate;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Data access object for StorageSubsystemTemplate.
 */
public class StorageSubsystemTemplateDAO
implements com.quasavio.kanaha.datacentermodel.dao.StorageSubsystemTemplateDAO
{
    /**
     * Column list shared by every SELECT. Its order fixes the 1-based indexes read in
     * newStorageSubsystemTemplate: name is 1, sst.id is 7 and locked_until is 10. Adding or moving
     * a column means renumbering every getter there. The leading space keeps it apart from the
     * SELECT keyword it is appended to.
     */
    protected static final String FIELDS = " " +
    "DcmObject.name " +
    ",DcmObject.device_model_id " +
    ",DcmObject.physical_container_id " +
    ",DcmObject.locale " +
    ",DcmObject.cmdb_me_guid " +
    ",DcmObject.cmdb_cls_guid " +
    ",sst.id " +
    ",DcmObject.type_id " +
    ",sst.subsystem_name" +
    ",DcmObject.locked_until";

    /**
     * Builds one template from the current row of a query that selects FIELDS.
     */
    protected StorageSubsystemTemplate newStorageSubsystemTemplate(Connection conn, ResultSet rset) throws SQLException
    {
        StorageSubsystemTemplate newObject = new StorageSubsystemTemplate();
        newObject.setName(rset.getString(1));
        // Columns that may be SQL NULL go through the SqlStatementTemplate helpers; id goes
        // through getInt, which JDBC defines as yielding 0 for NULL.
        newObject.setDeviceModelId(SqlStatementTemplate.getInteger(rset, 2));
        newObject.setPhysicalContainerId(SqlStatementTemplate.getInteger(rset, 3));
        newObject.setLocale(rset.getString(4));
        newObject.setGuid(SqlStatementTemplate.getGuid(rset, 5));
        newObject.setCmdbObjectType(SqlStatementTemplate.getClassType(rset, 6));
        // Read from sst.id. The join condition in every query makes it equal to DcmObject.id.
        newObject.setId(rset.getInt(7));
        // The stored int is turned back into a DcmObjectType, the reverse of the getId() call in
        // bindDcmObject.
        newObject.setObjectType(DcmObjectType
                .getDcmObjectType(rset.getInt(8)));
        newObject.setSubsystemName(rset.getString(9));
        newObject.setLockedUntil(SqlStatementTemplate.getLong(rset, 10));
        return newObject;
    }

    /**
     * Binds subsystem_name at 1 and id at 2. This order fits both the INSERT column list and the
     * UPDATE form "SET subsystem_name = ? WHERE id = ?", so one binder serves both statements.
     */
    protected void bindSst(PreparedStatement stmt, int id, StorageSubsystemTemplate value) throws SQLException
    {
        stmt.setString(1, value.getSubsystemName());
        stmt.setInt(2, id);
    }

    /**
     * Binds the nine dcm_object parameters in the column order shared by the INSERT and UPDATE
     * statements. The id always goes last, so it fills either the final VALUES slot or the WHERE
     * clause. getObjectType() must not be null, because its id is read directly.
     */
    protected void bindDcmObject(PreparedStatement stmt, int id, StorageSubsystemTemplate value) throws SQLException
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

    public int insert(Connection conn, StorageSubsystemTemplate value) throws SQLException
    {
        // A non-negative id already on the value is kept, so 0 or 42 are written as given. A
        // negative id such as -1 draws the next number from the sq_object_id sequence instead.
        int id = value.getId() >= 0 ? value.getId() : DatabaseHelper
                .getNextId(conn, "sq_object_id");
        // CMDBHelper receives the chosen id before either table is written.
        CMDBHelper.insert(conn, value, id);
        // dcm_object is inserted before storage_subsystem_template, so the shared row exists
        // first. Both rows use the same id, which is also the return value.
        new SqlStatementTemplate(conn) {
            protected String getSql()
            {
                return " INSERT INTO dcm_object ( "
                	   + "   name,"
                	   + "   locked_until,"
                	   + "   device_model_id,"
                	   + "   physical_container_id,"
                	   + "   locale,"
                	   + "   cmdb_me_guid,"
                	   + "   cmdb_cls_guid,"
                	   + "   type_id,"
                	   + "   id "
                	   + ") VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ? )";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException
            {
                bindDcmObject(stmt, id, value);
            }
        }.update();
        new SqlStatementTemplate(conn) {
            protected String getSql()
            {
                return " INSERT INTO storage_subsystem_template ( "
                 	   + "   subsystem_name,"
                	   + "   id "
                	   + ") VALUES ( ?, ? )";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException
            {
                bindSst(stmt, id, value);
            }
        }.update();
        return id;
    }

    public void update(Connection conn, StorageSubsystemTemplate value) throws SQLException
    {
        // Unlike insert, the id is taken straight from the value, so the value must already carry
        // the id of a stored template.
        CMDBHelper.update(conn, value);
        // Here the template table is updated before dcm_object, the reverse of the order insert
        // uses.
        new SqlStatementTemplate(conn) {
            protected String getSql()
            {
                return " UPDATE storage_subsystem_template SET "
                	   + "   subsystem_name = ? "
                	   + "WHERE "
                	   + "    id = ?";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException
            {
                bindSst(stmt, value.getId(), value);
            }
        }.update();
        new SqlStatementTemplate(conn) {
            protected String getSql()
            {
                return " UPDATE dcm_object SET "
                	   + "   name = ?,"
                	   + "   locked_until = ?,"
                	   + "   device_model_id = ?,"
                	   + "   physical_container_id = ?,"
                	   + "   locale = ?,"
                	   + "   cmdb_me_guid = ?,"
                	   + "   cmdb_cls_guid = ?,"
                	   + "   type_id = ? "
                	   + "WHERE "
                	   + "    id = ?";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException
            {
                bindDcmObject(stmt, value.getId(), value);
            }
        }.update();
    }

    public void delete(Connection conn, final int id) throws SQLException
    {
        // Removal runs CMDBHelper, then the template row, then the dcm_object row. This mirrors
        // insert, so the dcm_object row outlives the row joined to it.
        CMDBHelper.delete(conn, id);
        new SqlStatementTemplate(conn) {
            protected String getSql()
            {
                return " DELETE FROM storage_subsystem_template "
                	   + "WHERE "
                	   + "   id = ?";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException
            {
                stmt.setInt(1, id);
            }
        }.update();
        new SqlStatementTemplate(conn) {
            protected String getSql()
            {
                return " DELETE FROM dcm_object "
                	   + "WHERE "
                	   + "   id = ?";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException
            {
                stmt.setInt(1, id);
            }
        }.update();
    }

    /**
     * Joins the two tables on id and maps the row with newStorageSubsystemTemplate. forUpdate is
     * passed through to selectOne, and the public overload fixes it at false.
     */
    private StorageSubsystemTemplate findByPrimaryKey(Connection conn,
            boolean forUpdate, final int id) throws SQLException
    {
        return (StorageSubsystemTemplate)
            new SqlStatementTemplate(conn) {
                protected String getSql()
                {
                    return " SELECT"
                    	   + FIELDS + " "
                    	   + "FROM "
                    	   + "   storage_subsystem_template sst "
                    	   + "   ,dcm_object DcmObject "
                    	   + "WHERE "
                    	   + "   sst.id = ? "
                    	   + "   AND sst.id = DcmObject.id";
                }

                protected void bindParams(PreparedStatement stmt) throws SQLException
                {
                    stmt.setInt(1, id);
                }

                protected Object getValueObject(ResultSet rset) throws SQLException
                {
                    return newStorageSubsystemTemplate(conn, rset);
                }
            }.selectOne(forUpdate);
    }

    /**
     * Plain lookup by id, without requesting an update lock.
     */
    public StorageSubsystemTemplate findByPrimaryKey(Connection conn, int id)
            throws SQLException
    {
        return findByPrimaryKey(conn, false, id);
    }

    /**
     * Filters on the dcm_object name only, so select collects every template that has that name.
     */
    private Collection findByName(Connection conn, boolean forUpdate,
            final String name) throws SQLException
    {
        return new SqlStatementTemplate(conn) {
            protected String getSql()
            {
                return " SELECT"
                	   + FIELDS + " "
                	   + "FROM "
                	   + "   storage_subsystem_template sst "
                	   + "   ,dcm_object DcmObject "
                	   + "WHERE "
                	   + "   DcmObject.name = ? "
                	   + "   AND sst.id = DcmObject.id";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException
            {
                stmt.setString(1, name);
            }

            protected Object getValueObject(ResultSet rset) throws SQLException
            {
                return newStorageSubsystemTemplate(conn, rset);
            }
        }.select(forUpdate);
    }

    /**
     * Public name lookup; forUpdate is always false.
     */
    public Collection findByName(Connection conn, String name)
            throws SQLException
    {
        return findByName(conn, false, name);
    }

    /**
     * Same join as findByName, but filtered on the template table's own subsystem_name column
     * rather than the shared name.
     */
    private Collection findBySubsystemName(Connection conn, boolean forUpdate,
            final String subsystemName) throws SQLException
    {
        return new SqlStatementTemplate(conn) {
            protected String getSql()
            {
                return " SELECT"
                	   + FIELDS + " "
                	   + "FROM "
                	   + "   storage_subsystem_template sst "
                	   + "   ,dcm_object DcmObject "
                	   + "WHERE "
                	   + "   sst.subsystem_name = ? "
                	   + "   AND sst.id = DcmObject.id";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException
            {
                stmt.setString(1, subsystemName);
            }

            protected Object getValueObject(ResultSet rset) throws SQLException
            {
                return newStorageSubsystemTemplate(conn, rset);
            }
        }.select(forUpdate);
    }

    /**
     * Public lookup by subsystem name; forUpdate is always false.
     */
    public Collection findBySubsystemName(Connection conn, String subsystemName)
            throws SQLException
    {
        return findBySubsystemName(conn, false, subsystemName);
    }

    /**
     * Unfiltered join of the two tables, ordered by the dcm_object name, so results come back
     * sorted by name.
     */
    private Collection findAll(Connection conn, boolean forUpdate)
            throws SQLException
    {
        return new SqlStatementTemplate(conn) {
            protected String getSql()
            {
                return " SELECT"
                	   + FIELDS + " "
                	   + "FROM "
                	   + "   storage_subsystem_template sst "
                	   + "   ,dcm_object DcmObject "
                	   + "WHERE "
                	   + "   sst.id = DcmObject.id "
                	   + "ORDER BY DcmObject.name";
            }

            // The query has no placeholders, so nothing is bound.
            protected void bindParams(PreparedStatement stmt) throws SQLException
            {
            }

            protected Object getValueObject(ResultSet rset) throws SQLException
            {
                return newStorageSubsystemTemplate(conn, rset);
            }
        }.select(forUpdate);
    }

    /**
     * Read-only listing of every template; forUpdate is false.
     */
    public Collection findAll(Connection conn) throws SQLException
    {
        return findAll(conn, false);
    }
}
