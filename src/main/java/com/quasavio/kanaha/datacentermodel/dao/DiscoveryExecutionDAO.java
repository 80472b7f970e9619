/*
 * Declares the persistence contract for DiscoveryExecution records. Like DiscoveryAssociationDAO,
 * it keys them by a discoveryId and managedSystemId pair, but it adds update so that an existing
 * record can be changed.
 */
package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.DiscoveryExecution;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

public interface DiscoveryExecutionDAO {

    public void insert(Connection conn, DiscoveryExecution value)
        throws SQLException;
    public void update(Connection conn, DiscoveryExecution value)
        throws SQLException;
    public void delete(Connection conn, int discoveryId, int managedSystemId)
        throws SQLException;
    public DiscoveryExecution findByPrimaryKey(Connection conn, int discoveryId, int managedSystemId)
        throws SQLException;
    /**
     * Lookups by either half of the key return a raw Collection, since several records can share
     * one discovery or one managed system.
     */
    public Collection findByManagedSystemId(Connection conn, int managedSystemId)
        throws SQLException;
    public Collection findByDiscoveryId(Connection conn, int discoveryId)
        throws SQLException;
    public DiscoveryExecution findByDiscoveryAndManagedSystemId(Connection conn, int discoveryId, int managedSystemId)
        throws SQLException;
    public Collection findAll(Connection conn)
        throws SQLException;
}
