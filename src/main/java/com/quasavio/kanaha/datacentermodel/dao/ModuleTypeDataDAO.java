package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.ModuleTypeData;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Data access for ModuleTypeData rows. Every method works on the Connection the caller passes and
 * lets SQLException propagate, so transactions and connection handling stay with the caller.
 * findByModuleType looks a row up by its String logical type rather than by the int id.
 */
public interface ModuleTypeDataDAO    
{    
    /**
     * Create new module type
     * 
     * @param connection
     * @param moduleTypeData
     * @throws SQLException
     */
    int insert(Connection connection, ModuleTypeData moduleTypeData) throws SQLException;
    
    /**
     * @param connection
     * @param moduleTypeData
     * @throws SQLException
     */
    void update(Connection connection, ModuleTypeData moduleTypeData) throws SQLException;
    
    /**
     * @param connection
     * @param id
     * @throws SQLException
     */
    void delete(Connection connection, int id) throws SQLException;
    
    /**
     * Get the module type data for the id
     * 
     * @param connection
     * @param id
     * @return
     * @throws SQLException
     */
    ModuleTypeData findByPrimaryKey(Connection connection, int id) throws SQLException;
    
    /**
     * Get the module type data for the logical type
     * 
     * @param connection
     * @param logicalModuleType
     * @return
     * @throws SQLException
     */
    ModuleTypeData findByModuleType(Connection connection, String logicalModuleType) throws SQLException;
    
    /**
     * @param connection
     * @return
     * @throws SQLException
     */
    Collection findAll(Connection connection) throws SQLException;

}
