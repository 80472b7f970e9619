package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.ODIResourceRelationship;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Interface with methods to perform searches and
 *  basic operations with the ODIResourceRelationship object.
 * DAO = Data Access Object
 */
public interface ODIResourceRelationshipDAO {
    /**
     * Insert Object into database.
     * 
     * @param connection is an object representing a connection to a database
     * @param odiResourceRelationship 
     * @throws SQLException
     */
    public void insert(Connection connection,
            ODIResourceRelationship odiResourceRelationship) throws SQLException;

    /**
     * Update Object into database.
     * 
     * @param connection is an object representing a connection to a database
     * @param odiResourceRelationship 
     * @throws SQLException
     */
    public void update(Connection connection,
            ODIResourceRelationship odiResourceRelationship) throws SQLException;

    /**
     * Delete Object from database
     * 
     * @param connection is an object representing a connection to a database
     * @param srcUri is the source resource URI
     * @param srcId is the source resource id
     * @param targUri is the target resource URI
     * @param targId is the target resource id
     * @throws SQLException
     */
    public void delete(Connection connection, String srcUri, String srcId, String targUri, String targId) throws SQLException;

    /**
     * Retrieve Object from database for a given relationship
     * 
     * @param connection is an object representing a connection to a database
     * @param srcUri is the source resource URI
     * @param srcId is the source resource id
     * @param targUri is the target resource URI
     * @param targId is the target resource id
     * @return Object with the specified id from the database
     * @throws SQLException
     */
    public ODIResourceRelationship findByPrimaryKey(Connection connection,
    									   String srcUri, String srcId,
    									   String targUri, String targId)
            throws SQLException;

    /**
     * Find all relationships of a specified type
     * 
     * @param connection is an object representing a connection to a database
     * @param type is the type of the relationships
     * @return Collection of all relationships of the specified type
     * @throws SQLException
     */
    public Collection findByRelationshipType(Connection connection, int type) throws SQLException;

    /**
     * Find all relationship types with a specified resource as the source
     * 
     * @param connection is an object representing a connection to a database
     * @param srcUri is the URI of the resource
     * @param srcId is the id of the resource
     * @return Collection of all relationship types with the specified URI and id as the source
     * @throws SQLException
     */
    public Collection findRelationshipTypesBySource(Connection connection, String srcUri, String srcId) throws SQLException;

    /**
     * Find all relationship types with a specified resource as the target
     * 
     * @param connection is an object representing a connection to a database
     * @param targUri is the URI of the resource
     * @param targId is the id of the resource
     * @return Collection of all relationship types with the specified URI and id as the target
     * @throws SQLException
     */
    public Collection findRelationshipTypesByTarget(Connection connection, String targUri, String targId) throws SQLException;

    /**
     * Find all relationship types for a specified pair of resources, source & target
     * 
     * @param connection is an object representing a connection to a database
     * @param srcUri is the source resource URI
     * @param srcId is the source resource id
     * @param targUri is the target resource URI
     * @param targId is the target resource id
     * @return Collection of all relationships types between the specified source and target resources
     * @throws SQLException
     */
    public Collection findRelationshipTypesByURIAndId(Connection connection,
    													String srcUri, String srcId,
    													String targUri, String targId) throws SQLException;
    /**
     * Find all relationships for a specified pair of resources, source & target, and a specified relationship type
     * 
     * @param connection is an object representing a connection to a database
     * @param srcUri is the source resource URI
     * @param srcId is the source resource id
     * @param targUri is the target resource URI
     * @param targId is the target resource id
     * @param relType is the type of the relationships
     * @return Collection of all relationships between the specified source and target resources with the specified relationship type
     * @throws SQLException
     */
    public Collection findRelationshipTypesByURIAndIdAndType(Connection connection,
    													String srcUri, String srcId,
    													String targUri, String targId,
    													int relType) throws SQLException;

    /**
     * Find all
     * 
     * @param connection is an object representing a connection to a database
     * @return Collection of all ODIResourceRelationship objects in the database
     * @throws SQLException
     */
    public Collection findAll(Connection connection) throws SQLException;
}
