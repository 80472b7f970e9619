package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.ServerTemplate;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Data access for ServerTemplate rows. findByPrimaryKey has two overloads. The one with the
 * boolean lets the caller limit the search to managed objects, and the other takes only the id.
 * All methods use the Connection supplied by the caller and let SQLException propagate to it.
 */
public interface ServerTemplateDAO    
{    
    /**
     * Create new server template
     * 
     * @param connection
     * @param serverTemplate
     * @throws SQLException
     */
    int insert(Connection connection, ServerTemplate serverTemplate) throws SQLException;
    
    /**
     * Update server template
     * @param connection
     * @param serverTemplate
     * @throws SQLException
     */
    void update(Connection connection, ServerTemplate serverTemplate) throws SQLException;
    
    /**
     * Delete server template
     * @param connection
     * @param id
     * @throws SQLException
     */
    void delete(Connection connection, int id) throws SQLException;
    
    /**
     * Returns server template with given id
     * 
     * @param connection
     * @param onlyManagedObjects
     * @param id
     * @return ServerTemplate with given id
     * @throws SQLException
     */
    ServerTemplate findByPrimaryKey(Connection connection, boolean onlyManagedObjects, int id) throws SQLException;
        
    /**
     * Returns server template with given id
     * 
     * @param connection
     * @param id
     * @return ServerTemplate with given id
     * @throws SQLException
     */
    ServerTemplate findByPrimaryKey(Connection connection, int id) throws SQLException;
        
    /**
     * Returns all server templates
     * 
     * @param connection
     * @return Collection of all server templates
     * @throws SQLException
     */
    Collection findAll(Connection connection) throws SQLException;
    
    /**
     * Returns server templates by owner
     * 
     * @param connection
     * @param ownerId
     * @return Collection of server templates
     * @throws SQLException
     */
    Collection findByOwnerId(Connection connection, int ownerId) throws SQLException;

}
