package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.InterfaceCardPort;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing InterfaceCardPort instances in persistent storage.
 */
public interface InterfaceCardPortDAO {

	int insert(Connection conn, InterfaceCardPort value) throws SQLException;

	void update(Connection conn, InterfaceCardPort value) throws SQLException;

	void delete(Connection conn, int portId) throws SQLException;

	InterfaceCardPort findByPortId(Connection conn, int portId) throws SQLException;

	Collection findByCardId(Connection conn, int interfaceCardId) throws SQLException;

	Collection findByCardIdAndPortType(Connection conn, int interfaceCardId, int portType) throws SQLException;

	InterfaceCardPort findByCardIdAndPortTypeAndPortNumber(Connection conn, int interfaceCardId, int portType, int portNumber) throws SQLException;

}
