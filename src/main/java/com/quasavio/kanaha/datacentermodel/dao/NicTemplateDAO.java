package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.NicTemplate;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Interface with methods to perform searches and
 *  basic operations with the NicTemplate object.
 * DAO = Data Access Object
 */
public interface NicTemplateDAO {
    /**
     * Insert Object into database.
     * 
     * @param connection is an object representing a connection to a database
     * @param nicTemplate 
     * @return returns primary key of the newly inserted object
     * @throws SQLException
     */
    public int insert(Connection connection,
            NicTemplate nicTemplate) throws SQLException;

    /**
     * Update Object into database.
     * 
     * @param connection is an object representing a connection to a database
     * @param nicTemplate 
     * @throws SQLException
     */
    public void update(Connection connection,
            NicTemplate nicTemplate) throws SQLException;

    /**
     * Delete Object from database
     * 
     * @param connection is an object representing a connection to a database
     * @param id is the id of object to delete
     * @throws SQLException
     */
    public void delete(Connection connection, int id) throws SQLException;

    /**
     * Retrieve NicTemplate from database
     * 
     * @param connection is an object representing a connection to a database
     * @param id is the id of object to retrieve
     * @return NicTemplate with the specified id from the database
     * @throws SQLException
     */
    public NicTemplate findByPrimaryKey(Connection connection, int id)
            throws SQLException;

    /**
     * Retrieve NicTemplates from database for a VLAN
     * 
     * @param connection is an object representing a connection to a database
     * @param vlanId is the VLAN id
     * @return Collection of NicTemplates with the specified VLAN id from the database
     * @throws SQLException
     */
    public Collection findByVlanId(Connection connection, int vlanId)
            throws SQLException;

    /**
     * Retrieve NicTemplates from database for a server template
     * 
     * @param connection is an object representing a connection to a database
     * @param id is the server template id
     * @return Collection of NicTemplates with the specified server template id from the database
     * @throws SQLException
     */
    public Collection findByServerTemplateId(Connection connection, int id)
            throws SQLException;

    /**
     * Find all
     * 
     * @param connection is an object representing a connection to a database
     * @return Collection of all NicTemplate objects in the database
     * @throws SQLException
     */
    public Collection findAll(Connection connection) throws SQLException;
}
