/*
 * Persists SAN admin domains, each split across a general dcm_object row (name, lock, model,
 * container, locale, CMDB identifiers, type) and a san_admin_domain row (san_id, wwn) that share
 * one id. Insert, update and delete first call the matching CMDBHelper method, then run one
 * SqlStatementTemplate for each table. bindDcmObject and bindSad fill the parameters for both
 * insert and update, so each pair of SQL strings must keep the binder's column order. Reads join
 * the two tables on id, select FIELDS and build each object in newSanAdminDomain. Each public
 * finder delegates to a private overload with forUpdate false.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.CMDBHelper;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.SanAdminDomain;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class SanAdminDomainDAO implements com.quasavio.kanaha.datacentermodel.dao.SanAdminDomainDAO {
    /**
     * Projection for every query. Positions 1 to 11 are what newSanAdminDomain reads, so sad.id
     * sits at 8 and the type at 9, between the dcm_object and san_admin_domain columns. Queries
     * must alias the tables as sad and DcmObject.
     */
    protected static final String FIELDS = " DcmObject.name" +
                                 " ,DcmObject.locked_until" +
                                 " ,DcmObject.device_model_id" +
                                 " ,DcmObject.physical_container_id" +
                                 " ,DcmObject.locale" +
                                 " ,DcmObject.cmdb_me_guid" +
                                 " ,DcmObject.cmdb_cls_guid" +
                                 " ,sad.id" +
                                 " ,DcmObject.type_id" +
                                 " ,sad.san_id" +
                                 " ,sad.wwn";

    /**
     * Maps the current row by position, in FIELDS order. The nullable numeric columns
     * locked_until, device_model_id and physical_container_id go through the template's getLong
     * and getInteger helpers, and the two CMDB columns through getGuid and getClassType. san_id
     * uses plain getInt, which by JDBC rules gives 0 for NULL.
     */
    protected SanAdminDomain newSanAdminDomain(Connection conn, ResultSet rset) throws SQLException {
        SanAdminDomain newObject = new SanAdminDomain();
        newObject.setName(rset.getString(1));
        newObject.setLockedUntil(SqlStatementTemplate.getLong(rset, 2));
        newObject.setDeviceModelId(SqlStatementTemplate.getInteger(rset, 3));
        newObject.setPhysicalContainerId(SqlStatementTemplate.getInteger(rset, 4));
        newObject.setLocale(rset.getString(5));
        newObject.setGuid(SqlStatementTemplate.getGuid(rset, 6));
        newObject.setCmdbObjectType(SqlStatementTemplate.getClassType(rset, 7));
        newObject.setId(rset.getInt(8));
        newObject.setObjectType(DcmObjectType.getDcmObjectType(rset.getInt(9)));
        newObject.setSanId(rset.getInt(10));
        newObject.setWwn(rset.getString(11));
        return newObject;
    }

    /**
     * Binds san_id, wwn and then id, the order of both the INSERT column list and the UPDATE SET
     * list followed by its WHERE key.
     */
    protected void bindSad(PreparedStatement stmt, final int id, final SanAdminDomain value) throws SQLException {
        stmt.setInt(1, value.getSanId());
        stmt.setString(2, value.getWwn());
        stmt.setInt(3, id);
    }

    /**
     * Binds the nine dcm_object placeholders: eight data columns, then id at position 9. The
     * dcm_object INSERT and UPDATE both follow this order. getObjectType() must be non-null
     * because its id is read directly.
     */
    protected void bindDcmObject(PreparedStatement stmt, final int id, final SanAdminDomain value) throws SQLException {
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
     * A non-negative getId() is kept and a negative one draws the next value from sq_object_id.
     * The same id goes to CMDBHelper.insert, then the dcm_object row, then the san_admin_domain
     * row, so all three records share one key. Nothing here undoes the earlier writes if a later
     * statement throws.
     */
    public int insert(Connection conn, final SanAdminDomain value) throws SQLException {
        int id = value.getId() >= 0 ? value.getId() : DatabaseHelper.getNextId(conn, "sq_object_id");

        CMDBHelper.insert(conn, value, id);

        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " INSERT INTO dcm_object (" +
                         "    name," +
                         "    locked_until," +
                         "    device_model_id," +
                         "    physical_container_id," +
                         "    locale," +
                         "    cmdb_me_guid," +
                         "    cmdb_cls_guid," +
                         "    type_id," +
                         "    id" +
                         " ) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ? )";
            }


            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindDcmObject(stmt, id, value);
            }
        }.update();

        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " INSERT INTO san_admin_domain (" +
                         "    san_id," +
                         "    wwn," +
                         "    id" +
                         " ) VALUES ( ?, ?, ? )";
            }


            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindSad(stmt, id, value);
            }
        }.update();

        return id;
    }

    /**
     * Calls CMDBHelper.update first, then rewrites the san_admin_domain row and the dcm_object row
     * keyed by value.getId(). Every bound column of both rows is overwritten, not only the changed
     * ones.
     */
    public void update(Connection conn, final SanAdminDomain value) throws SQLException {
        CMDBHelper.update(conn, value);

        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " UPDATE san_admin_domain SET" +
                         "    san_id = ?," +
                         "    wwn = ?" +
                         " WHERE " +
                         "    id = ?";
            }


            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindSad(stmt, value.getId(), value);
            }
        }.update();

        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " UPDATE dcm_object SET" +
                         "    name = ?," +
                         "    locked_until = ?," +
                         "    device_model_id = ?," +
                         "    physical_container_id = ?," +
                         "    locale = ?," +
                         "    cmdb_me_guid = ?," +
                         "    cmdb_cls_guid = ?," +
                         "    type_id = ?" +
                         " WHERE " +
                         "    id = ?";
            }


            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindDcmObject(stmt, value.getId(), value);
            }
        }.update();
    }

    /**
     * Removes the records in the reverse of insert's table order: the CMDB record first, then
     * san_admin_domain, then the dcm_object row that shares its id.
     */
    public void delete(Connection conn, final int id) throws SQLException {
        CMDBHelper.delete(conn, id);

        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " DELETE FROM san_admin_domain" +
                         " WHERE" +
                         "    id = ?";
            }


            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, id);
            }
        }.update();

        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " DELETE FROM dcm_object" +
                         " WHERE" +
                         "    id = ?";
            }


            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, id);
            }
        }.update();
    }

    /**
     * The inner join on id means a dcm_object row with no san_admin_domain row, or the other way
     * round, is not found.
     */
    private SanAdminDomain findByPrimaryKey(Connection conn, boolean forUpdate, final int id) throws SQLException {
        return (SanAdminDomain) new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT" + FIELDS +
                         " FROM" +
                         "    san_admin_domain sad" +
                         "    ,dcm_object DcmObject" +
                         " WHERE" +
                         "    sad.id = ?" +
                         "    AND sad.id = DcmObject.id";
            }


            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, id);
            }

            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newSanAdminDomain(conn, rset);
            }
        }.selectOne(forUpdate);
    }

    public SanAdminDomain findByPrimaryKey(Connection conn, final int id) throws SQLException {
        return findByPrimaryKey(conn, false, id);
    }

    /**
     * Returns every domain sorted by name. The query has no placeholders, so the binder is left
     * empty.
     */
    private Collection findAll(Connection conn, boolean forUpdate) throws SQLException {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT" + FIELDS +
                         " FROM" +
                         "    san_admin_domain sad" +
                         "    ,dcm_object DcmObject" +
                         " WHERE" +
                         "    sad.id = DcmObject.id ORDER BY DcmObject.name" +
                         "";
            }


            protected void bindParams(PreparedStatement stmt) throws SQLException {
            }

            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newSanAdminDomain(conn, rset);
            }
        }.select(forUpdate);
    }

    public Collection findAll(Connection conn) throws SQLException {
        return findAll(conn, false);
    }

    /**
     * Matches the exact dcm_object name, and the join keeps only objects that have a
     * san_admin_domain row. The result of selectOne is cast to SanAdminDomain.
     */
    private SanAdminDomain findByName(Connection conn, boolean forUpdate, final String name) throws SQLException {
        return (SanAdminDomain) new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT" + FIELDS +
                         " FROM" +
                         "    san_admin_domain sad" +
                         "    ,dcm_object DcmObject" +
                         " WHERE" +
                         "    DcmObject.name = ?" +
                         "    AND sad.id = DcmObject.id ORDER BY DcmObject.name" +
                         "";
            }


            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setString(1, name);
            }

            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newSanAdminDomain(conn, rset);
            }
        }.selectOne(forUpdate);
    }

    public SanAdminDomain findByName(Connection conn, final String name) throws SQLException {
        return findByName(conn, false, name);
    }

    /**
     * Lists the domains of one SAN, ordered by name, using the same two-table join as the other
     * finders.
     */
    private Collection findBySanId(Connection conn, boolean forUpdate, final int sanId) throws SQLException {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT" + FIELDS +
                         " FROM" +
                         "    san_admin_domain sad" +
                         "    ,dcm_object DcmObject" +
                         " WHERE" +
                         "    sad.san_id = ?" +
                         "    AND sad.id = DcmObject.id ORDER BY DcmObject.name";
            }


            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, sanId);
            }

            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newSanAdminDomain(conn, rset);
            }
        }.select(forUpdate);
    }

    public Collection findBySanId(Connection conn, final int sanId) throws SQLException {
        return findBySanId(conn, false, sanId);
    }
}
