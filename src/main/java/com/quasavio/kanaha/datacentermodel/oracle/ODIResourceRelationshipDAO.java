/*
 * Maps rows of the odi_resource_rel table to ODIResourceRelationship objects and back, over a JDBC
 * Connection supplied by the caller. Each operation builds an anonymous SqlStatementTemplate that
 * supplies the SQL text and binds its placeholders; for queries it also turns a result row into an
 * object through newODIResourceRelationship. Because rows are read by position, the column order
 * in FIELDS and the positional reads there must stay in step. A row is addressed by four strings
 * (source URI, source id, target URI and target id), and rel_type is the only other value, so
 * insert and update can share one binder. Each finder has a private overload that takes a
 * forUpdate flag and a public one that passes false.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.ODIResourceRelationship;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Implements the data-access interface of the same simple name from the dao package, which is why
 * that interface has to be written fully qualified here.
 */
public class ODIResourceRelationshipDAO implements
        com.quasavio.kanaha.datacentermodel.dao.ODIResourceRelationshipDAO {
    /**
     * Select list shared by every query, with a leading space because it is appended directly
     * after " SELECT". The columns are read back by position (src_res_uri is 1, rel_type is 5), so
     * reordering them without changing newODIResourceRelationship would put values into the wrong
     * properties.
     */
    protected final static String FIELDS = " odirr.src_res_uri" //String 1        
            + " ,odirr.src_res_id" //String 2
            + " ,odirr.tgt_res_uri" // String 3
            + " ,odirr.tgt_res_id" // String 4
            + " ,odirr.rel_type"; // int 5

    /**
     * Copies the five columns of the current row into a new object by position, in the order of
     * FIELDS. It never calls next(), so the template must already have placed the cursor on a row.
     */
    protected ODIResourceRelationship newODIResourceRelationship(
            Connection conn, java.sql.ResultSet rset) throws SQLException {
        ODIResourceRelationship newObject = new ODIResourceRelationship();
        newObject.setSourceResourceURI(rset.getString(1)); // String 1
        newObject.setSourceResourceId(rset.getString(2)); // String 2
        newObject.setTargetResourceURI(rset.getString(3)); // String 3
        newObject.setTargetResourceId(rset.getString(4)); // String 4
        // getInt returns 0 for an SQL NULL, so a missing rel_type cannot be told apart from type 0
        // here.
        newObject.setRelationshipType(rset.getInt(5)); // int 5
        return newObject;
    }
    
    /**
     * Binds the five placeholders shared by the INSERT and the UPDATE: rel_type at 1, then source
     * URI, source id, target URI and target id at 2 to 5. Only the relationship type is taken from
     * value; the four key strings arrive as separate arguments, and both callers pass them from
     * that same value.
     */
    protected void bindOdirr(PreparedStatement stmt, String sourceResourceURI, String sourceResourceId, String targetResourceURI, String targetResourceId, final ODIResourceRelationship value) throws SQLException {
        stmt.setInt(1, value.getRelationshipType());    // int 1
        stmt.setString(2, sourceResourceURI);        // String 2
        stmt.setString(3, sourceResourceId);    // String 3
        stmt.setString(4, targetResourceURI);            // String 4
        stmt.setString(5, targetResourceId);    // String 5
    }

    /**
     * INSERT INTO odi_resource_rel
     * 
     * @param value
     */
    public void insert(Connection conn, final ODIResourceRelationship value)
            throws SQLException {
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                // rel_type is listed first so that the placeholder order matches bindOdirr. Adding
                // a column means adding a placeholder here and a bind there, or the counts no
                // longer match.
                return " INSERT INTO odi_resource_rel" + " ("
                        + "    rel_type"
                        + ",    src_res_uri"
                        + ",    src_res_id"
                        + ",    tgt_res_uri"
                        + ",    tgt_res_id"
                        + " ) VALUES ( ?, ?, ?, ?, ? )"; // 5
            }

            protected void bindParams(PreparedStatement stmt)
                    throws SQLException {
                
                bindOdirr(stmt, value.getSourceResourceURI(),value.getSourceResourceId(),value.getTargetResourceURI(),value.getTargetResourceId(),value);                
            }
        }.update();
    }

    /**
     * UPDATE odi_resource_rel SET rel_type = ? WHERE src_res_uri = ? AND
     * src_res_id = ? AND tgt_res_uri = ? AND tgt_res_id = ?
     * 
     * @param value
     */
    public void update(Connection conn, final ODIResourceRelationship value)
            throws SQLException {
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                // Only rel_type is changed, and the four key columns select the row. A value whose
                // key matches no row therefore changes nothing, and the key of an existing
                // relationship cannot be altered through this method.
                return " UPDATE odi_resource_rel SET"
                        + "    rel_type = ?"
                        + " WHERE"
                        + "     src_res_uri = ? AND"
                        + "    src_res_id = ? AND"
                        + "    tgt_res_uri = ? AND"
                        + "    tgt_res_id = ?";// 5
            }

            protected void bindParams(PreparedStatement stmt)
                    throws SQLException {
                // The shared binder fits because SET rel_type is placeholder 1 and the WHERE keys
                // follow in the same order as the insert column list.
                bindOdirr(stmt, value.getSourceResourceURI(),value.getSourceResourceId(),value.getTargetResourceURI(),value.getTargetResourceId(),value);

            }
        }.update();
    }

    /**
     * DELETE FROM odi_resource_rel WHERE src_res_uri = ? AND src_res_id = ? AND
     * tgt_res_uri = ? AND tgt_res_id = ?
     * 
     * @param sourceResourceURI
     * @param sourceResourceId
     * @param targetResourceURI
     * @param targetResourceId
     */
    public void delete(Connection conn, final String sourceResourceURI, final String sourceResourceId, final String targetResourceURI, final String targetResourceId)
            throws SQLException {
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " DELETE FROM odi_resource_rel" + " WHERE"
                        + "    src_res_uri = ? AND"
                        + "    src_res_id = ? AND"
                        + "    tgt_res_uri = ? AND"
                        + "    tgt_res_id = ?";
            }

            protected void bindParams(PreparedStatement stmt)
                    throws SQLException {
                // The four keys are bound at 1 to 4 in the order of the WHERE clause; a key that
                // matches no row deletes nothing.
                stmt.setString(1, sourceResourceURI);
                stmt.setString(2, sourceResourceId);
                stmt.setString(3, targetResourceURI);
                stmt.setString(4, targetResourceId);
            }
        }.update();
    }

    /**
     * SELECT odirr.src_res_uri ,odirr.src_res_id ,odirr.tgt_res_uri
     * ,odirr.tgt_res_id ,odirr.rel_type FROM odi_resource_rel odirr WHERE
     * odirr.src_res_uri = ? AND odirr.src_res_id = ? AND odirr.tgt_res_uri = ?
     * AND odirr.tgt_res_id = ?
     * 
     * @param forUpdate
     * @param sourceResourceURI
     * @param sourceResourceId
     * @param targetResourceURI
     * @param targetResourceId
     */
    private ODIResourceRelationship findByPrimaryKey(Connection conn, boolean forUpdate,
            final String sourceResourceURI, final String sourceResourceId,
            final String targetResourceURI, final String targetResourceId)
            throws SQLException {
        // The cast narrows the template's result to the object built by getValueObject. forUpdate
        // is handed to selectOne unchanged, and the public overload fixes it at false.
        return (ODIResourceRelationship) new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT" + FIELDS + " FROM" + "    odi_resource_rel odirr"
                        + " WHERE" + "    odirr.src_res_uri = ?"
                        + "    AND odirr.src_res_id = ?"
                        + "    AND odirr.tgt_res_uri = ?"
                        + "    AND odirr.tgt_res_id = ?";
            }

            protected void bindParams(PreparedStatement stmt)
                    throws SQLException {
                stmt.setString(1, sourceResourceURI);
                stmt.setString(2, sourceResourceId);
                stmt.setString(3, targetResourceURI);
                stmt.setString(4, targetResourceId);
            }

            protected Object getValueObject(java.sql.ResultSet rset)
                    throws SQLException {
                return newODIResourceRelationship(conn, rset);
            }
        }.selectOne(forUpdate);
    }

    public ODIResourceRelationship findByPrimaryKey(Connection conn, final String sourceResourceURI,
            final String sourceResourceId, final String targetResourceURI,
            final String targetResourceId) throws SQLException {
        // Public lookup by the full four-part key, always without the forUpdate flag.
        return findByPrimaryKey(conn, false, sourceResourceURI, sourceResourceId,
                targetResourceURI, targetResourceId);
    }

    /**
     * SELECT odirr.src_res_uri ,odirr.src_res_id ,odirr.tgt_res_uri
     * ,odirr.tgt_res_id ,odirr.rel_type FROM odi_resource_rel odirr WHERE
     * odirr.rel_type = ? ORDER BY odirr.rel_type ASC
     * 
     * @param forUpdate
     * @param relationshipType
     */
    private Collection findByRelationshipType(Connection conn, boolean forUpdate,
            final int relationshipType) throws SQLException {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                // All matching rows share the bound rel_type, so the result is every relationship
                // of that one type.
                return " SELECT" + FIELDS + " FROM" + "    odi_resource_rel odirr" + " WHERE"
                        + "    odirr.rel_type = ?" + " ORDER BY odirr.rel_type ASC";
            }

            protected void bindParams(PreparedStatement stmt)
                    throws SQLException {
                stmt.setInt(1, relationshipType);
            }

            protected Object getValueObject(java.sql.ResultSet rset)
                    throws SQLException {
                return newODIResourceRelationship(conn, rset);
            }
        }.select(forUpdate);
    }

    public Collection findByRelationshipType(Connection conn, final int relationshipType)
            throws SQLException {
        // Public form of the type lookup, passing false for forUpdate.
        return findByRelationshipType(conn, false, relationshipType);
    }

    /**
     * SELECT odirr.src_res_uri ,odirr.src_res_id ,odirr.tgt_res_uri
     * ,odirr.tgt_res_id ,odirr.rel_type FROM odi_resource_rel odirr WHERE
     * odirr.src_res_uri = ? AND odirr.src_res_id = ? ORDER BY odirr.rel_type
     * ASC
     * 
     * @param forUpdate
     * @param sourceResourceURI
     * @param sourceResourceId
     */
    private Collection findRelationshipTypesBySource(Connection conn, boolean forUpdate,
            final String sourceResourceURI, final String sourceResourceId)
            throws SQLException {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                // Returns every relationship that starts at the given source pair, whatever its
                // target, sorted by type ascending.
                return " SELECT" + FIELDS + " FROM" + "    odi_resource_rel odirr" + " WHERE"
                        + "    odirr.src_res_uri = ?"
                        + "    AND odirr.src_res_id = ?"
                        + " ORDER BY odirr.rel_type ASC";
            }

            protected void bindParams(PreparedStatement stmt)
                    throws SQLException {
                stmt.setString(1, sourceResourceURI);
                stmt.setString(2, sourceResourceId);
            }

            protected Object getValueObject(java.sql.ResultSet rset)
                    throws SQLException {
                return newODIResourceRelationship(conn, rset);
            }
        }.select(forUpdate);
    }

    public Collection findRelationshipTypesBySource(Connection conn, final String sourceResourceURI,
            final String sourceResourceId) throws SQLException {
        // Public form of the source lookup, passing false for forUpdate.
        return findRelationshipTypesBySource(conn, false, sourceResourceURI, sourceResourceId);
    }

    /**
     * SELECT odirr.src_res_uri ,odirr.src_res_id ,odirr.tgt_res_uri
     * ,odirr.tgt_res_id ,odirr.rel_type FROM odi_resource_rel odirr WHERE
     * odirr.tgt_res_uri = ? AND odirr.tgt_res_id = ? ORDER BY odirr.rel_type
     * ASC
     * 
     * @param forUpdate
     * @param targetResourceURI
     * @param targetResourceId
     */
    private Collection findRelationshipTypesByTarget(Connection conn, boolean forUpdate,
            final String targetResourceURI, final String targetResourceId)
            throws SQLException {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                // Mirror of the source lookup: every relationship that ends at the given target
                // pair, sorted by type ascending.
                return " SELECT" + FIELDS + " FROM" + "    odi_resource_rel odirr" + " WHERE"
                        + "    odirr.tgt_res_uri = ?"
                        + "    AND odirr.tgt_res_id = ?"
                        + " ORDER BY odirr.rel_type ASC";
            }

            protected void bindParams(PreparedStatement stmt)
                    throws SQLException {
                stmt.setString(1, targetResourceURI);
                stmt.setString(2, targetResourceId);
            }

            protected Object getValueObject(java.sql.ResultSet rset)
                    throws SQLException {
                return newODIResourceRelationship(conn, rset);
            }
        }.select(forUpdate);
    }

    public Collection findRelationshipTypesByTarget(Connection conn, final String targetResourceURI,
            final String targetResourceId) throws SQLException {
        // Public form of the target lookup, passing false for forUpdate.
        return findRelationshipTypesByTarget(conn, false, targetResourceURI, targetResourceId);
    }

    /**
     * SELECT odirr.src_res_uri ,odirr.src_res_id ,odirr.tgt_res_uri
     * ,odirr.tgt_res_id ,odirr.rel_type FROM odi_resource_rel odirr WHERE
     * (src_res_uri = ? AND src_res_id = ?) OR (tgt_res_uri = ? AND
     * tgt_res_id = ?) ORDER BY odirr.rel_type ASC
     * 
     * @param forUpdate
     * @param sourceResourceURI
     * @param sourceResourceId
     * @param targetResourceURI
     * @param targetResourceId
     */
    private Collection findRelationshipTypesByURIAndId(Connection conn, boolean forUpdate,
            final String sourceResourceURI, final String sourceResourceId,
            final String targetResourceURI, final String targetResourceId)
            throws SQLException {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                // A row matches if its source equals the first pair or its target equals the
                // second pair. For example, passing the same URI and id as both source and target
                // returns every relationship that touches that resource, outgoing and incoming
                // together.
                return " SELECT"
                        + FIELDS
                        + " FROM"
                        + "    odi_resource_rel odirr"
                        + " WHERE"
                        + "    (src_res_uri = ? AND src_res_id = ?)"
                        + "    OR (tgt_res_uri = ? AND tgt_res_id = ?)"
                        + " ORDER BY odirr.rel_type ASC";
            }

            protected void bindParams(PreparedStatement stmt)
                    throws SQLException {
                stmt.setString(1, sourceResourceURI);
                stmt.setString(2, sourceResourceId);
                stmt.setString(3, targetResourceURI);
                stmt.setString(4, targetResourceId);
            }

            protected Object getValueObject(java.sql.ResultSet rset)
                    throws SQLException {
                return newODIResourceRelationship(conn, rset);
            }
        }.select(forUpdate);
    }

    public Collection findRelationshipTypesByURIAndId(Connection conn, final String sourceResourceURI,
            final String sourceResourceId, final String targetResourceURI,
            final String targetResourceId) throws SQLException {
        // Public form of the either-end lookup, passing false for forUpdate.
        return findRelationshipTypesByURIAndId(conn, false, sourceResourceURI, sourceResourceId,
                targetResourceURI, targetResourceId);
    }

    /**
     * SELECT odirr.src_res_uri ,odirr.src_res_id ,odirr.tgt_res_uri
     * ,odirr.tgt_res_id ,odirr.rel_type FROM odi_resource_rel odirr WHERE
     * ((src_res_uri = ? AND src_res_id = ?) OR (tgt_res_uri = ? AND tgt_res_id =
     * ?)) AND (rel_type = ?) ORDER BY odirr.rel_type ASC
     * 
     * @param forUpdate
     * @param sourceResourceURI
     * @param sourceResourceId
     * @param targetResourceURI
     * @param targetResourceId
     * @param relationshipType
     */
    private Collection findRelationshipTypesByURIAndIdAndType(Connection conn, boolean forUpdate,
            final String sourceResourceURI, final String sourceResourceId,
            final String targetResourceURI, final String targetResourceId,
            final int relationshipType) throws SQLException {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                // The outer parentheses around the OR are needed. Without them AND binds tighter,
                // so the rel_type filter would apply only to the target branch, and every row
                // matching the source pair would come back whatever its type.
                return " SELECT"
                        + FIELDS
                        + " FROM"
                        + "    odi_resource_rel odirr"
                        + " WHERE"
                        + "    ((src_res_uri = ? AND src_res_id = ?)"
                        + "    OR (tgt_res_uri = ? AND tgt_res_id = ?))"
                        + "    AND (rel_type = ?)" + " ORDER BY odirr.rel_type ASC";
            }

            protected void bindParams(PreparedStatement stmt)
                    throws SQLException {
                stmt.setString(1, sourceResourceURI);
                stmt.setString(2, sourceResourceId);
                stmt.setString(3, targetResourceURI);
                stmt.setString(4, targetResourceId);
                // The type is bound last, at 5, after the four key strings, matching its place at
                // the end of the WHERE clause.
                stmt.setInt(5, relationshipType);
            }

            protected Object getValueObject(java.sql.ResultSet rset)
                    throws SQLException {
                return newODIResourceRelationship(conn, rset);
            }
        }.select(forUpdate);
    }

    public Collection findRelationshipTypesByURIAndIdAndType(Connection conn, final String sourceResourceURI,
            final String sourceResourceId, final String targetResourceURI,
            final String targetResourceId, final int relationshipType)
            throws SQLException {
        return findRelationshipTypesByURIAndIdAndType(conn, false, sourceResourceURI, sourceResourceId,
                targetResourceURI, targetResourceId, relationshipType);
    }

    /**
     * SELECT odirr.src_res_uri ,odirr.src_res_id ,odirr.tgt_res_uri
     * ,odirr.tgt_res_id ,odirr.rel_type FROM odi_resource_rel odirr ORDER BY
     * odirr.rel_type
     * 
     * @param forUpdate
     */
    private Collection findAll(Connection conn, boolean forUpdate) throws SQLException {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                // ORDER BY with no direction sorts ascending in SQL, so this matches the other
                // finders.
                return " SELECT" + FIELDS + " FROM" + "    odi_resource_rel odirr"
                        + " ORDER BY" + " odirr.rel_type";
            }

            // The statement has no placeholders, so there is nothing to bind.
            protected void bindParams(PreparedStatement stmt)
                    throws SQLException {
            }

            protected Object getValueObject(java.sql.ResultSet rset)
                    throws SQLException {
                return newODIResourceRelationship(conn, rset);
            }
        }.select(forUpdate);
    }

    public Collection findAll(Connection conn) throws SQLException {
        // Public form of findAll, passing false for forUpdate.
        return findAll(conn, false);
    }
}
