package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.SignalDescriptor;
import com.quasavio.kanaha.datacentermodel.SignalType;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing SignalDescriptor instances in persistent storage.
 */
public interface SignalDescriptorDAO {

	int insert(Connection conn, SignalDescriptor value) throws SQLException;

	void update(Connection conn, SignalDescriptor value) throws SQLException;

	void delete(Connection conn, int id) throws SQLException;

	SignalDescriptor findByPrimaryKey(Connection conn, int id) throws SQLException;

	Collection findByApplicationId(Connection conn, int applicationId) throws SQLException;

	SignalDescriptor findByApplicationIdAndSignalType(Connection conn, int applicationId, SignalType signalType) throws SQLException;

}
