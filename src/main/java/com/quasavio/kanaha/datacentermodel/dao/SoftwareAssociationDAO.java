/*
 * Declares JDBC persistence operations for SoftwareAssociation records: insert, update and delete,
 * plus lookups by id, by product and managed system, by product alone, by managed system alone and
 * by state. Each method takes the Connection to use from the caller and may throw SQLException, so
 * calls made on the same Connection share that Connection's transaction state.
 */
package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.SoftwareAssociation;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing SoftwareAssociation instances in persistent storage.
 */
public interface SoftwareAssociationDAO {

	int insert(Connection con, SoftwareAssociation softwareassociation) throws SQLException;

	void update(Connection con, SoftwareAssociation softwareassociation) throws SQLException;

	void delete(Connection con, int softwareassociationid) throws SQLException;

	SoftwareAssociation findByPrimaryKey(Connection con, int softwareassociationid) throws SQLException;

	/**
	 * This overload differs from the one below only by its boolean lock flag, and any
	 * implementation must provide both.
	 */
	SoftwareAssociation findByProductAndManagedSystemId(Connection con, boolean lock, int softwareproductid,
			int managedsystemid) throws SQLException;

	SoftwareAssociation findByProductAndManagedSystemId(Connection con, int softwareproductid, int managedsystemid)
			throws SQLException;

	Collection findByProductId(Connection con, int softwareproductid) throws SQLException;

	Collection findByManagedSystemId(Connection con, int managedsystemid) throws SQLException;

	Collection findByState(Connection con, String state) throws SQLException;

}
