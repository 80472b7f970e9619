/*
 * Stores VolumeContainerSettings objects in two tables, dcm_object and volume_container_settings,
 * whose rows share one id, and calls CMDBHelper before each insert, update or delete. Every
 * statement is an anonymous SqlStatementTemplate that supplies its SQL, binds its parameters and,
 * for reads, turns each row into an object through newVolumeContainerSettings. Writes share
 * bindDcmObject and bindVcs, so one parameter layout serves both the INSERT and the UPDATE of each
 * table. Reads join a third table, storage_manager_template, to fill the volume manager name. Each
 * public finder passes forUpdate as false to a private variant.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.CMDBHelper;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.VolumeContainerSettings;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Oracle-backed implementation of the datacenter-model DAO interface of the same simple name,
 * hence the fully qualified name in the implements clause.
 */
public class VolumeContainerSettingsDAO implements com.quasavio.kanaha.datacentermodel.dao.VolumeContainerSettingsDAO {

    /**
     * Column order here fixes the indexes read in newVolumeContainerSettings, 1 to 15, so a column
     * added or moved must be matched there. For example, vcs.id is column 7 and DcmObject.type_id
     * is column 8.
     */
    protected static final String FIELDS = " DcmObject.name "
        + ",DcmObject.device_model_id "
        + ",DcmObject.physical_container_id "
        + ",DcmObject.locale "
        + ",DcmObject.cmdb_me_guid "
        + ",DcmObject.cmdb_cls_guid "
        + ",vcs.id "
        + ",DcmObject.type_id "
        + ",vcs.physical_partition_size " + ",vcs.options " + ",vcs.policy_settings_id "
        + ",mgrtemplate.manager_name " + ",vcs.system_id " + ",vcs.storage_manager_template_id " + ",DcmObject.locked_until";

    /**
     * Builds one object from the current row of a result set whose columns follow FIELDS; the
     * caller positions the cursor, and this method only reads from it.
     */
    protected VolumeContainerSettings newVolumeContainerSettings(final Connection conn, final ResultSet rset)
        throws SQLException {
        final VolumeContainerSettings newObject = new VolumeContainerSettings();

        newObject.setName(rset.getString(1));
        // Nullable numeric columns go through the SqlStatementTemplate getters, which return boxed
        // values, while the id at column 7 is read as a primitive int.
        newObject.setDeviceModelId(SqlStatementTemplate.getInteger(rset, 2));
        newObject.setPhysicalContainerId(SqlStatementTemplate.getInteger(rset, 3));
        newObject.setLocale(rset.getString(4));
        newObject.setGuid(SqlStatementTemplate.getGuid(rset, 5));
        newObject.setCmdbObjectType(SqlStatementTemplate.getClassType(rset, 6));
        newObject.setId(rset.getInt(7));
        // The stored type_id number is mapped back to a DcmObjectType instance, the reverse of
        // getObjectType().getId() in bindDcmObject.
        newObject.setObjectType(DcmObjectType.getDcmObjectType(rset.getInt(8)));
        newObject.setPhysicalPartitionSize(SqlStatementTemplate.getLong(rset, 9));
        newObject.setOptions(rset.getString(10));
        newObject.setPolicySettingsId(SqlStatementTemplate.getInteger(rset, 11));
        // Column 12 comes from the joined storage_manager_template row, not from
        // volume_container_settings, so this value is never written back by insert or update.
        newObject.setVolumeManagerName(rset.getString(12));
        newObject.setSystemId(SqlStatementTemplate.getInteger(rset, 13));
        newObject.setStorageManagerTemplateId(SqlStatementTemplate.getInteger(rset, 14));
        newObject.setLockedUntil(SqlStatementTemplate.getLong(rset, 15));

        return newObject;
    }

    /**
     * Parameter positions 1 to 5 match the column order of both the INSERT and the UPDATE SET list
     * for volume_container_settings, and the id is bound last at 6. It fills the final VALUES slot
     * in the insert and the WHERE id = ? in the update, so one binder fits both statements.
     */
    protected void bindVcs(final PreparedStatement stmt, final int id, final VolumeContainerSettings value)
        throws SQLException {
        SqlStatementTemplate.setLong(stmt, 1, value.getPhysicalPartitionSize());
        stmt.setString(2, value.getOptions());
        SqlStatementTemplate.setInteger(stmt, 3, value.getPolicySettingsId());
        SqlStatementTemplate.setInteger(stmt, 4, value.getSystemId());
        SqlStatementTemplate.setInteger(stmt, 5, value.getStorageManagerTemplateId());
        stmt.setInt(6, id);
    }

