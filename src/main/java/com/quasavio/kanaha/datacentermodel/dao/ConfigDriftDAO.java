package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.ConfigDrift;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Date;

/**
 * Unlike update and delete, insert returns an int. Lookups by device, parent object and object
 * take an Integer rather than an int, so the argument may be null. findByDriftAction takes a plain
 * int matched against the ConfigDrift constants.
 */
public interface ConfigDriftDAO {

	public int insert(Connection con, ConfigDrift configDriftDto) throws SQLException;

	public void update(Connection con, ConfigDrift configDriftDto) throws SQLException;

	public void delete(Connection con, int configDriftId) throws SQLException;

	public ConfigDrift findByPrimaryKey(Connection con, int configDriftId) throws SQLException;

	/**
	 * Takes the same configDriftId as findByPrimaryKey and likewise returns one ConfigDrift rather
	 * than a Collection.
	 */
	public ConfigDrift findByConfigDriftId(Connection con, int configDriftId) throws SQLException;

	public Collection findByDeviceId(Connection con, Integer deviceId) throws SQLException;

	public Collection findByParentObjectId(Connection con, Integer parentObjectId) throws SQLException;

	/**
	 * find the config drift properties on the given device id and
	 * last update time 
	 * @param con
	 * @param deviceId
	 * @param lastUpdateTimestamp
	 * @return
	 * @throws SQLException
	 */
	public ConfigDrift findByDeviceIdandLastUpdateTimestamp(Connection con, Integer deviceId,
			Date lastUpdateTimestamp) throws SQLException;
	
	public Collection findByObjectId(Connection conn, Integer objectId) throws SQLException;

	/**
	 * find the config drift properties on the given device id and
	 * attribute name
	 * @param con
	 * @param deviceId
	 * @param attribute
	 * @return
	 * @throws SQLException
	 */
	public Collection findByDeviceIdandAttribute(Connection con, Integer deviceId,
			String attribute) throws SQLException;
	
	/**
	 * find the config drift entries with the specified drift action
	 * 
	 * @param conn The connection to the database to use
	 * @param driftAction The driftAction to search for, based on the 
	 * 			constants defined in the ConfigDrift class
	 * @return A collection of ConfigDrift instances
	 * @throws SQLException
	 */
	public Collection findByDriftAction(Connection conn, int driftAction) throws SQLException;

	public Collection findAll(Connection con) throws SQLException;
}
