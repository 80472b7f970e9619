package com.quasavio.kanaha.datacentermodel.dao;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Map;

/** This interface deifnes PropertyImpl database operations.
 * All object types contain a number of properties.  
 * Specific properties or the entire collection of properties 
 * can easily be retrieved without database-specific code.
 * */

public interface PropertiesDAO
{
    /**
     * Interface fields are implicitly public static final, so every implementing class inherits
     * this notice text as a constant. Properties are addressed by uid, then pvid, then name. The
     * overloads narrow step by step. create writes either a whole Map or a single name and value.
     * delete removes everything for a uid, everything for a uid and pvid, or one named property.
     * The find methods and isPropertyExist declare no SQLException, so an implementation must deal
     * with database errors inside them. Callers of these methods get no checked exception, while
     * create and delete still throw.
     */
    public static final String IBM_COPYRIGHT = "Licensed Materials - "
			+ "Property of Acme\n" + "5724-F75\n"
			+ "(C) Copyright Acme Ltd.  2003, 2004\n"
			+ "All Rights Reserved\n"
			+ "US Government Users Restricted Rights -"
			+ "Use, duplication or \n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.";
   
    /**
     * Store property objects into database.
     * 
     * @param connection is an object representing a connection to a database
     * @param uid is the id corresponding to an object type 
     * @param pvid is the id corresponding to an object type 
     * @param properties is a list of property objects
     * @throws SQLException
     */
    void create (Connection connection, int uid, int pvid, Map properties) 
        throws SQLException;
    
    /**
     * Store property object into database.
     * 
     * @param connection is an object representing a connection to a database
     * @param uid is the id corresponding to an object type 
     * @param pvid is the id corresponding to an object type 
     * @param name is the property name
     * @param value is the property value
     * @throws SQLException
     */
    void create (Connection connection, int uid, int pvid, String name, String value) 
        throws SQLException;
    
    /**
     * Delete Property objects from database.
     * 
     * @param connection is an object representing a connection to a database
     * @param uid is the id corresponding to an object type 
     * @param pvid is the id corresponding to an object type 
     * @throws SQLException
     */
    void delete (Connection connection, int uid, int pvid) throws SQLException;
    
    
    /**
     * Delete Property objects from database.
     * 
     * @param connection is an object representing a connection to a database
     * @param uid is the id corresponding to an object type 
     * @throws SQLException
     */
     void delete (Connection connection, int uid) throws SQLException;
    
   
    /**
     * Delete Property objects from database.
     * 
     * @param connection is an object representing a connection to a database
     * @param uid is the id corresponding to an object type 
     * @param pvid is the id corresponding to an object type 
     * @param name is the property name 
     * @throws SQLException
     */
    void delete (Connection connection, int uid, int pvid, String name) throws SQLException;
    
    /**
     * Retrieve properties from database
     * 
     * @param conn is an object representing a connection to a database
     * @param uid is the id corresponding to an object type 
     * @param pvid is the id corresponding to an object type 
     * @param name is the property name 
     * @return Property objects that exist in the Database
     */
    Map findProperties(Connection conn, int uid, int pvid, String name);
    
    
    /**
     * Retrieve properties for object type from database
     * 
     * @param conn is an object representing a connection to a database
     * @param uid is the id corresponding to an object type 
     * @return Property objects for the specified object type found in the Database
     */
    Collection findProperties(Connection conn, int uid);
    
    /**
     * Retrieve a property value from database
     * 
     * @param conn is an object representing a connection to a database
     * @param uid is the id corresponding to an object type 
     * @param pvid is the id corresponding to an object type 
     * @param name is the property name 
     * @return the value of the property
     */
    String findProperty(Connection conn, int uid, int pvid, String name);
    
   
    /**
     * Determine if a property exists in database
     * 
     * @param connection is an object representing a connection to a database
     * @param uid is the id corresponding to an object type 
     * @param pvid is the id corresponding to an object type 
     * @param name is the property name 
     * @return true if the property exists
     */
    public boolean isPropertyExist(Connection connection, int uid, int pvid, String name);
}