    /**
     * Binds the nine dcm_object parameters in the shared order: name, locked_until,
     * device_model_id, physical_container_id, locale, the two CMDB guid columns and type_id. The
     * id goes at 9, where both the INSERT and the UPDATE statements expect it.
     */
    protected void bindDcmObject(final PreparedStatement stmt, final int id, final VolumeContainerSettings value)
        throws SQLException {
        stmt.setString(1, value.getName());
        SqlStatementTemplate.setLong(stmt, 2, value.getLockedUntil());
        SqlStatementTemplate.setInteger(stmt, 3, value.getDeviceModelId());
        SqlStatementTemplate.setInteger(stmt, 4, value.getPhysicalContainerId());
        stmt.setString(5, value.getLocale());
        SqlStatementTemplate.setGuid(stmt, 6, value.getGuid());
        SqlStatementTemplate.setClassType(stmt, 7, value.getCmdbObjectType());
        // getObjectType() must be non-null here, because its id is read directly.
        stmt.setInt(8, value.getObjectType().getId());
        stmt.setInt(9, id);
    }

    /**
     * Writes one object as a CMDB entry, a dcm_object row and a volume_container_settings row, all
     * under the same id, and returns that id.
     */
    public int insert(final Connection conn, final VolumeContainerSettings value) throws SQLException {
        // A non-negative id on the value is kept as it is, so 0 or 42 are used directly, while -1
        // draws the next number from the sq_object_id sequence. The same id is then bound into
        // every statement below.
        final int id = value.getId() >= 0 ? value.getId() : DatabaseHelper.getNextId(conn, "sq_object_id");

        // The CMDB step runs before either table insert, so a failure there stops the method
        // before any row is written.
        CMDBHelper.insert(conn, value, id);

        // The dcm_object row is inserted first. The finders join vcs.id = DcmObject.id, so an
        // object is only found once both rows exist with the same id.
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " INSERT INTO dcm_object (" + "    name,"
                    + "    locked_until,"
                    + "    device_model_id,"
                    + "    physical_container_id,"
                    + "    locale,"
                    + "    cmdb_me_guid,"
                    + "    cmdb_cls_guid,"
                    + "    type_id,"
                    + "    id " + ") VALUES ("
                    + " ?, ?, ?, ?, ?, ?, ?, ?, ? "
                    + ")";
            }

