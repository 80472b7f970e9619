package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.NTTNodeTypeData;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Data access for NTTNodeTypeData rows. insert returns an int, while findByPrimaryKey and delete
 * take an int id. findByNTTNodeType looks a row up by its String node type instead. All methods
 * use the caller's Connection and pass SQLException up.
 */
public interface NTTNodeTypeDataDAO    
{    
    /**
     * Create new NTTtype
     * 
     * @param connection
     * @param nttNodeTypeData
     * @throws SQLException
     */
    int insert(Connection connection, NTTNodeTypeData nttNodeTypeData) throws SQLException;
    
    /**
     * @param connection
     * @param nttNodeTypeData
     * @throws SQLException
     */
    void update(Connection connection, NTTNodeTypeData nttNodeTypeData) throws SQLException;
    
    /**
     * @param connection
     * @param id
     * @throws SQLException
     */
    void delete(Connection connection, int id) throws SQLException;
    
    /**
     * Get the NTT node type data for the id
     * 
     * @param connection
     * @param id
     * @return
     * @throws SQLException
     */
    NTTNodeTypeData findByPrimaryKey(Connection connection, int id) throws SQLException;
    
    /**
     * Get the NTTNodeType data for the NTT node type
     * 
     * @param connection
     * @param NTTNodeType
     * @return
     * @throws SQLException
     */
    NTTNodeTypeData findByNTTNodeType(Connection connection, String NTTNodeType) throws SQLException;
    
    /**
     * @param connection
     * @return
     * @throws SQLException
     */
    Collection findAll(Connection connection) throws SQLException;

}
