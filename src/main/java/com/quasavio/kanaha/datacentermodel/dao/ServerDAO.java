package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.Server;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Interface with methods to perform searches and
 *  basic operations with the Server object.
 * DAO = Data Access Object
 */
public interface ServerDAO {
    /**
     * Insert Object into database.
     * 
     * @param connection is an object representing a connection to a database
     * @param server 
     * @return returns primary key of the newly inserted object
     * @throws SQLException
     */
    public int insert(Connection connection,
            Server server) throws SQLException;

    /**
     * Update Object into database.
     * 
     * @param connection is an object representing a connection to a database
     * @param server 
     * @throws SQLException
     */
    public void update(Connection connection,
            Server server) throws SQLException;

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
     * @param onlyManagedObjects whether only managed objects are searched
     * @param id is the id of object to retrieve
     * @return Object with the specified id from the database
     * @throws SQLException
     */
    public Server findByPrimaryKey(Connection connection, boolean onlyManagedObjects, int id)
            throws SQLException;

    /**
     * Retrieve Object from database
     * 
     * @param connection is an object representing a connection to a database
     * @param id is the id of object to retrieve
     * @return Object with the specified id from the database
     * @throws SQLException
     */
    public Server findByPrimaryKey(Connection connection, int id)
            throws SQLException;

    /**
     * Find by name
     * 
     * @param connection is an object representing a connection to a database
     * @param serverName is the name of the server
     * @return Server object with the specified name from the database
     * @throws SQLException
     */
    public Server findByName(Connection connection, String serverName) throws SQLException;

    /**
     * Find by cluster id
     * 
     * @param connection is an object representing a connection to a database
     * @return Collection of Server objects of the specified cluster
     * @throws SQLException
     */
    public Collection findByClusterId(Connection connection, Integer clusterId) throws SQLException;

    /**
     * Find by application id
     * 
     * @param connection is an object representing a connection to a database
     * @return Collection of Server objects of the specified application
     * @throws SQLException
     */
    public Collection findByApplicationId(Connection connection, Integer applicationId) throws SQLException;

    /**
     * Find by pool id
     * 
     * @param connection is an object representing a connection to a database
     * @return Collection of Server objects of the specified pool
     * @throws SQLException
     */
    public Collection findByPoolId(Connection connection, Integer poolId) throws SQLException;

    /**
     * Find by blade admin server id
     * 
     * @param connection is an object representing a connection to a database
     * @return Collection of Server objects of the specified blade admin server
     * @throws SQLException
     */
    public Collection findByBladeAdminServerId(Connection connection, Integer bladeAdminServerId) throws SQLException;


    /**
     * Find spare servers by pool id
     * 
     * @param connection is an object representing a connection to a database
     * @return Collection of spare Server objects of the specified pool
     * @throws SQLException
     */
    public Collection findSpareByPoolId(Connection connection, Integer poolId) throws SQLException;

    /**
     * Find dedicated servers by cluster id
     * 
     * @param connection is an object representing a connection to a database
     * @return Collection of dedicated Server objects of the specified cluster
     * @throws SQLException
     */
    public Collection findDedicatedByClusterId(Connection connection, Integer clusterId) throws SQLException;

    /**
     * Find all unmanaged
     * 
     * @param connection is an object representing a connection to a database
     * @return Collection of all unmanaged Server objects in the database
     * @throws SQLException
     */
    public Collection findNonOwner(Connection connection) throws SQLException;

    /**
     * Find all dead
     * 
     * @param connection is an object representing a connection to a database
     * @return Collection of all dead Server objects in the database
     * @throws SQLException
     */
    public Collection findDeadByClusterId(Connection connection, Integer clusterId) throws SQLException;

    /**
     * Find all overflow
     * 
     * @param connection is an object representing a connection to a database
     * @return Collection of all overflow servers in the database
     * @throws SQLException
     */
    public Collection findOverflowByClusterId(Connection connection, Integer clusterId) throws SQLException;

    /**
     * Find all in maintenance mode
     * 
     * @param connection is an object representing a connection to a database
     * @return Collection of all servers in in maintenance mode in the database
     * @throws SQLException
     */
    public Collection findInMaintenance(Connection connection) throws SQLException;

    /**
     * Find all
     * 
     * @param connection is an object representing a connection to a database
     * @return Collection of all Server objects in the database
     * @throws SQLException
     */
    public Collection findAll(Connection connection) throws SQLException;

    /**
     * Find Objects on specified Host Platform
     * 
     * @param connection is an object representing a connection to a database
     * @param hostPlatformId is the id of the host platform created during discovery
     * @return Collection of all systems with the specified host platform
     * @throws SQLException
     */
    public Collection findByHostPlatformId(Connection connection, int hostPlatformId)
            throws SQLException;

    
    /**
     * Find all unmanaged & not SmsObjectSystem systems
     * 
     * @param connection is an object representing a connection to a database
     * @return Collection of all discoveredsystems - systems not owned by smsObjectSystem
     *              that were discovered
     * @throws SQLException
     */
    public Collection findAllDiscovered(Connection connection) throws SQLException;
    /**
     * Find all Objects assigned to the specified Volume Container
     * 
     * @param connection is an object representing a connection to a database
     * @param volumeContainerId is the id of a VolumeContainer
     * @return Collection of all systems assigned to the specified volume container
     * @throws SQLException
     */
    public Collection findByVolumeContainerId(Connection connection, int volumeContainerId)
            throws SQLException;

    /**
     * Build SQL Statement from elements
     * 
     * @param selectClause
     * @param fromClause
     * @param whereClause
     * @return a SQL statement
     */
    public String buildSQL(String selectClause, String fromClause, String whereClause);

    /**
     * Find using Provided SQL
     * 
     * @param connection is an object representing a connection to a database
     * @param sql is the SQL statement
     * @return Collection of all servers with the specified SQL
     * @throws SQLException
     */
    public Collection findUsingSQL(Connection connection, String sql) 
    	throws SQLException;
}
