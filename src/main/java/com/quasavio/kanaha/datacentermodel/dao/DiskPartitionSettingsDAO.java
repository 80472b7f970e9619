/*
 * Declares the persistence contract for DiskPartitionSettings records: create, update and delete
 * by int key, plus lookups by the physical or logical volume settings IDs they reference, each on
 * a caller-supplied Connection.
 */
package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.DiskPartitionSettings;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

public interface DiskPartitionSettingsDAO {

    public int insert(Connection conn, DiskPartitionSettings value)
        throws SQLException;
    public void update(Connection conn, DiskPartitionSettings value)
        throws SQLException;
    public void delete(Connection conn, int diskPartitionSettingsId)
        throws SQLException;
    public DiskPartitionSettings findByPrimaryKey(Connection conn, int diskPartitionSettingsId)
        throws SQLException;
    public Collection findByPhysicalVolumeSettings(Connection conn, int byPhysicalVolumeSettingsId)
        throws SQLException;
    /**
     * The logical volume settings ID is an Integer while the physical one is an int, so only this
     * finder admits null in its signature.
     */
    public Collection findByLogicalVolumeSettings(Connection conn, Integer byLogicalVolumeSettingsId)
        throws SQLException;
    public Collection findAll(Connection conn)
        throws SQLException;
}
