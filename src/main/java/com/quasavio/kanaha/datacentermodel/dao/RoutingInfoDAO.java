package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.RoutingInfo;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/** This interface specifies RoutingInfoImpl database operations */

public interface RoutingInfoDAO
{
  /**
   * Interface fields are implicitly public static final, so every implementing class inherits this
   * notice text as a constant. findByPrimaryKey returns null when no row has the id. For a group,
   * findDefaultByGroupId returns a single default RoutingInfo, and findByGroupId returns a
   * Collection. The two subnetwork finders both take a subnet id and return Collections. They
   * differ in how an application is reached: one goes through a cluster, the other through a spare
   * pool. All methods use the caller's Connection and let SQLException propagate.
   */
  public static final String IBM_COPYRIGHT = "Licensed Materials - "
			+ "Property of Acme\n" + "5724-F75\n"
			+ "(C) Copyright Acme Ltd.  2003, 2004\n"
			+ "All Rights Reserved\n"
			+ "US Government Users Restricted Rights -"
			+ "Use, duplication or \n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.";
   
    /**
     * Store RoutingInfoImpl object into database and return its id.
     * 
     * @param conn is an object representing a connection to a database
     * @param routingInfo is a RoutingInfoImpl object to insert into database
     * @throws SQLException
     */
    public int insert (Connection conn, RoutingInfo routingInfo) 
    	throws SQLException;
    
    
    /**
     * Store RoutingInfoImpl object into database.
     * 
     * @param conn is an object representing a connection to a database
     * @param routingInfo is a RoutingInfoImpl object to update in database
     * @throws SQLException
     */
    public void update (Connection conn, RoutingInfo routingInfo) 
    	throws SQLException;
    
    /**
     * Delete the RoutingInfoImpl object with the given id from the database
     * 
     * @param conn is an object representing a connection to a database
     * @param id is the id for the RoutingInfoImpl object to delete
     * @throws SQLException
     */
    public void delete (Connection conn, int id) throws SQLException;
    
    
    /**
     * Retrieve RoutingInfoImpl object from database for a given id
     * 
     * @param conn is an object representing a connection to a database
     * @param id is id for the RoutingInfoImpl object to retrieve
     * @return RoutingInfoImpl object (null if RoutingInfoImpl object with 
     * 			specified id does not exist)
     * @throws SQLException
     */
    public RoutingInfo findByPrimaryKey (Connection conn, int id) 
    	throws SQLException;

    
    /**
     * Find default RoutingInfoImpl by group ID
     * @param conn
     * @param groupId
     * @return
     * @throws SQLException
     */
    public RoutingInfo findDefaultByGroupId(Connection conn, int groupId) 
    	throws SQLException;


    /**
     * Find RoutingInfoImpl by group ID
     * @param conn
     * @param groupId
     * @return
     * @throws SQLException
     */
    public Collection findByGroupId(Connection conn, int groupId) 
    	throws SQLException;
    
    /**
     * Retrieve RoutingInfoImpl objects from Database for an application having a
     *        reference on a subnetwork.
     * @param conn is an object representing a connection to a database
     * @param subnetId is a subnetwork id
     * @return a list of RoutingInfoImpl objects
     * @throws SQLException
     */
    public Collection findBySubnetworkIdThroughCluster(Connection conn, int subnetId)
    	throws SQLException;
    
    /**
     * Retrieve RoutingInfoImpl objects from Database for an application
     *        having a reference on a subnetwork.
     * @param conn is an object representing a connection to a database
     * @param subnetId is a subnetwork id
     * @return a list of RoutingInfoImpl objects
     * @throws SQLException
     */
    public Collection findBySubnetworkIdThroughSparePool(Connection conn, int subnetId)
    	throws SQLException;
}
