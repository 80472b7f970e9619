package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.SwitchPort;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing SwitchPort instances in persistent storage.
 */
public interface SwitchPortDAO {

	int insert(Connection conn, SwitchPort value) throws SQLException;

	void update(Connection conn, SwitchPort value) throws SQLException;

	void delete(Connection conn, int id) throws SQLException;

	SwitchPort findByPrimaryKey(Connection conn, boolean forUpdate, int id) throws SQLException;

	SwitchPort findByPrimaryKey(Connection conn, int id) throws SQLException;

	Collection findBySwitchId(Connection conn, int systemId) throws SQLException;

	SwitchPort findBySwitchAndPort(Connection conn, int systemId, int portNumber) throws SQLException;

	SwitchPort findBySwitchAndModuleAndPort(Connection conn, int systemId, String moduleName, int portNumber) throws SQLException;

	SwitchPort findByNic(Connection conn, Integer nicId) throws SQLException;

	Collection findByConnectedSystemId(Connection conn, int connectedSystemId) throws SQLException;

}
