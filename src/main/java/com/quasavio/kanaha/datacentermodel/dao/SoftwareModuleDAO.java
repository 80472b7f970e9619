/*
 * Declares JDBC persistence operations for SoftwareModule records: insert, update, delete, lookup
 * by id, product and stack, and a find-all, each on a caller-supplied Connection.
 */
package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.SoftwareModule;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing SoftwareModule instances in persistent storage.
 */
public interface SoftwareModuleDAO {

	int insert(Connection con, SoftwareModule softwaremodule) throws SQLException;

	void update(Connection con, SoftwareModule softwaremodule) throws SQLException;

	void delete(Connection con, int softwaremoduleid) throws SQLException;

	SoftwareModule findByPrimaryKey(Connection con, int softwaremoduleid) throws SQLException;

	/**
	 * Keyed by an Integer product id, this finder returns a single SoftwareModule rather than a
	 * Collection, and so does findBySoftwareStackId.
	 */
	SoftwareModule findBySoftwareProductId(Connection con, Integer softwareproductid) throws SQLException;

	SoftwareModule findBySoftwareStackId(Connection con, Integer softwarestackid) throws SQLException;

	Collection findAll(Connection con) throws SQLException;

}
