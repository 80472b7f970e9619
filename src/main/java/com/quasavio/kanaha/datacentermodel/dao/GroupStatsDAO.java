/*
 * Declares how GroupStats records are stored and read back per group ID, including a single-record
 * lookup by group ID and java.util.Date timestamp. There is no update or delete.
 */
package com.quasavio.kanaha.datacentermodel.dao;

import com.quasavio.kanaha.datacentermodel.GroupStats;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Date;

public interface GroupStatsDAO {

    void insert(Connection conn, GroupStats value) throws SQLException;
    Collection findAll(Connection conn) throws SQLException;
    Collection findLatestByGroupID(Connection conn, int groupID) throws SQLException;
    GroupStats findByGroupIdAndTimestamp(Connection conn, int groupID,  Date timeStamp) throws SQLException;
   Collection findByGroupId(Connection conn, int groupID) throws SQLException;
  }
