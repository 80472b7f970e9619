package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.NetworkInterfaceTemplate;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Interface with methods to perform searches and
 *  basic operations with the NetworkInterfaceTemplate object.
 * DAO = Data Access Object
 */
public interface NetworkInterfaceTemplateDAO {
    /**
     * Insert Object into database.
     * 
     * @param connection is an object representing a connection to a database
     * @param networkInterfaceTemplate 
     * @return returns primary key of the newly inserted object
     * @throws SQLException
     */
    public int insert(Connection connection,
            NetworkInterfaceTemplate networkInterfaceTemplate) throws SQLException;

    /**
     * Update Object into database.
     * 
     * @param connection is an object representing a connection to a database
     * @param networkInterfaceTemplate 
     * @throws SQLException
     */
    public void update(Connection connection,
            NetworkInterfaceTemplate networkInterfaceTemplate) throws SQLException;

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
    public NetworkInterfaceTemplate findByPrimaryKey(Connection connection, int id)
            throws SQLException;

    /**
     * Retrieve Objects from database for a subnet
     * 
     * @param connection is an object representing a connection to a database
     * @param id is the subnet id
     * @return Collection of objects with the specified subnet id from the database
     * @throws SQLException
     */
    public Collection findBySubnetId(Connection connection, int id)
            throws SQLException;

    
    /**
     * Retrieve Objects from database for a NIC template
     * 
     * @param connection is an object representing a connection to a database
     * @param id is the NIC template id
     * @return Collection of objects with the specified NIC template id from the database
     * @throws SQLException
     */
    public Collection findByNicTemplateId(Connection connection, int id)
            throws SQLException;

    /**
     * Find all
     * 
     * @param connection is an object representing a connection to a database
     * @return Collection of all NetworkInterfaceTemplate objects in the database
     * @throws SQLException
     */
    public Collection findAll(Connection connection) throws SQLException;
}
