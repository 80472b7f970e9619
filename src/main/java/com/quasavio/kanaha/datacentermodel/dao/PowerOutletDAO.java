package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.PowerOutlet;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing PowerOutlet instances in persistent storage.
 */
public interface PowerOutletDAO {

	void insert(Connection conn, PowerOutlet value) throws SQLException;

	void update(Connection conn, PowerOutlet value) throws SQLException;

	void delete(Connection conn, int powerUnitId, String outletNumber) throws SQLException;

	PowerOutlet findByPrimaryKey(Connection conn, int powerUnitId, String outletNumber) throws SQLException;

	Collection findByPowerUnitId(Connection conn, int powerUnitId) throws SQLException;

	Collection findByDeviceId(Connection conn, Integer deviceId) throws SQLException;

}
