package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.MonitoringApplication;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Interface with methods to perform searches and
 *  basic operations with the MonitoringApplication object.
 * DAO = Data Access Object
 */
public interface MonitoringApplicationDAO {
	/**
	 * Insert Object into database.
	 * 
	 * @param connection is an object representing a connection to a database
	 * @param monitoringApplication 
	 * @return returns primary key of the newly inserted object
	 * @throws SQLException
	 */
	public int insert(Connection connection,
			MonitoringApplication monitoringApplication) throws SQLException;

	/**
	 * Update Object into database.
	 * 
	 * @param connection is an object representing a connection to a database
	 * @param monitoringApplication 
	 * @throws SQLException
	 */
	public void update(Connection connection,
			MonitoringApplication monitoringApplication) throws SQLException;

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
	public MonitoringApplication findByMonitorAppId(Connection connection, int id)
			throws SQLException;
	
	/**
	 * Retrieve Object from database
	 * 
	 * @param connection is an object representing a connection to a database
	 * @param name is the name of object to retrieve
	 * @return Object with the specified name from the database
	 * @throws SQLException
	 */
	public MonitoringApplication findByName(Connection connection, String name)
			throws SQLException;	

	/**
	 * Find all
	 * 
	 * @param connection is an object representing a connection to a database
	 * @return Collection of all MonitoringApplication objects in the database
	 * @throws SQLException
	 */
	public Collection findAll(Connection connection) throws SQLException;

}
