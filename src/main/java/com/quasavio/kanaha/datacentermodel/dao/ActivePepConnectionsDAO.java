/*
 * Declares JDBC persistence for ActivePepConnections records. Every method takes an open
 * Connection from the caller and reports database errors as SQLException.
 */
package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.ActivePepConnections;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

public interface ActivePepConnectionsDAO {

	public void insert(Connection con, ActivePepConnections activePepConnectionsDto) throws SQLException;

	public void update(Connection con, ActivePepConnections activePepConnectionsDto) throws SQLException;

	public void delete(Connection con, int pepId, int sourceDCMObjId) throws SQLException;

	public ActivePepConnections findByPrimaryKey(Connection con, int pepId, int clientApplicationId) throws SQLException;

	/**
	 * The result is a raw Collection, so callers cast each element themselves.
	 */
	public Collection findAll(Connection con) throws SQLException;

}
