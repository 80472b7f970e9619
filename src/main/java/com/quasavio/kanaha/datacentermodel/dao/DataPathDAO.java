/*
 * Declares the persistence contract for DataPath records. They are reached either by their own int
 * key or through the servers, storage volumes, ports and zones they refer to. Every call runs on a
 * caller-supplied Connection and may throw SQLException.
 */
package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.DataPath;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

public interface DataPathDAO {

    public int insert(Connection conn, DataPath value)
        throws SQLException;
    public void update(Connection conn, DataPath value)
        throws SQLException;
    public void delete(Connection conn, int dataPathId)
        throws SQLException;
    public DataPath findByPrimaryKey(Connection conn, int dataPathId)
        throws SQLException;
    /**
     * Lookups that can match several data paths return a raw Collection, while the two
     * combined-key lookups below return a single DataPath.
     */
    public Collection findByServerId(Connection conn, int serverId)
        throws SQLException;
    public Collection findByStorageVolumeId(Connection conn, int storageVolumeId)
        throws SQLException;
    public Collection findByServerAndStorageVolumeId(Connection conn, int serverId, int storageVolumeId)
        throws SQLException;
    /**
     * Port, LUN and zone identifiers are Integer rather than int, so these signatures admit null
     * for them.
     */
    public DataPath findByServerAndHostLunId(Connection conn, int serverId, Integer hostLunId)
        throws SQLException;
    public DataPath findByStorageVolumeAndHbaPortAndFaPortId(Connection conn, int storageVolumeId, Integer hbaPortId, Integer faPortId)
        throws SQLException;
    public Collection findByhbaPortId(Connection conn, Integer hbaPortId)
        throws SQLException;
    public Collection findByFaPortId(Connection conn, Integer faPortId)
        throws SQLException;
    public Collection findByZoneId(Connection conn, Integer ZoneId)
        throws SQLException;
    public Collection findAll(Connection conn)
        throws SQLException;
}
