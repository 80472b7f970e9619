package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.GroupStatsTime;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Provides the methods for accessing GroupStatsTime instances in persistent storage.
 */
public interface GroupStatsTimeDAO {

	GroupStatsTime findLatestEntry(Connection conn, int sameGroupID, int groupID) throws SQLException;

	void insert(Connection conn, GroupStatsTime value) throws SQLException;

}
