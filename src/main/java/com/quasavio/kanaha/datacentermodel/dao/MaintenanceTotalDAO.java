package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.MaintenanceTotal;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Provides the methods for accessing MaintenanceTotal instances in persistent storage.
 */
public interface MaintenanceTotalDAO {

	int insert(Connection conn, MaintenanceTotal value) throws SQLException;

}
