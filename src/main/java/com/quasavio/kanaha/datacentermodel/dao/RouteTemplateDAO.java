package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.RouteTemplate;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Interface with methods to perform searches and
 *  basic operations with the RouteTemplate object.
 * DAO = Data Access Object
 */
public interface RouteTemplateDAO {
    /**
     * Insert Object into database.
     * 
     * @param connection is an object representing a connection to a database
     * @param routerTemplate 
     * @return returns primary key of the newly inserted object
     * @throws SQLException
     */
    public int insert(Connection connection,
            RouteTemplate routerTemplate) throws SQLException;

    /**
     * Update Object into database.
     * 
     * @param connection is an object representing a connection to a database
     * @param routerTemplate 
     * @throws SQLException
     */
    public void update(Connection connection,
            RouteTemplate routerTemplate) throws SQLException;

    /**
     * Delete Object from database
     * 
     * @param connection is an object representing a connection to a database
     * @param id is the id of object to delete
     * @throws SQLException
     */
    public void delete(Connection connection, int id) throws SQLException;

    /**
     * Retrieve Object from database
     * 
     * @param connection is an object representing a connection to a database
     * @param id is the id of object to retrieve
     * @return Object with the specified id from the database
     * @throws SQLException
     */
    public RouteTemplate findByPrimaryKey(Connection connection, int id)
            throws SQLException;

    /**
     * Find Objects for Subnet ID
     * 
     * @param connection is an object representing a connection to a database
     * @param id is the subnet id
     * @return Collection of objects with the specified subnet id from the database
     * @throws SQLException
     */
    public Collection findBySubnetId(Connection connection, int id)
            throws SQLException;
    
    /**
     * Find Objects for Server Template ID
     * 
     * @param connection is an object representing a connection to a database
     * @param id is the server template id
     * @return Collection of objects with the specified server template id from the database
     * @throws SQLException
     */
    public Collection findByServerTemplateId(Connection connection, int id)
            throws SQLException;


    /**
     * Find all
     * 
     * @param connection is an object representing a connection to a database
     * @return Collection of all RouteTemplate objects in the database
     * @throws SQLException
     */
    public Collection findAll(Connection connection) throws SQLException;
}
