/*
 * Persists StoragePoolTemplate objects across two tables: dcm_object holds the common columns and
 * storage_pool_template holds pool_name, with both rows sharing one id. Each write first calls
 * CMDBHelper on the same connection, then runs its two statements as anonymous
 * SqlStatementTemplate instances. Insert writes dcm_object before storage_pool_template, while
 * update and delete touch storage_pool_template first. Every read joins the two tables on id and
 * maps rows through newStoragePoolTemplate in FIELDS order, so only ids present in both tables are
 * returned.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.CMDBHelper;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.StoragePoolTemplate;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class StoragePoolTemplateDAO implements com.quasavio.kanaha.datacentermodel.dao.StoragePoolTemplateDAO {

    /**
     * Positions here fix the indexes in newStoragePoolTemplate: dcm_object columns 1-6, spt.id 7,
     * type_id 8, pool_name 9, locked_until 10.
     */
    protected static final String FIELDS =
          " DcmObject.name"
        + " ,DcmObject.device_model_id"
        + " ,DcmObject.physical_container_id"
        + " ,DcmObject.locale"
        + " ,DcmObject.cmdb_me_guid"
        + " ,DcmObject.cmdb_cls_guid"
        + " ,spt.id"
        + " ,DcmObject.type_id"
        + " ,spt.pool_name"
        + " ,DcmObject.locked_until"
    ;

    /**
     * Reads by the FIELDS positions, which differ from the write order: locked_until is column 10
     * here but parameter 2 in bindDcmObject. type_id becomes a DcmObjectType via
     * DcmObjectType.getDcmObjectType, and guid, class type and locked_until go through
     * SqlStatementTemplate helpers instead of plain JDBC getters.
     */
    protected StoragePoolTemplate newStoragePoolTemplate(final Connection conn, final ResultSet rset) throws SQLException {
        final StoragePoolTemplate newObject = new StoragePoolTemplate();        
        newObject.setName(rset.getString(1));
        newObject.setDeviceModelId(SqlStatementTemplate.getInteger(rset, 2));
        newObject.setPhysicalContainerId(SqlStatementTemplate.getInteger(rset, 3));
        newObject.setLocale(rset.getString(4));
        newObject.setGuid(SqlStatementTemplate.getGuid(rset, 5));
        newObject.setCmdbObjectType(SqlStatementTemplate.getClassType(rset, 6));
        newObject.setId(rset.getInt(7));
        newObject.setObjectType(DcmObjectType.getDcmObjectType(rset.getInt(8)));
        newObject.setPoolName(rset.getString(9));
        newObject.setLockedUntil(SqlStatementTemplate.getLong(rset, 10));
        return newObject;
    }

    /**
     * Binds pool_name then id, which matches both INSERT (pool_name, id) and UPDATE SET pool_name
     * = ? WHERE id = ?.
     */
    protected void bindSpt(final PreparedStatement stmt, final int id, final StoragePoolTemplate value) throws SQLException {
        stmt.setString(1, value.getPoolName());
        stmt.setInt(2, id);
    }

    /**
     * Binds nine placeholders in the order of the dcm_object INSERT column list; the UPDATE
     * repeats that order in its SET clause and ends with WHERE id = ?, so id sits at 9 in both.
     * value.getObjectType() must be non-null, because its getId() is called directly.
     */
    protected void bindDcmObject(final PreparedStatement stmt, final int id, final StoragePoolTemplate value) throws SQLException {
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

    public int insert(final Connection conn, final StoragePoolTemplate value) throws SQLException {
        // Draws from sq_object_id, not the settings sequence, because the id is shared with
        // dcm_object. A value already holding a non-negative id, 0 included, keeps it; for
        // example, getId() = 7 writes 7 to CMDBHelper and to both tables.
        final int id = value.getId()>=0 ? value.getId() : DatabaseHelper.getNextId(conn, "sq_object_id");

        // CMDBHelper.insert receives the chosen id before either table row is written.
        CMDBHelper.insert(conn, value, id);

        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return
                      " INSERT INTO dcm_object ("
                    + "    name"
                    + ",    locked_until"
                    + ",    device_model_id"
                    + ",    physical_container_id"
                    + ",    locale"
                    + ",    cmdb_me_guid"
                    + ",    cmdb_cls_guid"
                    + ",    type_id"
                    + ",    id"
                    + " ) "
                    + " VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ? )"
                ;
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindDcmObject(stmt, id, value);
            }
        }.update();

        // The storage_pool_template row reuses the dcm_object id; both inserts must succeed for
        // the template to appear in the joined queries below.
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return
                      " INSERT INTO storage_pool_template ("
                    + "    pool_name"
                    + ",    id"
                    + " ) "
                    + " VALUES ( ?, ? )"
                ;
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindSpt(stmt, id, value);
            }
        }.update();

        // The value's own id field is not set here, so callers must use this returned id.
        return id;
    }

    public void update(final Connection conn, final StoragePoolTemplate value) throws SQLException {
        // CMDBHelper.update runs first, with value as it stands, before either table is changed.
        CMDBHelper.update(conn, value);

        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return
                      " UPDATE storage_pool_template SET "
                    + " pool_name = ?"
                    + " WHERE"
                    + "  id = ?"
                ;
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindSpt(stmt, value.getId(), value);
            }
        }.update();

        // Rewrites every common column, including type_id and both cmdb guid columns; only id is
        // left as it was.
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return
                      " UPDATE dcm_object SET "
                    + " name = ?,"
                    + " locked_until = ?,"
                    + " device_model_id = ?,"
                    + " physical_container_id = ?,"
                    + " locale = ?,"
                    + " cmdb_me_guid = ?,"
                    + " cmdb_cls_guid = ?,"
                    + " type_id = ?"
                    + " WHERE"
                    + "  id = ?"
                ;
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindDcmObject(stmt, value.getId(), value);
            }
        }.update();
    }

    public void delete(final Connection conn, final int id) throws SQLException {
        // CMDBHelper.delete receives only the id and runs before either table row is removed.
        CMDBHelper.delete(conn, id);

        // Removes storage_pool_template first and dcm_object second, the reverse of insert's
        // order.
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return
                      " DELETE FROM storage_pool_template"
                    + " WHERE"
                    + "     id = ?"
                ;
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, id);
            }
        }.update();

        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return
                      " DELETE FROM dcm_object"
                    + " WHERE"
                    + "     id = ?"
                ;
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, id);
            }
        }.update();
    }

    /**
     * The inner join on id means that an id with a row in only one of the two tables yields no
     * result.
     */
    private StoragePoolTemplate findByPrimaryKey(final Connection conn, final boolean forUpdate, final int id) throws SQLException {
        return (StoragePoolTemplate)
            new SqlStatementTemplate(conn) {
                protected String getSql() {
                    return
                          " SELECT" + FIELDS
                        + " FROM"
                        + "     storage_pool_template spt"
                        + "    ,dcm_object DcmObject"
                        + " WHERE"
                        + "     spt.id = ?"
                        + "    AND spt.id = DcmObject.id"
                    ;
                }
                protected void bindParams(PreparedStatement stmt) throws SQLException {
                    stmt.setInt(1, id);
                }
                protected Object getValueObject(ResultSet rset) throws SQLException {
                    return newStoragePoolTemplate(conn, rset);
                }
            }.selectOne(forUpdate);
    }

    /**
     * Public lookup by id; it passes false for forUpdate.
     */
    public StoragePoolTemplate findByPrimaryKey(final Connection conn, final int id) throws SQLException {
        return findByPrimaryKey(conn, false, id);
    }

    /**
     * Filters on the common dcm_object name, so a name shared with other dcm_object rows matches
     * only those that also have a storage_pool_template row. It returns a Collection through
     * select.
     */
    private Collection findByName(final Connection conn, final boolean forUpdate, final String name) throws SQLException {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return
                      " SELECT" + FIELDS
                    + " FROM"
                    + "     storage_pool_template spt"
                    + "    ,dcm_object DcmObject"
                    + " WHERE"
                    + "     DcmObject.name = ?"
                    + "    AND spt.id = DcmObject.id"
                ;
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setString(1, name);
            }
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newStoragePoolTemplate(conn, rset);
            }
        }.select(forUpdate);
    }

    public Collection findByName(final Connection conn, final String name) throws SQLException {
        return findByName(conn, false, name);
    }

    /**
     * Matches on the template's own pool_name, not the dcm_object name, and returns a Collection,
     * so several templates can match one pool name.
     */
    private Collection findByPoolName(final Connection conn, final boolean forUpdate, final String poolName) throws SQLException {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return
                      " SELECT" + FIELDS
                    + " FROM"
                    + "     storage_pool_template spt"
                    + "    ,dcm_object DcmObject"
                    + " WHERE"
                    + "     spt.pool_name = ?"
                    + "    AND spt.id = DcmObject.id"
                ;
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setString(1, poolName);
            }
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newStoragePoolTemplate(conn, rset);
            }
        }.select(forUpdate);
    }

    public Collection findByPoolName(final Connection conn, final String poolName) throws SQLException {
        return findByPoolName(conn, false, poolName);
    }

    /**
     * Returns all templates present in both tables, sorted by the dcm_object name; bindParams is
     * empty because there are no placeholders.
     */
    private Collection findAll(final Connection conn, final boolean forUpdate) throws SQLException {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return
                      " SELECT" + FIELDS
                    + " FROM"
                    + "     storage_pool_template spt"
                    + "    ,dcm_object DcmObject"
                    + " WHERE"
                    + "     spt.id = DcmObject.id"
                    + " ORDER BY DcmObject.name"
                ;
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
            }
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newStoragePoolTemplate(conn, rset);
            }
        }.select(forUpdate);
    }

    public Collection findAll(final Connection conn) throws SQLException {
        return findAll(conn, false);
    }

}
