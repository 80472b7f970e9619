package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.ConfigDriftAuditLog;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing ConfigDriftAuditLog instances in persistent storage.
 */
public interface ConfigDriftAuditLogDAO {

	int insert(Connection conn, ConfigDriftAuditLog value) throws SQLException;

	void delete(Connection conn, int auditLogId) throws SQLException;

	Collection findByConfigDriftId(Connection conn, int configDriftId) throws SQLException;

}
