/*
 * Maps a SAN frame object onto four tables (dcm_object, failable, maintainable and san_frame)
 * whose rows share one id. Inserts, updates and deletes run one statement per table through
 * anonymous SqlStatementTemplate subclasses. Each subclass supplies its SQL and hands parameter
 * binding to the shared bind helpers. Reads join all four tables on that id and build objects
 * through newSanFrame. In each write path the CMDBHelper call comes before any table statement,
 * and the public finders pass forUpdate as false to private variants that take the flag.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.CMDBHelper;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.SanFrame;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class SanFrameDAO implements com.quasavio.kanaha.datacentermodel.dao.SanFrameDAO 
{

    /**
     * Column list shared by every SELECT here. Its order is the positional contract read by
     * newSanFrame, so adding, removing or reordering a column means changing the indexes there
     * too. The aliases DcmObject, Failable, Maintainable and sf must match the FROM clause of each
     * query that appends this string.
     */
    protected static final String FIELDS = " DcmObject.name "
                              + ",DcmObject.locked_until "
                              + ",DcmObject.device_model_id "
                              + ",DcmObject.physical_container_id "
                              + ",DcmObject.locale "
                              + ",DcmObject.cmdb_me_guid "
                              + ",DcmObject.cmdb_cls_guid "
                              + ",Failable.failed "
                              + ",Maintainable.in_maintenance "
                              + ",sf.id "
                              + ",DcmObject.type_id "
                              + ",sf.ansi_t10_id";


    /**
     * Builds one SanFrame from the current row using 1-based indexes that follow FIELDS; for
     * example, index 10 is sf.id and index 11 is DcmObject.type_id, which is turned into a
     * DcmObjectType. Nullable numbers, the guid, the class type and the flags go through
     * SqlStatementTemplate readers, while name, locale, ansi_t10_id and the two ints are read with
     * plain JDBC getters.
     */
    protected SanFrame newSanFrame(Connection conn, ResultSet rset) throws SQLException
    {
        SanFrame newObject = new SanFrame();
        newObject.setName( rset.getString(1));
        newObject.setLockedUntil( SqlStatementTemplate.getLong(rset, 2));
        newObject.setDeviceModelId( SqlStatementTemplate.getInteger(rset, 3));
        newObject.setPhysicalContainerId( SqlStatementTemplate.getInteger(rset, 4));
        newObject.setLocale( rset.getString(5));
        newObject.setGuid( SqlStatementTemplate.getGuid(rset, 6));
        newObject.setCmdbObjectType( SqlStatementTemplate.getClassType(rset, 7));
        newObject.setFailed( SqlStatementTemplate.getBoolean(rset, 8));
        newObject.setInMaintenance( SqlStatementTemplate.getBoolean(rset, 9));
        newObject.setId( rset.getInt(10));
        newObject.setObjectType( DcmObjectType.getDcmObjectType(rset.getInt(11)));
        newObject.setAnsiT10Id( rset.getString(12));
        return newObject;
    }



    /**
     * Binds ansi_t10_id and then id. This matches both the san_frame INSERT column order and the
     * UPDATE's SET-then-WHERE order, so one binder serves both statements.
     */
    protected void bindSf(PreparedStatement stmt, final int id, final SanFrame value) throws SQLException
    {
        stmt.setString(1, value.getAnsiT10Id());
        stmt.setInt(2, id);
    }

    /**
     * Binds three parameters in order: in_maintenance, type_id, id. The INSERT lists its columns
     * in that order and the UPDATE sets the first two and filters on id, so the same positions fit
     * both. A null getObjectType() ends in a NullPointerException before the id is bound.
     */
    protected void bindMaintainable(PreparedStatement stmt, final int id, final SanFrame value) throws SQLException
    {
        SqlStatementTemplate.setBoolean(stmt, 1, value.isInMaintenance());
        stmt.setInt(2, value.getObjectType().getId());
        stmt.setInt(3, id);
    }

    /**
     * Uses the same layout as bindMaintainable, with failed in position 1. type_id is copied into
     * failable as well, so each table carries the object type.
     */
    protected void bindFailable(PreparedStatement stmt, final int id, final SanFrame value) throws SQLException
    {
        SqlStatementTemplate.setBoolean(stmt, 1, value.isFailed());
        stmt.setInt(2, value.getObjectType().getId());
        stmt.setInt(3, id);
    }

    /**
     * Binds nine parameters in the order of the dcm_object INSERT column list. The UPDATE puts
     * type_id eighth and the id ninth in its WHERE clause, so this binder works for both. Nullable
     * longs, integers, the guid and the class type go through SqlStatementTemplate setters rather
     * than raw JDBC calls.
     */
    protected void bindDcmObject(PreparedStatement stmt, final int id, final SanFrame value) throws SQLException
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
     * Writes a new SAN frame and returns the id it used. A value with id -1 gets the next number
     * from sq_object_id, while one with id 42 is stored as 42.
     */
    public int insert( Connection conn, final SanFrame value) throws SQLException
    {
        // Zero counts as an assigned id, so only negative values draw from the sequence.
        final int id = value.getId() >= 0 ? value.getId() : DatabaseHelper.getNextId(conn, "sq_object_id");

        // Called with the id already resolved, before any table row is written.
        CMDBHelper.insert(conn, value, id);

        // dcm_object is written first, and the failable, maintainable and san_frame rows then
        // reuse the same id. All four rows must exist for the finders' joins to return this frame.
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


            protected void bindParams(PreparedStatement stmt) throws SQLException
            {
                bindDcmObject( stmt, id, value);
            }
        }.update();

        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " INSERT INTO failable ("
                + "    failed,"
                + "    type_id,"
                + "    id"
                + " ) VALUES ( ?, ?, ? )";
            }


            protected void bindParams(PreparedStatement stmt) throws SQLException
            {
                bindFailable( stmt, id, value);
            }
        }.update();

        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " INSERT INTO maintainable ("
                + "    in_maintenance,"
                + "    type_id,"
                + "    id"
                + " ) VALUES ( ?, ?, ? )";
            }


            protected void bindParams(PreparedStatement stmt) throws SQLException
            {
                bindMaintainable( stmt, id, value);
            }
        }.update();

        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " INSERT INTO san_frame ("
                + "    ansi_t10_id,"
                + "    id"
                + " ) VALUES ( ?, ? )";
            }


            protected void bindParams(PreparedStatement stmt) throws SQLException
            {
                bindSf( stmt, id, value);
            }
        }.update();
        return id;
    }


    /**
     * Rewrites every mapped column of the four tables keyed by value.getId(). Unlike insert, it
     * never assigns an id, so the value must already carry the stored one. type_id is rewritten in
     * failable, maintainable and dcm_object, which keeps the three consistent with the object
     * type.
     */
    public void update(Connection conn, final SanFrame value) throws SQLException
    {
        CMDBHelper.update(conn, value);

        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " UPDATE san_frame SET"
                + "    ansi_t10_id = ?"
                + " WHERE "
                + "    id = ?";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException
            {
                bindSf( stmt, value.getId(), value);
            }
        }.update();

        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " UPDATE maintainable SET"
                + "    in_maintenance = ?,"
                + "    type_id = ?"
                + " WHERE "
                + "    id = ?";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException
            {
                bindMaintainable( stmt, value.getId(), value);
            }
        }.update();

        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " UPDATE failable SET"
                + "    failed = ?,"
                + "    type_id = ?"
                + " WHERE "
                + "    id = ?";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException
            {
                bindFailable( stmt, value.getId(), value);
            }
        }.update();

        new SqlStatementTemplate(conn) {
            protected String getSql() {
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

            protected void bindParams(PreparedStatement stmt) throws SQLException
            {
                bindDcmObject( stmt, value.getId(), value);
            }
        }.update();
    }

    /**
     * Removes the rows in the reverse of insert's table order, san_frame first and dcm_object
     * last, after the CMDBHelper call. Only the id is needed, so no SanFrame is loaded first.
     */
    public void delete(Connection conn, final int id) throws SQLException
    {
        CMDBHelper.delete(conn, id);
        
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " DELETE FROM san_frame WHERE"
                + "    id = ?";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException
            {
                stmt.setInt(1, id);
            }
        }.update();

        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " DELETE FROM maintainable WHERE"
                + "    id = ?";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException
            {
                stmt.setInt(1, id);
            }
        }.update();

        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " DELETE FROM failable WHERE"
                + "    id = ?";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException
            {
                stmt.setInt(1, id);
            }
        }.update();

        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " DELETE FROM dcm_object WHERE"
                + "    id = ?";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException
            {
                stmt.setInt(1, id);
            }
        }.update();
    }

    /**
     * Joins the four tables on the shared id and filters on sf.id. forUpdate is passed to
     * selectOne, and the result is cast because the template returns Object.
     */
    private SanFrame findByPrimaryKey(final Connection conn, boolean forUpdate, final int id) throws SQLException
    {
        return (SanFrame)new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT" + FIELDS + " FROM"
                + "    san_frame sf"
                + "    ,maintainable Maintainable"
                + "    ,failable Failable"
                + "    ,dcm_object DcmObject"
                + " WHERE"
                + "    sf.id = ?"
                + "    AND sf.id = Maintainable.id"
                + "    AND sf.id = Failable.id"
                + "    AND sf.id = DcmObject.id";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException
            {
                stmt.setInt(1, id);
            }

            protected Object getValueObject(ResultSet rset) throws SQLException
            {
                return newSanFrame( conn, rset);
            }
        }.selectOne(forUpdate);
    }

    public SanFrame findByPrimaryKey(Connection conn, int id) throws SQLException
    {
        return findByPrimaryKey(conn, false, id);
    }

    /**
     * Uses the same join as findByPrimaryKey but filters on DcmObject.name. The join through sf.id
     * stops dcm_object rows of other kinds from matching a name.
     */
    private SanFrame findByName(final Connection conn, boolean forUpdate, final String name) throws SQLException
    {
        return (SanFrame)new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT" + FIELDS + " FROM"
                + "    san_frame sf"
                + "    ,maintainable Maintainable"
                + "    ,failable Failable"
                + "    ,dcm_object DcmObject"
                + " WHERE"
                + "    DcmObject.name = ?"
                + "    AND sf.id = Maintainable.id"
                + "    AND sf.id = Failable.id"
                + "    AND sf.id = DcmObject.id";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException
            {
                stmt.setString(1, name);
            }

            protected Object getValueObject(ResultSet rset) throws SQLException
            {
                return newSanFrame( conn, rset);
            }
        }.selectOne(forUpdate);
    }

    public SanFrame findByName(Connection conn, String name) throws SQLException
    {
        return findByName(conn, false, name);
    }

    /**
     * Returns every SAN frame sorted by name, as an untyped Collection of objects built by
     * newSanFrame. The inner join leaves out any frame that lacks a row in one of the four tables.
     */
    private Collection findAll(final Connection conn, boolean forUpdate) throws SQLException
    {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT" + FIELDS + " FROM"
                + "    san_frame sf"
                + "    ,maintainable Maintainable"
                + "    ,failable Failable"
                + "    ,dcm_object DcmObject"
                + " WHERE"
                + "    sf.id = Maintainable.id"
                + "    AND sf.id = Failable.id"
                + "    AND sf.id = DcmObject.id ORDER BY DcmObject.name";
            }

            // The query has no placeholders, so nothing is bound.
            protected void bindParams(PreparedStatement stmt) throws SQLException
            {
            }

            protected Object getValueObject(ResultSet rset) throws SQLException
            {
                return newSanFrame( conn, rset);
            }
        }.select(forUpdate);
    }

    public Collection findAll(Connection conn) throws SQLException
    {
        return findAll(conn, false);
    }
}
