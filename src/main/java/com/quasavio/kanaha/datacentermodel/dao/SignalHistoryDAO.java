package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.util.Period;
import com.quasavio.kanaha.util.TimeStampedValue;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;

/**
 * Interface with method to perform operationjs 
 * and searches on SignalHistory table and create time-stamped entries. 
 * DAO = Data Access Object
 */
public interface SignalHistoryDAO {
	
    /**
     * Interface fields are implicitly public static final, so every implementing class inherits
     * this notice text as a constant. History is stored as TimeStampedValue entries keyed by
     * signal id. findSample reads one entry at a timestamp, findSamples reads those between
     * startTime and endTime, and create writes an array of entries in one call. One delete
     * overload takes a Period, and the two-argument one has no period to limit it.
     */
    public static final String IBM_COPYRIGHT = "Licensed Materials - "
			+ "Property of Acme\n" + "5724-F75\n"
			+ "(C) Copyright Acme Ltd.  2003, 2004\n"
			+ "All Rights Reserved\n"
			+ "US Government Users Restricted Rights -"
			+ "Use, duplication or \n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.";
    
	/**
	 * Get Signal Sample
	 * 
	 * @param connection is an object representing a connection to a database
	 * @param signalId
	 * @param timestamp
	 * @return TimeStampedValue
	 * @throws SQLException
	 */
    public TimeStampedValue findSample (Connection connection, int signalId, Date timestamp) 
    	throws SQLException;
    
   /**
    * Get Signal Samples
    * 
    * @param connection is an object representing a connection to a database
    * @param signalId
    * @param startTime
    * @param endTime
    * @return Array of TimeStampedValues
    * @throws SQLException
    */
   public TimeStampedValue[] findSamples (Connection connection, int signalId, Date startTime, Date endTime) 
   	throws SQLException;
   
   /**
    * Create time-stamped entries
    * 
    * @param connection is an object representing a connection to a database
    * @param signalId
    * @param entries
    * @throws SQLException
    */
    public void create (Connection connection, int signalId, TimeStampedValue[] entries) 
    	throws SQLException;
    
    /**
     * Delete time-stamped entries
     * 
     * @param connection is an object representing a connection to a database
     * @param signalId
     * @param historyPeriod
     * @throws SQLException
     */
    public void delete (Connection connection, int signalId, Period historyPeriod) 
    	throws SQLException;
    
    /**
     * Delete time-stamped entries
     * 
     * @param connection is an object representing a connection to a database
     * @param signalId
     * @throws SQLException
     */
    public void delete (Connection connection, int signalId) 
    	throws SQLException;
    
    /**
     * Find history Period
     * 
     * @param connection is an object representing a connection to a database
     * @param signalId
     * @return Period object
     * @throws SQLException
     */
    public Period findHistoryPeriod (Connection connection, int signalId) 
    	throws SQLException;
}
