package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.PhysicalVolumeSettings;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Interface with methods to perform searches and
 *  basic operations with the PhysicalVolumeSettings object.
 * DAO = Data Access Object
 */
public interface PhysicalVolumeSettingsDAO {

    /**
     * Insert Object into database.
     * 
     * @param connection is an object representing a connection to a database
     * @param physicalVolumeSettings 
     * @return returns primary key of the newly inserted object
     * @throws SQLException
     */
    public int insert(Connection connection, PhysicalVolumeSettings physicalVolumeSettings) throws SQLException;

    /**
     * Update Object into database.
     * 
     * @param connection is an object representing a connection to a database
     * @param physicalVolumeSettings 
     * @throws SQLException
     */
    public void update(Connection connection, PhysicalVolumeSettings physicalVolumeSettings) throws SQLException;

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
    public PhysicalVolumeSettings findByPrimaryKey(Connection connection, int id) throws SQLException;


    /**
     * Retrieve Object from database
     * 
     * @param connection is an object representing a connection to a database
     * @param id is the SAN storage settings id
     * @return Object with the specified SAN storage settings id from the database
     * @throws SQLException
     */
    public PhysicalVolumeSettings findBySanStorageSettings(Connection connection, Integer id) throws SQLException;

    /**
     * Retrieve Objects from database
     * 
     * @param connection is an object representing a connection to a database
     * @param diskName is the diskName of objects to retrieve
     * @return Collection of objects with the specified disk name from the database
     * @throws SQLException
     */
    public Collection findByDiskName(Connection connection, String diskName) throws SQLException;

    /**
     * Returns collection of PhysicalVolumeSettings objects by the given primaryPartition
     * @param connection
     * @param primaryPartition
     * @return Collection
     * @throws SQLException
     */
    public Collection findByPrimaryPartition(Connection connection, boolean primaryPartition) throws SQLException;
    
    /**
     * Returns collection of PhysicalVolumeSettings objects by the given VolumeContainerSettings ID
     * 
     * @param connection
     * @param volumeContainerSettingsId
     * @return Collection
     * @throws SQLException
     */
    public Collection findByVolumeContainerSettings(Connection connection, Integer volumeContainerSettingsId) throws SQLException;
    
    /**
     * Returns the PhysicalVolumeSettings object by the given VolumeContainerSettings ID and disk name
     * 
     * @param connection
     * @param volumeContainerSettingsId
     * @param diskName
     * @return PhysicalVolumeSettings
     * @throws SQLException
     */
    public PhysicalVolumeSettings findByVolumeContainerSettingsAndDiskName(Connection connection, Integer volumeContainerSettingsId, String diskName) throws SQLException;
    
    /**
     * Find all
     * 
     * @param connection is an object representing a connection to a database
     * @return Collection of all PhysicalVolumeSettings objects in the database
     * @throws SQLException
     */
    public Collection findAll(Connection connection) throws SQLException;

}
