/*
 * Reads and deletes rows of RAW_GROUP_STATS; no code here inserts or updates them. Each selected
 * row becomes a RawGroupStats through newRawGroupStats, which reads the FIELDS columns by
 * position. Both list queries sort by group_id and then time, so each group's samples come back
 * together in time order.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.RawGroupStats;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class RawGroupStatsDAO implements com.quasavio.kanaha.datacentermodel.dao.RawGroupStatsDAO {
    //------------------------------------------------------------------------
    //--   Field Definition
    //------------------------------------------------------------------------
    protected static final String FIELDS = " rawGroupStats.id" 
                                 + " ,rawGroupStats.TIME" 
                                 + " ,rawGroupStats.GROUP_ID" 
                                 + " ,rawGroupStats.TOTAL";
    /**
     * The indexes follow FIELDS: 1 is id, 2 is TIME (read as a timestamp), 3 is GROUP_ID (read
     * through the SqlStatementTemplate helper) and 4 is TOTAL.
     */
    protected RawGroupStats newRawGroupStats(Connection conn, ResultSet rset) throws SQLException {
        RawGroupStats newObject = new RawGroupStats();
        newObject.setId(rset.getInt(1));
        newObject.setTimestamp(rset.getTimestamp(2));
        newObject.setGroupID(SqlStatementTemplate.getInteger(rset, 3));
        newObject.setTotal(rset.getInt(4));
        return newObject;
    }
    /**
     * Only RAW_GROUP_STATS is touched. Unlike the object DAOs, nothing goes to CMDB or dcm_object.
     */
    public void delete(Connection conn, final int id) throws SQLException {
        // delete from RAW_GROUP_STATS
        new SqlStatementTemplate(conn) {
            @Override
            protected String getSql() {
                return " DELETE FROM RAW_GROUP_STATS" 
                       + " WHERE" 
                       + "    id = ?";
            }
            @Override
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, id);
            }
        }.update();
    }
    /**
     * There is no WHERE clause, so bindParams is empty. Rows are grouped by group_id and
     * time-ordered within each group.
     */
    private Collection findAll(Connection conn, boolean forUpdate) throws SQLException {
        return new SqlStatementTemplate(conn) {
            @Override
            protected String getSql() {
                return " SELECT" + FIELDS 
                       + " FROM" 
                       + "    RAW_GROUP_STATS rawGroupStats" 
                       + " ORDER BY group_id, time";
            }
            @Override
            protected void bindParams(PreparedStatement stmt) throws SQLException {
            }
            @Override
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newRawGroupStats(conn, rset);
            }
        }.select(forUpdate);
    }
    public Collection findAll(Connection conn) throws SQLException {
        return findAll(conn, false);
    }
    /**
     * groupID is an Integer and is bound through SqlStatementTemplate.setInteger rather than
     * stmt.setInt. Since every row shares one group_id, the result is ordered by time alone.
     */
    private Collection findByGroupID(Connection conn, boolean forUpdate, final Integer groupID) throws SQLException {
        return new SqlStatementTemplate(conn) {
            @Override
            protected String getSql() {
                return " SELECT" + FIELDS 
                       + " FROM" 
                       + "    RAW_GROUP_STATS rawGroupStats" 
                       + " WHERE" 
                       + "    rawGroupStats.GROUP_ID = ?" 
                       + " ORDER BY group_id, time";
            }
            @Override
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                SqlStatementTemplate.setInteger(stmt, 1, groupID);
            }
            @Override
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newRawGroupStats(conn, rset);
            }
        }.select(forUpdate);
    }
    /**
     * Reads without forUpdate.
     */
    public Collection findByGroupID(Connection conn, Integer groupID) throws SQLException {
        return findByGroupID(conn, false, groupID);
    }
}
