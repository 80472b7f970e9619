package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.MonConfigTypeAssociation;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing MonConfigTypeAssociation instances in persistent storage.
 */
public interface MonConfigTypeAssociationDAO {

	void insert(Connection conn, MonConfigTypeAssociation value) throws SQLException;

	MonConfigTypeAssociation findByConfigTypeId(Connection conn, int monitorConfigId, int resTypeDcmObjectId) throws SQLException;

	Collection findByMonitorConfigId(Connection conn, int monitorConfigId) throws SQLException;

	void delete(Connection conn, int resTypeDcmObjectId, int monitorConfigId) throws SQLException;

	Collection findByResTypeDcmObjectId(Connection conn, int resTypeDcmObjectId) throws SQLException;

}
