package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.Route;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing Route instances in persistent storage.
 */
public interface RouteDAO {

	int insert(Connection conn, Route value) throws SQLException;

	void update(Connection conn, Route value) throws SQLException;

	void delete(Connection conn, int id) throws SQLException;

	Route findByPrimaryKey(Connection conn, int id) throws SQLException;

	Route findByPrimaryKey(Connection conn, boolean forUpdate, int id) throws SQLException;

	Collection findByNetworkInterfaceId(Connection conn, int networkInterfaceId) throws SQLException;

	Collection findByRouterId(Connection conn, int routerId) throws SQLException;

}
