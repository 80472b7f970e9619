package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.MonAppConfigGroupAssociation;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing MonAppConfigGroupAssociation instances in persistent storage.
 */
public interface MonAppConfigGroupAssociationDAO {

	void insert(Connection conn, MonAppConfigGroupAssociation value) throws SQLException;

	void delete(Connection conn, int monitorAppId, int groupDcmObjectId, int resTypeDcmObjectId) throws SQLException;

	Collection findByGroupDcmObjectId(Connection conn, int groupDcmObjectId) throws SQLException;

	Collection findByGroupDcmObjectIdAndResTypeDcmObjectId(Connection conn, int groupDcmObjectId, int resTypeDcmObjectId) throws SQLException;

	Collection findAll(Connection conn) throws SQLException;

	Collection findByMonConfigId(Connection conn, int monConfigId) throws SQLException;

	MonAppConfigGroupAssociation findByMonitorAppResTypeGroupId(Connection conn, int monitorAppId, int resTypeDcmObjectId, int groupDcmObjectId) throws SQLException;

}
