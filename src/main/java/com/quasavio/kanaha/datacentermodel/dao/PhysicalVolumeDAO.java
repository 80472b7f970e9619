package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.PhysicalVolume;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Interface with methods to perform searches and
 *  basic operations with the PhysicalVolume object.
 * DAO = Data Access Object
 */
public interface PhysicalVolumeDAO {

    /**
     * Insert Object into database.
     * 
     * @param connection is an object representing a connection to a database
     * @param physicalVolume 
     * @return returns primary key of the newly inserted object
     * @throws SQLException
     */
    public int insert(Connection connection, PhysicalVolume physicalVolume) throws SQLException;

    /**
     * Update Object into database.
     * 
     * @param connection is an object representing a connection to a database
     * @param physicalVolume 
     * @throws SQLException
     */
    public void update(Connection connection, PhysicalVolume physicalVolume) throws SQLException;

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
     * @param id is the id of object to retrieve
     * @return Object with the specified id from the database
     * @throws SQLException
     */
    public PhysicalVolume findByPrimaryKey(Connection connection, int id) throws SQLException;

    /**
     * Retrieve Object from database
     * 
     * @param connection is an object representing a connection to a database
     * @param serverId is the server id 
     * @param internalName is the internal name
     * @return Object with the specified server id and name from the database
     * @throws SQLException
     */
    public PhysicalVolume findByServerAndName(Connection connection, int serverId, String internalName) throws SQLException;
    
    /**
     * Retrieve Object from database
     * 
     * @param connection is an object representing a connection to a database
     * @param internalName is the internal name
     * @return Object with the specified name from the database
     * @throws SQLException
     */
    public PhysicalVolume findByName(Connection connection, String internalName) throws SQLException;
    
    /**
     * Retrieve Object from database
     * 
     * @param connection is an object representing a connection to a database
     * @param serverid is the server id 
     * @return Collection with the specified serverId from the database
     * @throws SQLException
     */
    public Collection findByServer(Connection connection, int serverid) throws SQLException;

    /**
     * Retrieve Object from database
     * 
     * @param connection is an object representing a connection to a database
     * @param storageVolumeId is the storage volume id
     * @return Collection with the specified storageVolumeId from the database
     * @throws SQLException
     */
    public Collection findByStorageVolume(Connection connection, Integer storageVolumeId) throws SQLException;
    
    /**
     * Returns collection of PhysicalVolume objects by for the given volumeContainerId
     * @param connection
     * @param volumeContainerId
     * @return Collection
     * @throws SQLException
     */
    public Collection findByVolumeContainerId(Connection connection, Integer volumeContainerId) throws SQLException;
    
    /**
     * Returns collection of PhysicalVolume objects for the given volumeContainerId and serverId
     * @param connection
     * @param volumeContainerId
     * @param serverId
     * @return Collection
     * @throws SQLException
     */
    public Collection findByVolumeContainerIdAndServerId(Connection connection, Integer volumeContainerId, int serverId) throws SQLException;

    /**
     * 
     * @param connection
     * @param storageVolumeId
     * @param hostLunNumber
     * @return
     * @throws SQLException
     */
    public PhysicalVolume findByStorageVolumeAndHostLun(Connection connection, Integer storageVolumeId, Integer hostLunNumber) throws SQLException;
    
    /**
     * Find all
     * 
     * @param connection is an object representing a connection to a database
     * @return Collection of all PhysicalVolume objects in the database
     * @throws SQLException
     */
    public Collection findAll(Connection connection) throws SQLException;

}
