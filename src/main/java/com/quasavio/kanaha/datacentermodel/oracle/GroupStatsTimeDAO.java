/*
 * Works on the group_stats table through GroupStatsTime objects, which carry only a time and two
 * group ids. insert writes a row with group_id and time alone. findLatestEntry finds the newest
 * time recorded for one group and returns the row that a possibly different group has at that
 * time. Rows are built by newGroupStatsTime in FIELDS order.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.GroupStatsTime;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

public class GroupStatsTimeDAO implements
        com.quasavio.kanaha.datacentermodel.dao.GroupStatsTimeDAO {
    /**
     * group_id is selected twice, so newGroupStatsTime fills both groupID and sameGroupID from the
     * same column of the returned row.
     */
    protected static final String FIELDS = " groupStatsTime.time ,"
            + "groupStatsTime.group_id ,"
            + "groupStatsTime.group_id";

    protected GroupStatsTime newGroupStatsTime(Connection conn, ResultSet rset)
            throws SQLException {
        GroupStatsTime newObject = new GroupStatsTime();
        newObject.setTimestamp(rset.getTimestamp(1));
        newObject.setGroupID(rset.getInt(2));
        newObject.setSameGroupID(rset.getInt(3));
        return newObject;
    }

    /**
     * groupID, sameGroupID and the timestamp go to placeholders 1, 2 and 3, in that order.
     */
    protected void bindGroupStatsTime(PreparedStatement stmt, Date timestamp,
            GroupStatsTime value)
            throws SQLException {
        stmt.setInt(1, value.getGroupID());
        stmt.setInt(2, value.getSameGroupID());
        SqlStatementTemplate.setDate(stmt, 3, timestamp);
    }

    @Override
    public void insert(final Connection conn, final GroupStatsTime value)
            throws SQLException {
        new SqlStatementTemplate(conn) {
            @Override
            protected String getSql() {
                return " INSERT INTO group_stats ( " + "   group_id, "
                        + "   time " + ") VALUES ( ?, ? "
                        + ")";
            }

            @Override
            protected void bindParams(PreparedStatement stmt)
                    throws SQLException {
                // Only group_id and time are given values; the other group_stats columns are not
                // named by this statement.
                stmt.setInt(1, value.getGroupID());
                SqlStatementTemplate.setDate(stmt, 2, value.getTimestamp());
            }

        }.update();
    }

    private GroupStatsTime findLatestEntry(final Connection conn,
            boolean forUpdate, final int sameGroupID,
            final int groupID) throws SQLException {
        return (GroupStatsTime) new SqlStatementTemplate(conn) {
            
            @Override
            protected String getSql() {
                return " SELECT" + FIELDS + " FROM    group_stats groupStatsTime "
                        + "WHERE    groupStatsTime.group_id = ? "
                        + "  AND time = (select max(time) from GROUP_STATS where GROUP_ID = ?)";
            }

            @Override
            protected void bindParams(PreparedStatement stmt)
                    throws SQLException {
                // sameGroupID filters the outer rows while groupID picks the time. With
                // sameGroupID 5 and groupID 3, the result is group 5's row at group 3's newest
                // time. If no such row exists, or group 3 has no rows so max(time) is NULL,
                // nothing matches.
                stmt.setInt(1, sameGroupID);
                stmt.setInt(2, groupID);
            }

            @Override
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newGroupStatsTime(conn, rset);
            }

        }.selectOne(forUpdate);
    }

    @Override
    public GroupStatsTime findLatestEntry(Connection conn, int sameGroupID,
            int groupID) throws SQLException {
        return findLatestEntry(conn, false, sameGroupID, groupID);
    }
}
