/*
 * Declares JDBC persistence operations for Zone records: insert, update, delete, lookup by id, by
 * name within a zone set and by zone set, and a find-all, each on the caller's Connection.
 */
package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.Zone;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing Zone instances in persistent storage.
 */
public interface ZoneDAO {

	int insert(Connection con, Zone zone) throws SQLException;

	void update(Connection con, Zone zone) throws SQLException;

	void delete(Connection con, int id) throws SQLException;

	Zone findByPrimaryKey(Connection con, int id) throws SQLException;

	/**
	 * Needs both the name and the zone set id and returns one Zone, while findByZoneSetId returns
	 * a Collection.
	 */
	Zone findByNameAndZoneSetId(Connection con, String name, int zonesetid) throws SQLException;

	Collection findByZoneSetId(Connection con, int zonesetid) throws SQLException;

	Collection findAll(Connection con) throws SQLException;

}
