package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.LogicalApplicationStructureData;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Interface with methods to perform searches 
 * and basic operations with the LogicalApplicationStructureData object.
 * DAO = Data Access Object
 */
public interface LogicalApplicationStructureDataDAO {

    /**
     * Inserts stucture into Logical Application.
     * 
     * @param logicalApplicationStructureData
     * @return unique id
     * @throws SQLException
     */
    int insert(Connection connection, LogicalApplicationStructureData logicalApplicationStructureData)
	throws SQLException;

    /**
     * Updates stucture in Logical Application.
     * 
     * @param logicalApplicationStructureData
     * @throws SQLException
     */
    void update(Connection connection, LogicalApplicationStructureData logicalApplicationStructureData)
	throws SQLException;    
    
    /**
     * Deletes a structure from Logical Application.    
     * 
     * @param dataId
     * @throws SQLException
     */
    void delete(Connection connection, int dataId) throws SQLException; 
    
    /**
     * Finds LogicalApplicationStructureData object by Id.
     *
     * @param connection
     * @param id
     * @return LogicalApplicationStructureData object with the given id, null if not found.
     * @throws SQLException
     */
    
    LogicalApplicationStructureData findByPrimaryKey(Connection connection, int id) 
    	throws SQLException;

    /**
     * Finds all objects.
     *
     * @param connection
     * @return Collection of all objects.
     * @throws SQLException
     */
    Collection findAll(Connection connection) throws SQLException;
    
}
