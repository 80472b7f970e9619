package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.PortConnection;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing PortConnection instances in persistent storage.
 */
public interface PortConnectionDAO {

	int insert(Connection conn, PortConnection value) throws SQLException;

	void update(Connection conn, PortConnection value) throws SQLException;

	void delete(Connection conn, int connectionId) throws SQLException;

	PortConnection findByConnectionId(Connection conn, int connectionId) throws SQLException;

	PortConnection findByPortId1(Connection conn, int portId1) throws SQLException;

	PortConnection findByPortId2(Connection conn, int portId2) throws SQLException;

	PortConnection findByPortIds(Connection conn, int portId1, int portId2) throws SQLException;

}
