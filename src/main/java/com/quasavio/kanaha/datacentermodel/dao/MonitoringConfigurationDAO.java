package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.MonitoringConfiguration;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing MonitoringConfiguration instances in persistent storage.
 */
public interface MonitoringConfigurationDAO {

	int insert(Connection conn, MonitoringConfiguration value) throws SQLException;

	void update(Connection conn, MonitoringConfiguration value) throws SQLException;

	void delete(Connection conn, int monitorConfigId) throws SQLException;

	MonitoringConfiguration findByMonitorConfigId(Connection conn, int monitorConfigId) throws SQLException;

	MonitoringConfiguration findByName(Connection conn, String name) throws SQLException;

	Collection findByMonitorAppId(Connection conn, int monitorAppId) throws SQLException;

	Collection findAll(Connection conn) throws SQLException;

}
