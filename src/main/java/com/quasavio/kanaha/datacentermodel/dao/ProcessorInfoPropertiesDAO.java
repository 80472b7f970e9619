package com.quasavio.kanaha.datacentermodel.dao;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;

/**
 * Reads, replaces and deletes the Map of properties kept for one ProcessorInfo id.
 */
public interface ProcessorInfoPropertiesDAO
{
  /**
   * Interface fields are implicitly public static final, so every implementing class inherits this
   * notice text as a constant.
   */
  public static final String IBM_COPYRIGHT = "Licensed Materials - "
			+ "Property of Acme\n" + "5724-F75\n"
			+ "(C) Copyright Acme Ltd.  2003, 2004\n"
			+ "All Rights Reserved\n"
			+ "US Government Users Restricted Rights -"
			+ "Use, duplication or \n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.";

   
  /**
   * Unlike the other two methods, this one declares no SQLException, so an implementation has to
   * handle database errors itself.
   */
  Map findByProcessorInfoId(Connection conn, int id);
    
  /**
  * Delete Property objects from database.
  * 
  * @param conn is an object representing a connection to a database
  * @param id is the id corresponding to a ProcessorInfo type 
  * @throws SQLException
  */
   void deleteByProcessorInfoId(Connection conn, int id)
     throws SQLException;
 /**
    * Store Property objects into database.
    * 
    * @param conn is an object representing a connection to a database
    * @param processorInfoId is the id corresponding to a ProcessorInfo type 
    * @param properties are the properties to store
    * @throws SQLException
    */
	void storeByProcessorInfoId(Connection conn, int processorInfoId, Map properties)
	throws SQLException;
}
