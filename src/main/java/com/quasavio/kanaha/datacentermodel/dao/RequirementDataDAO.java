package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.RequirementData;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Data access for RequirementData rows, each linked by int ids to a software module and a
 * requirement name. findBySoftwareModuleId and findByNameId return Collections.
 * findBySoftwareIdAndRequirementNameId returns a single RequirementData, so one software id and
 * name id pair is treated as one requirement. All methods use the caller's Connection and let
 * SQLException propagate.
 */
public interface RequirementDataDAO    
{    
    /**
     * Create new requirement asscociated with a software module
     * 
     * @param connection
     * @param requirementData
     * @throws SQLException
     */
    int insert(Connection connection, RequirementData requirementData) throws SQLException;
    
    /**
     * @param connection
     * @param requirementData
     * @throws SQLException
     */
    void update(Connection connection, RequirementData requirementData) throws SQLException;
    
    /**
     * @param connection
     * @param id
     * @throws SQLException
     */
    void delete(Connection connection, int id) throws SQLException;
    
    /**
     * Returns the requirement with given id.
     * 
     * @param connection
     * @param id
     * @return RequirementData
     * @throws SQLException
     */
    RequirementData findByPrimaryKey(Connection connection, int id) throws SQLException;
    
    /**
     * Returns all requirement associated with a software id.
     * 
     * @param connection
     * @param softwareId
     * @return Collection
     * @throws SQLException
     */
    Collection findBySoftwareModuleId(Connection connection, int softwareId) throws SQLException;
    
    /**
     * Returns all requirements with same requirement name.
     * 
     * @param connection
     * @param nameId
     * @return Collection
     * @throws SQLException
     */
    Collection findByNameId(Connection connection, int nameId) throws SQLException;
    
    /**
     * Returns requirement with given softwareId and name Id.
     * 
     * @param connection
     * @param softwareId
     * @param nameId
     * @return RequirementData
     * @throws SQLException
     */
    RequirementData findBySoftwareIdAndRequirementNameId(Connection connection, int softwareId, int nameId) throws SQLException;
    
    /**
     * @param connection
     * @return all rows from the requirement table.
     * @throws SQLException
     */
    Collection findAll(Connection connection) throws SQLException;

}
