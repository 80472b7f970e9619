package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.Resource;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Data access for Resource rows grouped under a system id. Each finder adds one more filter to the
 * last: system id, then the managed flag, resource type and group name. Every combination is a
 * separate method, all using the caller's Connection.
 */
public interface ResourceDAO    
{    
    /**
     * Create new Resource in ControlPoint
     * 
     * @param connection
     * @param resource
     * @throws SQLException
     */
    int insert(Connection connection, Resource resource) throws SQLException;
    
    /**
     * @param connection
     * @param resource
     * @throws SQLException
     */
    void update(Connection connection, Resource resource) throws SQLException;
    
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
    Resource findByPrimaryKey(Connection connection, int id) throws SQLException;
    
    /**
     * @param connection
     * @param systemId
     * @return
     * @throws SQLException
     */
    Collection findBySystemId(Connection connection, int systemId) throws SQLException;
    
    /**
     * @param connection
     * @param systemId
     * @param name
     * @return
     * @throws SQLException
     */
    Resource findBySystemIdAndName(Connection connection, int systemId, String name) throws SQLException;
    
    /**
     * @param connection
     * @param isManaged
     * @param systemId
     * @return
     * @throws SQLException
     */
    Collection findByManagedAndSystemId(Connection connection, boolean isManaged, int systemId) throws SQLException;
    
    /**
     * @param connection
     * @param isManaged
     * @param systemId
     * @param groupName
     * @return
     * @throws SQLException
     */
    Collection findByManagedAndSystemIdAndGroupName(Connection connection, boolean isManaged, int systemId, String groupName) throws SQLException;
    
    /**
     * @param connection
     * @param systemId
     * @param resourceTypeId
     * @return
     * @throws SQLException
     */
    Collection findBySystemIdAndResourceType(Connection connection, int systemId, int resourceTypeId) throws SQLException;

   
    
    /**
     * Same as findBySystemIdAndResourceType, with an added filter on the isManaged flag.
     */
    Collection findByManagedAndSystemIdAndResourceType(Connection connection, boolean isManaged, int systemId, int resourceTypeId) throws SQLException;
    
    /**
     * Adds a group name filter to the previous finder. The arguments are flag, system id, resource
     * type id, then the String group name.
     */
    Collection findByManagedAndSystemIdAndResourceTypeAndGroupName(Connection connection, boolean isManaged, int systemId, int resourceTypeId, String groupName)  throws SQLException;

    /**
     * @param connection
     * @return
     * @throws SQLException
     */
    Collection findAll(Connection connection) throws SQLException;

}
