/*
 * Maps rows of the disk_partition_settings table to DiskPartitionSettings objects and back. Each
 * method builds an anonymous SqlStatementTemplate subclass that supplies the SQL text, binds its
 * parameters and, for queries, turns a result row into an object. Every query selects the FIELDS
 * column list, so newDiskPartitionSettings can read columns by position. insert and update share
 * bindDps because both statements put the seven data columns first and the id last. The public
 * finders delegate to private versions with forUpdate set to false.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.DiskPartitionSettings;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class DiskPartitionSettingsDAO implements com.quasavio.kanaha.datacentermodel.dao.DiskPartitionSettingsDAO {
    /**
     * This column order is the contract with newDiskPartitionSettings, which reads by index 1 to
     * 8. Adding or moving a column means changing both, because every SELECT in this class reuses
     * this list.
     */
    protected static final String FIELDS = " dps.id "
            +",dps.primary "
            +",dps.bootable "
            +",dps.os_partition "
            +",dps.partition_size "
            +",dps.logical_volume_settings_id "
            +",dps.physical_volume_settings_id "
            +",dps.policy_settings_id"
            ;
    
    /**
     * Reads the eight FIELDS columns with a running index, so column 1 is the id and column 8 the
     * policy settings id. The logical volume and policy ids go through the template's Integer
     * helper. The physical volume id uses plain getInt, which JDBC turns into 0 for SQL NULL.
     * bindDps mirrors the same split on write.
     */
    protected DiskPartitionSettings newDiskPartitionSettings(Connection conn, ResultSet rset) throws SQLException {
        DiskPartitionSettings newObject = new DiskPartitionSettings();
        int i = 1;
        newObject.setId(rset.getInt(i++));
        newObject.setPrimary(SqlStatementTemplate.getBoolean(rset, i++));
        newObject.setBootable(SqlStatementTemplate.getBoolean(rset, i++));
        newObject.setOsPartition(SqlStatementTemplate.getBoolean(rset, i++));
        newObject.setPartitionSize(rset.getLong(i++));
        newObject.setLogicalVolumeSettingsId(SqlStatementTemplate.getInteger(rset, i++));
        newObject.setPhysicalVolumeSettingsId(rset.getInt(i++));
        newObject.setPolicySettingsId(SqlStatementTemplate.getInteger(rset, i++));
        return newObject;
    }
    
    /**
     * Binds parameters 1 to 7 to the data columns and parameter 8 to id. This matches both the
     * INSERT column list and the UPDATE SET list followed by WHERE id, so reordering either
     * statement requires reordering these calls. The id is passed separately so insert can bind a
     * freshly drawn id instead of the one held in value.
     */
    protected void bindDps(PreparedStatement stmt, int id, final DiskPartitionSettings value)
            throws SQLException {
        int i = 1;
        SqlStatementTemplate.setBoolean(stmt, i++, value.isPrimary());
        SqlStatementTemplate.setBoolean(stmt, i++, value.isBootable());
        SqlStatementTemplate.setBoolean(stmt, i++, value.isOsPartition());
        stmt.setLong(i++, value.getPartitionSize());
        SqlStatementTemplate.setInteger(stmt, i++, value.getLogicalVolumeSettingsId());
        stmt.setInt(i++, value.getPhysicalVolumeSettingsId());
        SqlStatementTemplate.setInteger(stmt, i++, value.getPolicySettingsId());
        stmt.setInt(i++, id);
    }
    
    /**
     * Keeps the caller's id when it is zero or more and otherwise draws the next value from the
     * sq_storage_settings sequence. For example, an id of -1 triggers a fetch, while 0 is stored
     * as is. The id actually written is returned and value is not updated with it, so callers that
     * passed a negative id must use the return value.
     */
    public int insert(Connection conn, final DiskPartitionSettings value) throws SQLException {
        final int id = value.getId() >= 0 ?
                value.getId() : DatabaseHelper.getNextId(conn, "sq_storage_settings");
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " INSERT INTO disk_partition_settings ("
                        +"    primary,"
                        +"    bootable,"
                        +"    os_partition,"
                        +"    partition_size,"
                        +"    logical_volume_settings_id,"
                        +"    physical_volume_settings_id,"
                        +"    policy_settings_id,"
                        +"    id ) VALUES ( ?, ?, ?, ?, ?, ?, ?, ? )"
                        ;
            }
            
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindDps(stmt, id, value);
            }
        }.update();
        return id;
    }

    /**
     * The id held in value selects the row through the last parameter, and all seven data columns
     * are overwritten from value in the same pass.
     */
    public void update(Connection conn, final DiskPartitionSettings value) throws SQLException {
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " UPDATE disk_partition_settings SET"
                        +"    primary = ?,"
                        +"    bootable = ?,"
                        +"    os_partition = ?,"
                        +"    partition_size = ?,"
                        +"    logical_volume_settings_id = ?,"
                        +"    physical_volume_settings_id = ?,"
                        +"    policy_settings_id = ? WHERE "
                        +"    id = ?"
                        ;
            }
            
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindDps(stmt, value.getId(), value);
            }
        }.update();
    }

    /**
     * Removes the row by id only; nothing here touches the related logical volume, physical volume
     * or policy rows.
     */
    public void delete(Connection conn, final int id) throws SQLException {
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " DELETE FROM disk_partition_settings WHERE"
                        +"    id = ?"
                        ;
            }
            
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, id);
            }
        }.update();
    }

    /**
     * selectOne maps the matching row through newDiskPartitionSettings, and forUpdate is handed to
     * the template as is. Since id is the key, at most one row can match.
     */
    private DiskPartitionSettings findByPrimaryKey(Connection conn, boolean forUpdate, final int id)
            throws SQLException {
        return (DiskPartitionSettings)new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT"
                        +FIELDS
                        +" FROM"
                        +"    disk_partition_settings dps"
                        +" WHERE"
                        +"    dps.id = ?"
                        ;
            }
            
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, id);
            }
            
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newDiskPartitionSettings(conn, rset);
            }
        }.selectOne(forUpdate);
    }

    /**
     * Always passes false for forUpdate; the locking variant is reachable only inside this class.
     */
    public DiskPartitionSettings findByPrimaryKey(Connection conn, final int id) throws SQLException {
        return findByPrimaryKey(conn, false, id);
    }

    /**
     * Returns every partition setting that points at the given physical volume settings id. The
     * query has no ORDER BY, so no order is set.
     */
    private Collection findByPhysicalVolumeSettings(Connection conn, boolean forUpdate,
            final int physicalVolumeSettingsId) throws SQLException {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT"
                        +FIELDS
                        +" FROM"
                        +"    disk_partition_settings dps"
                        +" WHERE"
                        +"    dps.physical_volume_settings_id = ?"
                        ;
            }
            
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, physicalVolumeSettingsId);
            }
            
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newDiskPartitionSettings(conn, rset);
            }
        }.select(forUpdate);
    }

    public Collection findByPhysicalVolumeSettings(Connection conn,
            final int physicalVolumeSettingsId) throws SQLException {
        return findByPhysicalVolumeSettings(conn, false, physicalVolumeSettingsId);
    }

    /**
     * Joins physical_volume_settings only to sort the result by disk name, and FIELDS still names
     * only dps columns, so the row mapper works unchanged. Because this is an inner join, a
     * partition whose physical_volume_settings_id matches no pvs row is left out of the result.
     */
    private Collection findByLogicalVolumeSettings(Connection conn, boolean forUpdate,
            final Integer logicalVolumeSettingsId) throws SQLException {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT"
                        +FIELDS
                        +" FROM"
                        +"    disk_partition_settings dps"
                        +"    ,physical_volume_settings pvs"
                        +" WHERE"
                        +"    dps.logical_volume_settings_id = ?"
                        +"    AND dps.physical_volume_settings_id = pvs.id"
                        +" ORDER BY pvs.diskname"
                        ;
            }
            
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                // The id arrives as an Integer, so it is bound through the template's Integer
                // helper rather than setInt.
                SqlStatementTemplate.setInteger(stmt, 1, logicalVolumeSettingsId);
            }
            
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newDiskPartitionSettings(conn, rset);
            }
        }.select(forUpdate);
    }

    public Collection findByLogicalVolumeSettings(Connection conn,
            final Integer logicalVolumeSettingsId) throws SQLException {
        return findByLogicalVolumeSettings(conn, false, logicalVolumeSettingsId);
    }

    private Collection findAll(Connection conn, boolean forUpdate) throws SQLException {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT"
                        +FIELDS
                        +" FROM"
                        +"    disk_partition_settings dps"
                        ;
            }
            
            // The query has no placeholders, so there is nothing to bind.
            protected void bindParams(PreparedStatement stmt) throws SQLException {
            }
            
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newDiskPartitionSettings(conn, rset);
            }
        }.select(forUpdate);
    }
    
    public Collection findAll(Connection conn) throws SQLException {
        return findAll(conn, false);
    }

}
