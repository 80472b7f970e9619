package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.NetworkTopologyTemplate;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Interface with methods to perform searches and
 *  basic operations with the NetworkTopologyTemplate object.
 * DAO = Data Access Object
 */
public interface NetworkTopologyTemplateDAO {
    /**
     * Insert Object into database.
     * 
     * @param connection is an object representing a connection to a database
     * @param networkTopologyTemplate 
     * @return returns primary key of the newly inserted object
     * @throws SQLException
     */
    public int insert(Connection connection,
            NetworkTopologyTemplate networkTopologyTemplate) throws SQLException;

    /**
     * Update Object into database.
     * 
     * @param connection is an object representing a connection to a database
     * @param networkTopologyTemplate 
     * @throws SQLException
     */
    public void update(Connection connection,
            NetworkTopologyTemplate networkTopologyTemplate) throws SQLException;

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
    public NetworkTopologyTemplate findByPrimaryKey(Connection connection, int id)
            throws SQLException;

    /**
     * Find all
     * 
     * @param connection is an object representing a connection to a database
     * @return Collection of all NetworkTopologyTemplate objects in the database
     * @throws SQLException
     */
    public Collection findAll(Connection connection) throws SQLException;
}
