/*
 * Declares JDBC persistence operations for SoftwareEntityParameter records: insert, update and
 * delete by parameter id, plus finders by parameter id, product, entry, name, the name-combined
 * pairs, and a find-all. The caller passes in the Connection for every call.
 */
package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.SoftwareEntityParameter;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing SoftwareEntityParameter instances in persistent storage.
 */
public interface SoftwareEntityParameterDAO {

	int insert(Connection con, SoftwareEntityParameter softwareentityparameter) throws SQLException;

	void update(Connection con, SoftwareEntityParameter softwareentityparameter) throws SQLException;

	void delete(Connection con, int parameterid) throws SQLException;

	SoftwareEntityParameter findByParameterId(Connection con, boolean lock, int parameterid) throws SQLException;

	SoftwareEntityParameter findByParameterId(Connection con, int parameterid) throws SQLException;

	/**
	 * The product id is an Integer rather than an int, so null can be passed; the entry-id and
	 * name-combined finders take Integer keys in the same way.
	 */
	Collection findByProductId(Connection con, Integer softwareproductid) throws SQLException;

	Collection findByEntryId(Connection con, Integer entryid) throws SQLException;

	Collection findByName(Connection con, String name) throws SQLException;

	SoftwareEntityParameter findByProductIdAndName(Connection con, Integer softwareproductid, String name)
			throws SQLException;

	SoftwareEntityParameter findByEntryIdAndName(Connection con, Integer softwareproductid, String name)
			throws SQLException;

	/**
	 * Returns a raw Collection, as the other multi-row finders here do, so its elements have no
	 * declared type and callers must cast them.
	 */
	Collection findAll(Connection con) throws SQLException;

}
