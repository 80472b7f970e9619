package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.ZoneSet;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing ZoneSet instances in persistent storage.
 */
public interface ZoneSetDAO {

	int insert(Connection conn, ZoneSet value) throws SQLException;

	void update(Connection conn, ZoneSet value) throws SQLException;

	void delete(Connection conn, int id) throws SQLException;

	ZoneSet findByPrimaryKey(Connection conn, int id) throws SQLException;

	ZoneSet findByNameAndSanFabricId(Connection conn, String name, int sanAdminDomainId) throws SQLException;

	ZoneSet findByActiveAndSanFabricId(Connection conn, int sanAdminDomainId) throws SQLException;

	Collection findBySanFabricId(Connection conn, int sanAdminDomainId) throws SQLException;

	Collection findAll(Connection conn) throws SQLException;

}
