package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.SanFrame;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Interface with methods to perform searches and
 *  basic operations with the SanFrame object.
 * DAO = Data Access Object
 */
public interface SanFrameDAO {
    /**
     * Insert Object into database.
     * 
     * @param connection is an object representing a connection to a database
     * @param sanFrame 
     * @return returns primary key of the newly inserted object
     * @throws SQLException
     */
    public int insert(Connection connection,
            SanFrame sanFrame) throws SQLException;

    /**
     * Update Object into database.
     * 
     * @param connection is an object representing a connection to a database
     * @param sanFrame 
     * @throws SQLException
     */
    public void update(Connection connection,
            SanFrame sanFrame) throws SQLException;

    /**
     * Delete Object from database
     * 
     * @param connection is an object representing a connection to a database
     * @param id is the id of object to delete
     * @throws SQLException
     */
    public void delete(Connection connection, int id) throws SQLException;

    /**
     * Retrieve SanFrame object from database
     * 
     * @param connection is an object representing a connection to a database
     * @param id is the id of object to retrieve
     * @return SanFrame object with the specified id from the database
     * @throws SQLException
     */
    public SanFrame findByPrimaryKey(Connection connection, int id)
            throws SQLException;

    /**
     * Find by name
     * 
     * @param connection is an object representing a connection to a database
     * @param name is the name of the SanFrame to retrieve
     * @return SanFrame object with the specified name from the database
     * @throws SQLException
     */
    public SanFrame findByName(Connection connection, String name) throws SQLException;

    /**
     * Find all
     * 
     * @param connection is an object representing a connection to a database
     * @return Collection of all SanFrame objects in the database
     * @throws SQLException
     */
    public Collection findAll(Connection connection) throws SQLException;
}
