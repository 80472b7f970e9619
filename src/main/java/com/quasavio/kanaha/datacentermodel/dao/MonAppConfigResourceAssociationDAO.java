package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.MonAppConfigResourceAssociation;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing MonAppConfigResourceAssociation instances in persistent storage.
 */
public interface MonAppConfigResourceAssociationDAO {

	void insert(Connection conn, MonAppConfigResourceAssociation value) throws SQLException;

	void update(Connection conn, MonAppConfigResourceAssociation value) throws SQLException;

	void delete(Connection conn, int monitorAppId, int resourceDcmObjectId) throws SQLException;

	MonAppConfigResourceAssociation findByMonitorAppResourceId(Connection conn, int monitorAppId, int resourceDcmObjectId) throws SQLException;

	Collection findByResourceDcmObjectId(Connection conn, int resourceDcmObjectId) throws SQLException;

	Collection findByDeployedMonitorConfigId(Connection conn, Integer deployedMonitorConfigId) throws SQLException;

}
