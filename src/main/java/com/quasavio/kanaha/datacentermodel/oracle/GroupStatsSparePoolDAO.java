/*
 * Reads the POOL_ID column of every SPARE_POOL row and wraps each value in a GroupStatsSparePool
 * object. There is one query, with no parameters and no ordering, and the public findAll delegates
 * to it with forUpdate false.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.GroupStatsSparePool;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class GroupStatsSparePoolDAO implements
        com.quasavio.kanaha.datacentermodel.dao.GroupStatsSparePoolDAO {
    protected static final String FIELDS = " groupStatsPool.POOL_ID";

    protected GroupStatsSparePool newGroupStatsSparePool(Connection conn,
            ResultSet rset) throws SQLException {
        GroupStatsSparePool newObject = new GroupStatsSparePool();
        // The pool id is stored through setGroupID, so on the object the group id field holds
        // SPARE_POOL.POOL_ID.
        newObject.setGroupID(rset.getInt(1));
        return newObject;
    }
    
    private Collection findAll(final Connection conn, boolean forUpdate)
            throws SQLException {
        return new SqlStatementTemplate(conn) {
            @Override
            protected String getSql() {
                return " SELECT" + FIELDS + " FROM    SPARE_POOL groupStatsPool";
            }

            @Override
            protected void bindParams(PreparedStatement stmt)
                    throws SQLException {
            }

            @Override
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newGroupStatsSparePool(conn, rset);
            }

        }.select(forUpdate);
    }

    @Override
    public Collection findAll(Connection conn) throws SQLException {
        return findAll(conn, false);
    }
}