            protected void bindParams(final PreparedStatement stmt) throws SQLException {
                bindDcmObject(stmt, id, value);
            }
        }.update();

        
        // The second insert reuses the id fixed above, which keeps the two rows joinable.
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " INSERT INTO volume_container_settings ("
                    + "    physical_partition_size,"
                    + "    options,"
                    + "    policy_settings_id,"
                    + "    system_id,"
                    + "    storage_manager_template_id,"
                    + "    id " + ") VALUES ("
                    + " ?, ?, ?, ?, ?, ? " + ")";
            }

            protected void bindParams(final PreparedStatement stmt) throws SQLException {
                bindVcs(stmt, id, value);
            }
        }.update();

        // The caller should use this return value, since the method itself never assigns the
        // chosen id to value.
        return id;
    }

    /**
     * Updates the CMDB entry and then both table rows, matching each by value.getId(), so the
     * value must carry the id of an existing object.
     */
    public void update(final Connection conn, final VolumeContainerSettings value) throws SQLException {
        CMDBHelper.update(conn, value);

        // Only the volume_container_settings columns bound by bindVcs change here. The manager
        // name read at column 12 is not stored on this table and is left untouched.
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " UPDATE volume_container_settings SET" + "    physical_partition_size = ?,"
                    + "    options = ?,"
                    + "    policy_settings_id = ?,"
                    + "    system_id = ?,"
                    + "    storage_manager_template_id = ?" + " WHERE "
                    + "    id = ?";
            }

            protected void bindParams(final PreparedStatement stmt) throws SQLException {
                bindVcs(stmt, value.getId(), value);
            }
        }.update();

        
        // The dcm_object row is updated second with the shared binder; type_id is rewritten from
        // the object's current DcmObjectType.
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " UPDATE dcm_object SET" + "    name = ?,"
                    + "    locked_until = ?,"
                    + "    device_model_id = ?,"
                    + "    physical_container_id = ?,"
                    + "    locale = ?,"
                    + "    cmdb_me_guid = ?,"
                    + "    cmdb_cls_guid = ?,"
                    + "    type_id = ?" + " WHERE "
                    + "    id = ?";
            }

            protected void bindParams(final PreparedStatement stmt) throws SQLException {
                bindDcmObject(stmt, value.getId(), value);
            }
        }.update();
    }

    /**
     * Removes the object by id in the reverse order of insert: CMDB entry first, then the
     * volume_container_settings row, then the dcm_object row.
     */
    public void delete(final Connection conn, final int id) throws SQLException {
        CMDBHelper.delete(conn, id);

        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " DELETE FROM volume_container_settings WHERE" + "    id = ?";
            }

            protected void bindParams(final PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, id);
            }
        }.update();

        
        // The dcm_object row is deleted last, after the row that joins to it by the same id is
        // gone.
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " DELETE FROM dcm_object WHERE" + "    id = ?";
            }

            protected void bindParams(final PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, id);
            }
        }.update();
    }

    /**
     * Loads at most one object by id through selectOne, passing forUpdate on to the template.
     */
    private VolumeContainerSettings findByPrimaryKey(final Connection conn, final boolean forUpdate, final int id)
        throws SQLException {
        return (VolumeContainerSettings)new SqlStatementTemplate(conn) {
            protected String getSql() {
                // All three tables are inner-joined, so a settings row whose
                // storage_manager_template_id has no matching template row is not returned, even
                // when its id exists.
                return " SELECT" + FIELDS + " FROM"
                    + "    volume_container_settings vcs"
                    + "    ,storage_manager_template mgrtemplate"
                    + "    ,dcm_object DcmObject" + " WHERE"
                    + "    vcs.id = ?"
                    + "    AND vcs.storage_manager_template_id = mgrtemplate.id"
                    + "    AND vcs.id = DcmObject.id";
            }

            protected void bindParams(final PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, id);
            }

            protected Object getValueObject(final ResultSet rset) throws SQLException {
                return newVolumeContainerSettings(conn, rset);
            }
        }.selectOne(forUpdate);
    }

    /**
     * Public read without the forUpdate flag.
     */
    public VolumeContainerSettings findByPrimaryKey(final Connection conn, final int id) throws SQLException {
        return findByPrimaryKey(conn, false, id);
    }

    /**
     * Returns a collection because the query matches on dcm_object.name alone, so several objects
     * can share a name.
     */
    private java.util.Collection findByName(final Connection conn, final boolean forUpdate, final String name)
        throws SQLException {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT" + FIELDS + " FROM"
                    + "    volume_container_settings vcs"
                    + "    ,storage_manager_template mgrtemplate"
                    + "    ,dcm_object DcmObject" + " WHERE"
                    + "    DcmObject.name = ?"
                    + "    AND vcs.storage_manager_template_id = mgrtemplate.id"
                    + "    AND vcs.id = DcmObject.id";
            }

            protected void bindParams(final PreparedStatement stmt) throws SQLException {
                stmt.setString(1, name);
            }

            protected Object getValueObject(final ResultSet rset) throws SQLException {
                return newVolumeContainerSettings(conn, rset);
            }
        }.select(forUpdate);
    }

    /**
     * Public read without the forUpdate flag.
     */
    public java.util.Collection findByName(final Connection conn, final String name) throws SQLException {
        return findByName(conn, false, name);
    }

    /**
     * Finds every settings row for one system id, with the same three-table join as the other
     * finders.
     */
    private java.util.Collection findBySystemId(final Connection conn, final boolean forUpdate,
        final Integer systemId) throws SQLException {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT" + FIELDS + " FROM"
                    + "    volume_container_settings vcs"
                    + "    ,storage_manager_template mgrtemplate"
                    + "    ,dcm_object DcmObject" + " WHERE"
                    + "    vcs.system_id = ?"
                    + "    AND vcs.storage_manager_template_id = mgrtemplate.id"
                    + "    AND vcs.id = DcmObject.id ORDER BY" + " DcmObject.name";
            }

            protected void bindParams(final PreparedStatement stmt) throws SQLException {
                // The boxed Integer is bound through SqlStatementTemplate.setInteger, as in
                // bindVcs, rather than with stmt.setInt.
                SqlStatementTemplate.setInteger(stmt, 1, systemId);
            }

            protected Object getValueObject(final ResultSet rset) throws SQLException {
                return newVolumeContainerSettings(conn, rset);
            }
        }.select(forUpdate);
    }

    /**
     * Public read without the forUpdate flag.
     */
    public java.util.Collection findBySystemId(final Connection conn, final Integer systemId) throws SQLException {
        return findBySystemId(conn, false, systemId);
    }

    /**
     * Matches on exact partition size. The query has no ORDER BY, so the order of the returned
     * collection is not fixed.
     */
    private java.util.Collection findByPhysicalPartitionSize(final Connection conn, final boolean forUpdate,
        final Long physicalPartitionSize) throws SQLException {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT" + FIELDS + " FROM"
                    + "    volume_container_settings vcs"
                    + "    ,storage_manager_template mgrtemplate"
                    + "    ,dcm_object DcmObject" + " WHERE"
                    + "    vcs.physical_partition_size = ?"
                    + "    AND vcs.storage_manager_template_id = mgrtemplate.id"
                    + "    AND vcs.id = DcmObject.id";
            }

            protected void bindParams(final PreparedStatement stmt) throws SQLException {
                SqlStatementTemplate.setLong(stmt, 1, physicalPartitionSize);
            }

            protected Object getValueObject(final ResultSet rset) throws SQLException {
                return newVolumeContainerSettings(conn, rset);
            }
        }.select(forUpdate);
    }

    /**
     * Public read without the forUpdate flag.
     */
    public java.util.Collection findByPhysicalPartitionSize(final Connection conn, final Long physicalPartitionSize)
        throws SQLException {
        return findByPhysicalPartitionSize(conn, false, physicalPartitionSize);
    }

    /**
     * Looks up a single object by name, volume manager name and system id through selectOne.
     */
    private VolumeContainerSettings findByNameAndVolumeManagerNameAndSystemId(final Connection conn,
        final boolean forUpdate,
        final String name, final String volumeManagerName, final Integer systemId) throws SQLException {
        return (VolumeContainerSettings)new SqlStatementTemplate(conn) {
            protected String getSql() {
                // The manager name is matched on the joined storage_manager_template row, found
                // through vcs.storage_manager_template_id, not on a column of the settings table.
                return " SELECT" + FIELDS + " FROM"
                    + "    volume_container_settings vcs"
                    + "    ,storage_manager_template mgrtemplate"
                    + "    ,dcm_object DcmObject" + " WHERE"
                    + "    DcmObject.name = ?"
                    + "    AND mgrtemplate.manager_name = ?"
                    + "    AND vcs.system_id = ?"
                    + "    AND vcs.storage_manager_template_id = mgrtemplate.id"
                    + "    AND vcs.id = DcmObject.id";
            }

            // The three binds follow the order of the placeholders: name, manager name, then
            // system id.
            protected void bindParams(final PreparedStatement stmt) throws SQLException {
                stmt.setString(1, name);
                stmt.setString(2, volumeManagerName);
                SqlStatementTemplate.setInteger(stmt, 3, systemId);
            }

            protected Object getValueObject(final ResultSet rset) throws SQLException {
                return newVolumeContainerSettings(conn, rset);
            }
        }.selectOne(forUpdate);
    }

    /**
     * Public read without the forUpdate flag.
     */
    public VolumeContainerSettings findByNameAndVolumeManagerNameAndSystemId(final Connection conn,
        final String name, final String volumeManagerName, final Integer systemId) throws SQLException {
        return findByNameAndVolumeManagerNameAndSystemId(conn, false, name, volumeManagerName, systemId);
    }

    /**
     * Lists every settings row that has both a matching dcm_object row and a matching template
     * row, sorted by name.
     */
    private java.util.Collection findAll(final Connection conn, final boolean forUpdate) throws SQLException {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT" + FIELDS + " FROM"
                    + "    volume_container_settings vcs"
                    + "    ,storage_manager_template mgrtemplate"
                    + "    ,dcm_object DcmObject" + " WHERE"
                    + "    vcs.storage_manager_template_id = mgrtemplate.id"
                    + "    AND vcs.id = DcmObject.id ORDER BY" + " DcmObject.name";
            }

            // The query has no placeholders, so there is nothing to bind.
            protected void bindParams(final PreparedStatement stmt) throws SQLException {
            }

            protected Object getValueObject(final ResultSet rset) throws SQLException {
                return newVolumeContainerSettings(conn, rset);
            }
        }.select(forUpdate);
    }

    /**
     * Public read without the forUpdate flag.
     */
    public java.util.Collection findAll(final Connection conn) throws SQLException {
        return findAll(conn, false);
    }
}
