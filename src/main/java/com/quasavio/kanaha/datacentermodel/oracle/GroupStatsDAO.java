/*
 * Stores and reads rows of the group_stats table as GroupStats objects, each holding a time, a
 * group_id and min, avg and max figures. Writes go through bindGroupStats and reads go through
 * newGroupStats. Both work by position and are tied to FIELDS and to the INSERT column list.
 * Queries return every row ordered by time, one group's rows, one group's newest rows, or the
 * single row for a group at a given time. There is no update or delete here, and each public
 * method delegates to a private variant with forUpdate false.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.GroupStats;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Date;

public class GroupStatsDAO implements
        com.quasavio.kanaha.datacentermodel.dao.GroupStatsDAO {
    /**
     * time comes first here but last in the INSERT. It is therefore column 1 when reading and
     * placeholder 5 when writing.
     */
    protected static final String FIELDS = " groupStats.time ,"
            + "groupStats.group_id ," + "groupStats.min ," + "groupStats.avg ,"
            + "groupStats.max";

    /**
     * min and max are read as ints and avg as a double, by the positions set in FIELDS.
     */
    protected GroupStats newGroupStats(Connection conn, ResultSet rset)
            throws SQLException {
        GroupStats newObject = new GroupStats();
        newObject.setTimestamp(rset.getTimestamp(1));
        newObject.setGroupID(rset.getInt(2));
        newObject.setMin(rset.getInt(3));
        newObject.setAvg(rset.getDouble(4));
        newObject.setMax(rset.getInt(5));
        return newObject;
    }

    /**
     * The timestamp is a separate argument rather than taken from value. It is bound last through
     * SqlStatementTemplate.setDate to match the INSERT's column order: group_id, min, avg, max,
     * time.
     */
    protected void bindGroupStats(PreparedStatement stmt, Date timestamp,
            GroupStats value) throws SQLException {
        stmt.setInt(1, value.getGroupID());
        stmt.setInt(2, value.getMin());
        stmt.setDouble(3, value.getAvg());
        stmt.setInt(4, value.getMax());
        SqlStatementTemplate.setDate(stmt, 5, timestamp);
    }

    @Override
    public void insert(final Connection conn, final GroupStats value)
            throws SQLException {
        new SqlStatementTemplate(conn) {
            @Override
            protected String getSql() {
                return " INSERT INTO group_stats ( " + "   group_id, "
                        + "   min, " + "   avg, " + "   max, " + "   time "
                        + ") VALUES ( ?, ?, ?, ?, ? " + ")";
            }

            @Override
            protected void bindParams(PreparedStatement stmt)
                    throws SQLException {
                // insert passes the object's own timestamp, so the stored time is whatever
                // value.getTimestamp() holds.
                bindGroupStats(stmt, value.getTimestamp(), value);
            }

        }.update();
    }

    /**
     * Returns the rows of all groups ordered by time; rows sharing a time have no defined order
     * between them.
     */
    private Collection findAll(final Connection conn, boolean forUpdate)
            throws SQLException {
        return new SqlStatementTemplate(conn) {
            @Override
            protected String getSql() {
                return " SELECT" + FIELDS + " FROM    group_stats groupStats "
                        + "ORDER BY time";
            }

            @Override
            protected void bindParams(PreparedStatement stmt)
                    throws SQLException {
            }

            @Override
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newGroupStats(conn, rset);
            }

        }.select(forUpdate);
    }

    @Override
    public Collection findAll(Connection conn) throws SQLException {
        return findAll(conn, false);
    }

    /**
     * The subquery finds the newest time for the given group. The outer query then filters on that
     * time and the same group_id, so only that group's rows with that exact timestamp are returned.
     * If the group has no rows, max(time) is NULL and the result is empty.
     */
    private Collection findLatestByGroupID(final Connection conn,
            boolean forUpdate, final int groupID)
            throws SQLException {
        return new SqlStatementTemplate(conn) {
            @Override
            protected String getSql() {
                return " SELECT" + FIELDS + " FROM    group_stats groupStats "
                        + "WHERE   groupStats.group_id = ? "
                        + "   AND time = (select max(time) from GROUP_STATS where GROUP_ID = ?)";
            }

            @Override
            protected void bindParams(PreparedStatement stmt)
                    throws SQLException {
                // The same group id is bound twice, once for the outer filter and once for the
                // subquery, since each placeholder needs its own value.
                stmt.setInt(1, groupID);
                stmt.setInt(2, groupID);
            }

            @Override
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newGroupStats(conn, rset);
            }

        }.select(forUpdate);
    }

    @Override
    public Collection findLatestByGroupID(Connection conn, int groupID)
            throws SQLException {
        return findLatestByGroupID(conn, false, groupID);
    }

    /**
     * Reads through selectOne, so the pair of group_id and time is taken as naming one row. The
     * timestamp is bound with the same setDate helper used when inserting.
     */
    private GroupStats findByGroupIdAndTimestamp(final Connection conn,
            boolean forUpdate, final int groupID,
            final Date timestamp) throws SQLException {
        return (GroupStats) new SqlStatementTemplate(conn) {
            
            @Override
            protected String getSql() {
                return " SELECT" + FIELDS + " FROM    group_stats groupStats "
                        + "WHERE    groupStats.group_id = ? "
                        + "   AND groupStats.time = ? ORDER BY time";
            }

            @Override
            protected void bindParams(PreparedStatement stmt)
                    throws SQLException {
                stmt.setInt(1, groupID);
                SqlStatementTemplate.setDate(stmt, 2, timestamp);
            }

            @Override
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newGroupStats(conn, rset);
            }

        }.selectOne(forUpdate);
    }

    @Override
    public GroupStats findByGroupIdAndTimestamp(Connection conn,
            int groupID, Date timestamp) throws SQLException {
        return findByGroupIdAndTimestamp(conn, false, groupID, timestamp);
    }

    /**
     * Returns one group's rows in time order.
     */
    private Collection findByGroupId(final Connection conn, boolean forUpdate,
            final int groupID)
            throws SQLException {
        return new SqlStatementTemplate(conn) {
            @Override
            protected String getSql() {
                return " SELECT" + FIELDS + " FROM    group_stats groupStats "
                        + "WHERE    groupStats.group_id = ? ORDER BY time";
            }

            @Override
            protected void bindParams(PreparedStatement stmt)
                    throws SQLException {
                stmt.setInt(1, groupID);
            }

            @Override
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newGroupStats(conn, rset);
            }

        }.select(forUpdate);
    }

    @Override
    public Collection findByGroupId(Connection conn, int groupID)
            throws SQLException {
        return findByGroupId(conn, false, groupID);
    }
}
