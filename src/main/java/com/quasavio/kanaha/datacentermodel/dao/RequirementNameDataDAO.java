package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.RequirementNameData;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Data access for RequirementNameData rows. findByPrimaryKey and delete take the int id.
 * findByRequirementName finds the row by its String name instead. Every method uses the caller's
 * Connection and passes SQLException on.
 */
public interface RequirementNameDataDAO    
{    
    /**
     * Create new requirement Name
     * 
     * @param connection
     * @param requirementName
     * @throws SQLException
     */
    int insert(Connection connection, RequirementNameData requirementName) throws SQLException;
    
    /**
     * @param connection
     * @param requirementName
     * @throws SQLException
     */
    void update(Connection connection, RequirementNameData requirementName) throws SQLException;
    
    /**
     * @param connection
     * @param id
     * @throws SQLException
     */
    void delete(Connection connection, int id) throws SQLException;
    
    /**
     * Find requirement by Id
     * 
     * @param connection
     * @param id
     * @return
     * @throws SQLException
     */
    RequirementNameData findByPrimaryKey(Connection connection, int id) throws SQLException;
    
    /**
     * Find requirement by name
     * 
     * @param connection
     * @param requirementName
     * @return
     * @throws SQLException
     */
    RequirementNameData findByRequirementName(Connection connection, String requirementName) throws SQLException;
    
    /**
     * @param connection
     * @return
     * @throws SQLException
     */
    Collection findAll(Connection connection) throws SQLException;

	
}
