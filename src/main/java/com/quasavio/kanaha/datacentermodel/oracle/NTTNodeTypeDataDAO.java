/*
 * Maps rows of the nttnode_type table, a numeric type_id paired with a text value, to
 * NTTNodeTypeData objects and back. Each operation creates an anonymous SqlStatementTemplate on
 * the caller's connection that supplies the SQL text, binds its parameters and, for queries, turns
 * each row into an object through newNTTNodeTypeData. Insert and update share bindNt, so both
 * statements must keep value as the first placeholder and type_id as the second. Lookups by id, by
 * value and over the whole table each have a private variant taking a forUpdate flag, but the
 * public methods always pass false.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.NTTNodeTypeData;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Data access for nttnode_type, a single table. No dcm_object row or CMDB step is involved, unlike
 * MonitoringConfigurationDAO.
 */
public class NTTNodeTypeDataDAO
    implements
        com.quasavio.kanaha.datacentermodel.dao.NTTNodeTypeDataDAO {
    /**
     * The column order here fixes the indexes read in newNTTNodeTypeData: type_id is 1 and value
     * is 2.
     */
    protected static final String FIELDS = " nt.type_id " + ",nt.value";

    /**
     * Builds a fresh object for each row by column position, so every SELECT that calls this must
     * begin its column list with FIELDS.
     */
    protected NTTNodeTypeData newNTTNodeTypeData(Connection conn, ResultSet rset) throws SQLException {
        NTTNodeTypeData newObject = new NTTNodeTypeData();
        newObject.setTypeId(rset.getInt(1));
        newObject.setValue(rset.getString(2));
        return newObject;
    }

    /**
     * The value is bound first and type_id second, matching both the INSERT column list and the
     * UPDATE SET/WHERE order.
     */
    protected void bindNt(PreparedStatement stmt, int typeId, NTTNodeTypeData value) throws SQLException {
        stmt.setString(1, value.getValue());
        stmt.setInt(2, typeId);
    }

    /**
     * The passed object's own type id is left as given, so a caller that sent a negative id learns
     * the stored one only from the return value.
     */
    public int insert(final Connection conn, final NTTNodeTypeData value) throws SQLException {
        // A negative type id draws the next sq_ap_type value, e.g. -1 becomes the next sequence
        // number, while 7 stays 7.
        final int typeId = value.getTypeId() >= 0 ? value.getTypeId() : DatabaseHelper.getNextId(conn, "sq_ap_type");
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " INSERT INTO nttnode_type (" + "    value," + "    type_id" + " ) VALUES ( " + "?, " + "?" + " )";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                // Binds the resolved typeId captured above rather than value.getTypeId(), so a
                // sequence-drawn id is what reaches the type_id column.
                bindNt(stmt, typeId, value);
            }

        }.update();
        // Returns the id actually stored, which may be the sequence value.
        return typeId;
    }

    /**
     * Changes only the value column; type_id is the row key, taken from the object itself, and is
     * never rewritten.
     */
    public void update(final Connection conn, final NTTNodeTypeData value) throws SQLException {
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " UPDATE nttnode_type SET" + "    value = ?" + " WHERE " + "    type_id = ?";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindNt(stmt, value.getTypeId(), value);
            }

        }.update();
    }

    /**
     * Needs only the id, not a whole object, and removes the row whose type_id matches it.
     */
    public void delete(final Connection conn, final int typeId) throws SQLException {
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " DELETE FROM nttnode_type WHERE" + "    type_id = ?";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, typeId);
            }

        }.update();
    }

    /**
     * The forUpdate flag is handed straight to selectOne, which runs the query built from FIELDS
     * and the nt alias.
     */
    private NTTNodeTypeData findByPrimaryKey(final Connection conn, boolean forUpdate, final int typeId) throws SQLException {
        return (NTTNodeTypeData) new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT" + FIELDS + " FROM" + "    nttnode_type nt" + " WHERE" + "    nt.type_id = ?";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, typeId);
            }

            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newNTTNodeTypeData(conn, rset);
            }

        }.selectOne(forUpdate);
    }

    /**
     * Plain read: always passes false for forUpdate.
     */
    public NTTNodeTypeData findByPrimaryKey(final Connection conn, final int typeId) throws SQLException {
        return findByPrimaryKey(conn, false, typeId);
    }

    /**
     * Looks a row up by its value column rather than by type_id.
     */
    private NTTNodeTypeData findByNTTNodeType(final Connection conn, boolean forUpdate, final String value) throws SQLException {
        return (NTTNodeTypeData) new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT" + FIELDS + " FROM" + "    nttnode_type nt" + " WHERE" + "    nt.value = ?";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setString(1, value);
            }

            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newNTTNodeTypeData(conn, rset);
            }

        }.selectOne(forUpdate);
    }

    /**
     * Plain read by value: always passes false for forUpdate.
     */
    public NTTNodeTypeData findByNTTNodeType(final Connection conn, final String value) throws SQLException {
        return findByNTTNodeType(conn, false, value);
    }

    /**
     * Results are sorted by type_id, not by value.
     */
    private Collection findAll(final Connection conn, boolean forUpdate) throws SQLException {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT" + FIELDS + " FROM" + "    nttnode_type nt" + " ORDER BY nt.type_id";
            }

            // Left empty because this query has no placeholders to bind.
            protected void bindParams(PreparedStatement stmt) throws SQLException {
            }

            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newNTTNodeTypeData(conn, rset);
            }

        }.select(forUpdate);
    }

    /**
     * Plain read of every row: always passes false for forUpdate.
     */
    public Collection findAll(final Connection conn) throws SQLException {
        return findAll(conn, false);
    }

}
