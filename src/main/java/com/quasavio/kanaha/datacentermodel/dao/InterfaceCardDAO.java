package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.InterfaceCard;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing InterfaceCard instances in persistent storage.
 */
public interface InterfaceCardDAO {

	int insert(Connection conn, InterfaceCard value) throws SQLException;

	void update(Connection conn, InterfaceCard value) throws SQLException;

	void delete(Connection conn, int interfaceCardId) throws SQLException;

	InterfaceCard findByCardId(Connection conn, int interfaceCardId) throws SQLException;

	InterfaceCard findByName(Connection conn, String name) throws SQLException;

	Collection findBySystemId(Connection conn, int systemId) throws SQLException;

	InterfaceCard findBySystemNameAndCardName(Connection conn, String systemName, String name) throws SQLException;

}
