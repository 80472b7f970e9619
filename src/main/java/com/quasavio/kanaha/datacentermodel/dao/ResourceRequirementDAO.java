package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.ResourceRequirement;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

public interface ResourceRequirementDAO    
{    
    /**
     * Create new ResourceRequirement in ControlPoint
     * 
     * @param connection
     * @param resourceRequirement
     * @throws SQLException
     */
    int insert(Connection connection, ResourceRequirement resourceRequirement) throws SQLException;
    
    /**
     * @param connection
     * @param resourceRequirement
     * @throws SQLException
     */
    void update(Connection connection, ResourceRequirement resourceRequirement) throws SQLException;
    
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
    ResourceRequirement findByPrimaryKey(Connection connection, int id) throws SQLException;
    
    /**
     * @param connection
     * @param serverTemplateId
     * @return
     * @throws SQLException
     */
    Collection findByServerTemplateId(Connection connection, int serverTemplateId) throws SQLException;
}
