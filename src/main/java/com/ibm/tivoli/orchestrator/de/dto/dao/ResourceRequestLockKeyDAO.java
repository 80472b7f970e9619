package com.ibm.tivoli.orchestrator.de.dto.dao;

import com.ibm.tivoli.orchestrator.de.dto.ResourceRequestLockKey;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Persistence of resource request lock keys; implemented for Oracle in the dto.oracle package.
 */
public interface ResourceRequestLockKeyDAO
{
	void insert(Connection conn, ResourceRequestLockKey value) throws SQLException;
	void update(Connection conn, ResourceRequestLockKey value) throws SQLException;
	void delete(Connection conn, int dcmObjectId, int requestId) throws SQLException;
	ResourceRequestLockKey findByPrimaryKey(Connection conn, int dcmObjectId, int requestId) throws SQLException;
	Collection findByDcmObjectId(Connection conn, int dcmObjectId) throws SQLException;
}
