/*
 * Declares insert, update, delete and lookups for Discovery records by int key, by name or through
 * findByDiscoveryId, each on a caller-supplied Connection.
 */
package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.Discovery;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

public interface DiscoveryDAO {

    public int insert(Connection conn, Discovery value)
        throws SQLException;
    public void update(Connection conn, Discovery value)
        throws SQLException;
    public void delete(Connection conn, int discoveryId)
        throws SQLException;
    public Discovery findByPrimaryKey(Connection conn, int discoveryId)
        throws SQLException;
    public Discovery findByDiscoveryId(Connection conn, int conductorId)
        throws SQLException;
    /**
     * Looks up by a String name and returns a single Discovery, not a Collection.
     */
    public Discovery findByName(Connection conn, String name)
        throws SQLException;
    public Collection findAll(Connection conn)
        throws SQLException;
}
