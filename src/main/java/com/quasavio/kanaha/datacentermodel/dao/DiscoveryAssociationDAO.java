/*
 * Declares the persistence contract for DiscoveryAssociation records, which are identified by a
 * pair of IDs, a discovery and a managed system, rather than by a single key. It has no update
 * method.
 */
package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.DiscoveryAssociation;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

public interface DiscoveryAssociationDAO {

    /**
     * Returns void, so no key is handed back; the later lookups and delete need both discoveryId
     * and managedSystemId.
     */
    public void insert(Connection conn, DiscoveryAssociation value)
        throws SQLException;
    public void delete(Connection conn, int discoveryId, int managedSystemId)
        throws SQLException;
    public DiscoveryAssociation findByPrimaryKey(Connection conn, int discoveryId, int managedSystemId)
        throws SQLException;
    public Collection findByManagedSystemId(Connection conn, int managedSystemId)
        throws SQLException;
    public Collection findByDiscoveryId(Connection conn, int discoveryId)
        throws SQLException;
    public DiscoveryAssociation findByDiscoveryAndManagedSystemId(Connection conn, int discoveryId, int managedSystemId)
        throws SQLException;
    public Collection findAll(Connection conn)
        throws SQLException;
}
