package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.SoftwareStackEntry;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing SoftwareStackEntry instances in persistent storage.
 */
public interface SoftwareStackEntryDAO {

	int insert(Connection conn, SoftwareStackEntry value) throws SQLException;

	void update(Connection conn, SoftwareStackEntry value) throws SQLException;

	void delete(Connection conn, int entryId) throws SQLException;

	SoftwareStackEntry findByEntryId(Connection conn, int entryId) throws SQLException;

	Collection findByParentStackId(Connection conn, int parentStackId) throws SQLException;

	Collection findByChildStackId(Connection conn, Integer childStackId) throws SQLException;

	Collection findByProductId(Connection conn, Integer productId) throws SQLException;

	Collection findByLicenseBrokerId(Connection conn, Integer brokerId) throws SQLException;

	SoftwareStackEntry findByParentAndChildStackId(Connection conn, int parentStackId, Integer childStackId) throws SQLException;

	SoftwareStackEntry findByParentStackIdAndProductId(Connection conn, int parentStackId, Integer productId) throws SQLException;

}
