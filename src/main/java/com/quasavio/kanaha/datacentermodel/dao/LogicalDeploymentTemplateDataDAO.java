package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.LogicalDeploymentTemplateData;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Interface with methods to perform searches 
 * and basic operations with the LogicalDeploymentTemplateData object.
 * DAO = Data Access Object
 */
public interface LogicalDeploymentTemplateDataDAO {

    /**
     * Inserts a logical deployment template.
     * 
     * @param logicalDeploymentData
     * @return unique id
     * @throws SQLException
     */
    int insert(Connection connection, LogicalDeploymentTemplateData logicalDeploymentData)
	throws SQLException;

    /**
     * Updates a logical deployment template.
     * 
     * @param logicalDeploymentData
     * @throws SQLException
     */
    void update(Connection connection, LogicalDeploymentTemplateData logicalDeploymentData)
	throws SQLException;    
    
    /**
     * Deletes a logical deployment template.    
     * 
     * @param dataId
     * @throws SQLException
     */
    void delete(Connection connection, int dataId) throws SQLException; 
    
    /**
     * Finds LogicalDeploymentTemplateData object by Id.
     *
     * @param connection
     * @param id
     * @return LogicalDeploymentTemplateData object with the given id, null if not found.
     * @throws SQLException
     */
    
    LogicalDeploymentTemplateData findByPrimaryKey(Connection connection, int id) 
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
