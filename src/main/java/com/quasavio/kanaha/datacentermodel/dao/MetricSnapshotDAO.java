package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.MetricSnapshot;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing MetricSnapshot instances in persistent storage.
 */
public interface MetricSnapshotDAO {

	void insert(Connection conn, MetricSnapshot value) throws SQLException;

	void delete(Connection conn, int systemId) throws SQLException;

	MetricSnapshot findBySystemId(Connection conn, int systemId) throws SQLException;

}
