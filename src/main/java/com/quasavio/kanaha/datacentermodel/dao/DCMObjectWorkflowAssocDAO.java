package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.DCMObjectWorkflowAssoc;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing DCMObjectWorkflowAssoc instances in persistent storage.
 */
public interface DCMObjectWorkflowAssocDAO {

	void insert(Connection conn, DCMObjectWorkflowAssoc value) throws SQLException;

	void delete(Connection conn, int dcmObjectId, String workflowName) throws SQLException;

	Collection findByDCMObjectId(Connection conn, int dcmObjectId) throws SQLException;

	Collection findAll(Connection conn) throws SQLException;

}
