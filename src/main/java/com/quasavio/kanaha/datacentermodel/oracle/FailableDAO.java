/*
 * Reads and updates the failed flag of rows in the failable table, building FailableImpl objects
 * from result rows. It offers only update and lookup by id. The query aliases the table as
 * Failable, and FIELDS lists failed before id, the order newFailable reads and bindFailable
 * writes.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.Failable;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class FailableDAO implements
        com.quasavio.kanaha.datacentermodel.dao.FailableDAO {
    protected static final String FIELDS = " Failable.failed "
        +",Failable.id"
        ;
    
    /**
     * Reads failed at index 1 and id at index 2, the reverse of the id-first layout in the other
     * DAOs, so FIELDS and this method must change together.
     */
    protected Failable newFailable(Connection conn, ResultSet rset) throws SQLException {
        FailableImpl newObject = new FailableImpl();
        int i = 1;
        newObject.setFailed(SqlStatementTemplate.getBoolean(rset, i++));
        newObject.setId(rset.getInt(i++));
        return newObject;
    }
    
    /**
     * Parameter 1 is the new failed value and parameter 2 the id for the WHERE clause, matching
     * the UPDATE text.
     */
    protected void bindFailable(PreparedStatement stmt, int id, final Failable value)
            throws SQLException {
        int i = 1;
        SqlStatementTemplate.setBoolean(stmt, i++, value.isFailed());
        stmt.setInt(i++, id);
    }
    
    /**
     * Only the failed column is written; the id in value just selects the row.
     */
    public void update(Connection conn, final Failable value) throws SQLException {
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " UPDATE failable SET"
                        +"    failed = ? WHERE "
                        +"    id = ?"
                        ;
            }
            
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindFailable(stmt, value.getId(), value);
            }
        }.update();
    }

    /**
     * forUpdate is handed to selectOne; the public overload below always passes false.
     */
    private Failable findByPrimaryKey(Connection conn, boolean forUpdate, final int id)
            throws SQLException {
        return (Failable)new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT"
                        +FIELDS
                        +" FROM"
                        +"    failable Failable"
                        +" WHERE"
                        +"    Failable.id = ?"
                        ;
            }
            
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, id);
            }
            
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newFailable(conn, rset);
            }
        }.selectOne(forUpdate);
    }

    public Failable findByPrimaryKey(Connection conn, final int id) throws SQLException {
        return findByPrimaryKey(conn, false, id);
    }
    
}
