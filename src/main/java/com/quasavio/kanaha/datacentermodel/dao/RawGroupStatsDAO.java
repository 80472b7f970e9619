package com.quasavio.kanaha.datacentermodel.dao;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Provides the methods for accessing RawGroupStats instances in persistent storage.
 */
public interface RawGroupStatsDAO {

	void delete(Connection conn, int id) throws SQLException;

	Collection findAll(Connection conn) throws SQLException;

	Collection findByGroupID(Connection conn, Integer groupID) throws SQLException;

}
