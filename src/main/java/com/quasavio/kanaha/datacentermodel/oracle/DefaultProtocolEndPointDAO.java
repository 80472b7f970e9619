/*
 * Maps rows of the default_pep table to DefaultProtocolEndPoint objects and back; each row pairs a
 * managed system and an operation type with a default end point id. Each method builds an
 * anonymous SqlStatementTemplate over the caller's Connection, supplying the SQL text, the
 * parameter binding and, for queries, a row mapper, then runs it with update, select or selectOne.
 * All reads share the FIELDS column list and the newDefaultProtocolEndPoint mapper, while insert
 * and update share bindDep. Every public finder delegates to a private overload, passing forUpdate
 * as false.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.DefaultProtocolEndPoint;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class DefaultProtocolEndPointDAO implements com.quasavio.kanaha.datacentermodel.dao.DefaultProtocolEndPointDAO {

    /**
     * Column order here is the positional contract for newDefaultProtocolEndPoint: index 1 is
     * managed_system_id, 2 is operation_type_id and 3 is default_pep_id, so reordering or adding
     * columns needs a matching change in the mapper.
     */
    protected static final String FIELDS
    	= " dep.managed_system_id "
        + ",dep.operation_type_id "
        + ",dep.default_pep_id";

    /**
     * Reads the current row by column position, so it fits only a query that selects FIELDS first
     * and in that order.
     */
    protected DefaultProtocolEndPoint newDefaultProtocolEndPoint(
        Connection conn, ResultSet rset) throws SQLException
    {
        DefaultProtocolEndPoint newObject = new DefaultProtocolEndPoint();
        newObject.setManagedSystemId(rset.getInt(1));
        newObject.setOperationTypeId(rset.getInt(2));
        newObject.setDefaultEndPointId(rset.getInt(3));
        return newObject;
    }

    /**
     * Binds the default end point id as parameter 1 and the two key ids as 2 and 3. That order
     * fits both the INSERT column list and the UPDATE's SET-then-WHERE layout, so one binder
     * serves both statements. Both current callers take the key ids from value itself.
     */
    protected void bindDep(
        PreparedStatement stmt, int managedSystemId, int operationTypeId, DefaultProtocolEndPoint value) throws SQLException
    {
        stmt.setInt(1, value.getDefaultEndPointId());
        stmt.setInt(2, managedSystemId);
        stmt.setInt(3, operationTypeId);
    }

    /**
     * Writes a new row with all three ids taken from value; no id is generated here and nothing is
     * returned.
     */
    public void insert(
        final Connection conn, final DefaultProtocolEndPoint value) throws SQLException
    {
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return ""
                    + " INSERT INTO default_pep ("
                    + "    default_pep_id"
                    + ",    managed_system_id"
                    + ",    operation_type_id"
                    + " ) VALUES ( ?, ?, ? )";
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindDep(stmt, value.getManagedSystemId(), value.getOperationTypeId(), value);
            }
        }.update();
    }

    /**
     * Changes only the default end point of the row whose managed system and operation type match
     * value. The key columns are never rewritten, so moving a mapping to another key takes a
     * delete followed by an insert.
     */
    public void update(
        final Connection conn, final DefaultProtocolEndPoint value) throws SQLException
    {
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return ""
                    + " UPDATE default_pep SET"
                    + "    default_pep_id = ?"
                    + " WHERE"
                    + "     managed_system_id = ?"
                    + " AND"
                    + "    operation_type_id = ?";
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindDep(stmt, value.getManagedSystemId(), value.getOperationTypeId(), value);
            }
        }.update();
    }

    /**
     * Removes the mapping identified by the composite key; only these two ids are bound.
     */
    public void delete(
        final Connection conn, final int managedSystemId, final int operationTypeId) throws SQLException
    {
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return ""
                    + " DELETE FROM default_pep"
                    + " WHERE"
                    + "    managed_system_id = ?"
                    + " AND"
                    + "    operation_type_id = ?";
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, managedSystemId);
                stmt.setInt(2, operationTypeId);
            }
        }.update();
    }

    /**
     * Returns the mappings of one managed system as a Collection, each row built by
     * newDefaultProtocolEndPoint, and passes the forUpdate flag unchanged to select.
     */
    private Collection findByManagedSystemId(
        final Connection conn, boolean forUpdate, final int managedSystemId) throws SQLException
    {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return ""
                    + " SELECT" + FIELDS
                    + " FROM"
                    + "    default_pep dep"
                    + " WHERE"
                    + "    dep.managed_system_id = ?";
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, managedSystemId);
            }
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newDefaultProtocolEndPoint(conn, rset);
            }
        }.select(forUpdate);
    }

    public Collection findByManagedSystemId(final Connection conn, final int managedSystemId) throws SQLException
    {
        return findByManagedSystemId(conn, false, managedSystemId);
    }

    /**
     * Looks up the mapping for one managed system and operation type pair through selectOne. The
     * result is cast because the template's getValueObject returns Object.
     */
    private DefaultProtocolEndPoint findBySystemOperation(
        final Connection conn, boolean forUpdate, final int managedSystemId, final int operationTypeId) throws SQLException
    {
        return (DefaultProtocolEndPoint) new SqlStatementTemplate(conn) {
            protected String getSql() {
                return ""
                    + " SELECT" + FIELDS
                    + " FROM"
                    + "    default_pep dep"
                    + " WHERE"
                    + "    dep.managed_system_id = ?"
                    + "    AND"
                    + " dep.operation_type_id = ?";
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, managedSystemId);
                stmt.setInt(2, operationTypeId);
            }
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newDefaultProtocolEndPoint(conn, rset);
            }
        }.selectOne(forUpdate);
    }

    public DefaultProtocolEndPoint findBySystemOperation(final Connection conn, final int managedSystemId,
        final int operationTypeId) throws SQLException
    {
        return findBySystemOperation(conn, false, managedSystemId, operationTypeId);
    }

    /**
     * Reverse lookup that lists every mapping pointing at the given end point id, which can cover
     * several systems or operation types sharing one end point.
     */
    private Collection findByDefaultEndPointId(
        final Connection conn, boolean forUpdate, final int defaultEndPointId) throws SQLException
    {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return ""
                    + " SELECT" + FIELDS
                    + " FROM"
                    + "    default_pep dep"
                    + " WHERE"
                    + "    dep.default_pep_id = ?";
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, defaultEndPointId);
            }
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newDefaultProtocolEndPoint(conn, rset);
            }
        }.select(forUpdate);
    }

    public Collection findByDefaultEndPointId(final Connection conn, final int defaultEndPointId) throws SQLException
    {
        return findByDefaultEndPointId(conn, false, defaultEndPointId);
    }

    /**
     * Reads the whole table with no WHERE or ORDER BY, so the rows come back in whatever order the
     * database yields.
     */
    private Collection findAll(
        final Connection conn, boolean forUpdate) throws SQLException
    {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return ""
                    + " SELECT" + FIELDS
                    + " FROM"
                    + "    default_pep dep";
            }
            // The SQL has no placeholders, so nothing is bound.
            protected void bindParams(PreparedStatement stmt) throws SQLException {
            }
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newDefaultProtocolEndPoint(conn, rset);
            }
        }.select(forUpdate);
    }

    public Collection findAll(final Connection conn) throws SQLException
    {
        return findAll(conn, false);
    }

}
