/*
 * Stores and reads rows of the dependency_type table as DependencyTypeData objects; each row holds
 * a numeric type_id and a string value. Each operation builds an anonymous SqlStatementTemplate
 * over the caller's Connection with its SQL and binding. Reads also map each row through
 * newDependencyTypeData, using the FIELDS column order. Insert can draw a fresh id from a database
 * sequence and returns the id it used, and insert and update share bindDt. Public finders call
 * private overloads with forUpdate set to false.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.DependencyTypeData;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class DependencyTypeDataDAO implements com.quasavio.kanaha.datacentermodel.dao.DependencyTypeDataDAO {

    /**
     * Positions matter here, because newDependencyTypeData reads type_id as column 1 and value as
     * column 2.
     */
    protected static final String FIELDS
    	= " dt.type_id "
        + ",dt.value";

    protected DependencyTypeData newDependencyTypeData(
        Connection conn, ResultSet rset) throws SQLException
    {
        DependencyTypeData newObject = new DependencyTypeData();
        newObject.setTypeId(rset.getInt(1));
        newObject.setValue(rset.getString(2));
        return newObject;
    }

    /**
     * Binds the text as parameter 1 and the id as parameter 2. This matches both INSERT (value,
     * type_id) and UPDATE ... SET value = ? WHERE type_id = ?, so changing the placeholder order
     * of either SQL means changing this too.
     */
    protected void bindDt(
        PreparedStatement stmt, int typeId, DependencyTypeData value) throws SQLException
    {
        stmt.setString(1, value.getValue());
        stmt.setInt(2, typeId);
    }

    public int insert(
        final Connection conn, final DependencyTypeData value) throws SQLException
    {
        // A non-negative id on value is used as given, so 0 counts as supplied; a negative id
        // draws the next number from sq_ap_type through DatabaseHelper. For example, getTypeId()
        // of 7 inserts and returns 7, while -1 inserts and returns whatever number the sequence
        // yields.
        final int typeId = value.getTypeId() >= 0 ? value.getTypeId() : DatabaseHelper.getNextId(conn, "sq_ap_type");
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return ""
                    + " INSERT INTO dependency_type ("
                    + "    value,"
                    + "    type_id"
                    + " ) VALUES ( ?, ? )";
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindDt(stmt, typeId, value);
            }
        }.update();
        // The chosen id is handed back only here, so callers that need a sequence-drawn id must
        // read this return value.
        return typeId;
    }

    /**
     * Rewrites the text of the row keyed by value.getTypeId(). Unlike insert, update consults no
     * sequence, so the id must already be the stored one.
     */
    public void update(
        final Connection conn, final DependencyTypeData value) throws SQLException
    {
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return ""
                    + " UPDATE dependency_type SET"
                    + "    value = ?"
                    + " WHERE"
                    + "     type_id = ?";
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindDt(stmt, value.getTypeId(), value);
            }
        }.update();
    }

    public void delete(
        final Connection conn, final int typeId) throws SQLException
    {
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return ""
                    + " DELETE FROM dependency_type"
                    + " WHERE"
                    + "    type_id = ?";
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, typeId);
            }
        }.update();
    }

    /**
     * Fetches one row by type_id through selectOne, cast from the template's Object result.
     */
    private DependencyTypeData findByPrimaryKey(
        final Connection conn, boolean forUpdate, final int typeId) throws SQLException
    {
        return (DependencyTypeData) new SqlStatementTemplate(conn) {
            protected String getSql() {
                return ""
                    + " SELECT" + FIELDS
                    + " FROM"
                    + "    dependency_type dt"
                    + " WHERE"
                    + "    dt.type_id = ?";
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, typeId);
            }
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newDependencyTypeData(conn, rset);
            }
        }.selectOne(forUpdate);
    }

    public DependencyTypeData findByPrimaryKey(final Connection conn, final int typeId) throws SQLException
    {
        return findByPrimaryKey(conn, false, typeId);
    }
    
    /**
     * Looks a type up by its text rather than its id. The string is bound as given, so matching
     * follows the database's comparison rules for that column.
     */
    private DependencyTypeData findByDependencyType(
            final Connection conn, boolean forUpdate, final String value) throws SQLException
    {
        return (DependencyTypeData) new SqlStatementTemplate(conn) {
            protected String getSql() {
                return ""
                    + " SELECT" + FIELDS
                    + " FROM"
                    + "    dependency_type dt"
                    + " WHERE"
                    + "    dt.value = ?";
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setString(1, value);
            }
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newDependencyTypeData(conn, rset);
            }
        }.selectOne(forUpdate);
    }

    public DependencyTypeData findByDependencyType(final Connection conn, final String value) throws SQLException
    {
        return findByDependencyType(conn, false, value);
    }
    
    /**
     * Lists all types sorted by type_id in ascending order.
     */
    private Collection findAll(
        final Connection conn, boolean forUpdate) throws SQLException
    {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return ""
                    + " SELECT" + FIELDS
                    + " FROM"
                    + "    dependency_type dt"
                    + " ORDER BY"
                    + " dt.type_id";
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
            }
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newDependencyTypeData(conn, rset);
            }
        }.select(forUpdate);
    }

    public Collection findAll(final Connection conn) throws SQLException
    {
        return findAll(conn, false);
    }

}
