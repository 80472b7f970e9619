package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.ResourceAllocation;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Data access for ResourceAllocation rows. There is no findAll: lookups go by primary key, by
 * server id, or by resource type id plus server id. In findByResourceTypeAndServerId both ids are
 * plain int, with the resource type first and the server id second. Swapping them still compiles.
 */
public interface ResourceAllocationDAO    
{    
    /**
     * Create new ResourceAllocation
     * 
     * @param connection
     * @param resourceAllocation
     * @throws SQLException
     */
    int insert(Connection connection, ResourceAllocation resourceAllocation) throws SQLException;
    
    /**
     * @param connection
     * @param resourceAllocation
     * @throws SQLException
     */
    void update(Connection connection, ResourceAllocation resourceAllocation) throws SQLException;
    
    /**
     * @param connection
     * @param id
     * @throws SQLException
     */
    void delete(Connection connection, int id) throws SQLException;
    
    /**
     * 
     * @param connection
     * @param id
     * @return
     * @throws SQLException
     */
    ResourceAllocation findByPrimaryKey(Connection connection, int id) throws SQLException;
    
    /**
     * @param connection
     * @param id the server id
     * @return
     * @throws SQLException
     */
    Collection findByServerId(Connection connection, int id) throws SQLException;
        
    /**
     * @param connection
     * @param resourceTypeid
     * @param id the server id
     * @return
     * @throws SQLException
     */
    Collection findByResourceTypeAndServerId(Connection connection, int resourceTypeid ,int id)throws SQLException;

}
