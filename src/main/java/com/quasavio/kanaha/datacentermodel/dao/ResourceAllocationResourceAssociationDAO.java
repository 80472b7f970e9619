package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.ResourceAllocationResourceAssociation;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing ResourceAllocationResourceAssociation instances in persistent storage.
 */
public interface ResourceAllocationResourceAssociationDAO {

	void insert(Connection conn, ResourceAllocationResourceAssociation value) throws SQLException;

	void delete(Connection conn, int resourceAllocationId, int resourceId) throws SQLException;

	Collection findByResourceAllocationId(Connection conn, int resourceAllocationId) throws SQLException;

	Collection findByResourceId(Connection conn, int resourceId) throws SQLException;

}
