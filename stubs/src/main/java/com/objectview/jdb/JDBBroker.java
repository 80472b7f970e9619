/*
 * Stand-in for the ObjectView O/R mapping library (com.objectview): runs SQL for one class map.
 */
package com.objectview.jdb;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class JDBBroker {

    /**
     * Runs a query and gives the first column of its first row in the form the attribute's binder
     * reads (an Integer for JDBIntegerRetriever, ...), or null when the query returns no row.
     */
    public Object getAttributeValueUsingSQL(String sql, JDBAttributeMap attribute, JDBSession session)
            throws SQLException, RollbackException {
        if (sql == null) {
            throw new UnexpectedValueRuntimeException("No SQL given for " + attribute);
        }
        PreparedStatement stmt = session.getConnection().prepareStatement(sql);
        try {
            ResultSet rs = stmt.executeQuery();
            try {
                if (!rs.next()) {
                    return null;
                }
                return JDBBinding.read(rs, 1, attribute, null);
            } finally {
                rs.close();
            }
        } finally {
            stmt.close();
        }
    }
}
