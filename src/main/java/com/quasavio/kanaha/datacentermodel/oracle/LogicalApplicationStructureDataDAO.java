/*
 * Stores logical application structures, each with an id, a name and an XML document, in the
 * logical_application_structure table. A new row takes its id from the sq_las_id sequence unless
 * the value already has a non-negative id. The XML passes through the CLOB helpers of
 * SqlStatementTemplate in both directions. Insert and update share bindLas, and both finders map
 * rows in the FIELDS column order.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.LogicalApplicationStructureData;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class LogicalApplicationStructureDataDAO implements com.quasavio.kanaha.datacentermodel.dao.LogicalApplicationStructureDataDAO {
    
    /**
     * The order fixes the indices read in newLogicalApplicationStructureData: id at 1, name at 2,
     * xml at 3.
     */
    protected static final String FIELDS = " las.las_id " +
        ",las.name " +
        ",las.xml";
    
    /**
     * The xml is read with the CLOB helper at position 3. The id uses getInt, which gives 0 for
     * SQL NULL.
     */
    protected LogicalApplicationStructureData newLogicalApplicationStructureData(Connection conn, ResultSet rset) throws SQLException {
        LogicalApplicationStructureData newObject = new LogicalApplicationStructureData();
        newObject.setId(rset.getInt(1));
        newObject.setName(rset.getString(2));
        newObject.setXml(SqlStatementTemplate.getClob(rset, 3));
        return newObject;
    }
    
    /**
     * Binds the name, then the XML, then the key last. This matches the INSERT column list and the
     * UPDATE SET name, xml WHERE las_id form.
     */
    protected void bindLas(PreparedStatement stmt, int id, LogicalApplicationStructureData value) throws SQLException {
        stmt.setString(1, value.getName());
        SqlStatementTemplate.setClob(stmt, 2, value.getXml());
        stmt.setInt(3, id);
    }
    
    /**
     * Returns the id the row was saved under. A value id of 0 or more is kept; a negative one
     * takes the next sq_las_id value. For example, -1 becomes whatever the sequence yields, while
     * 7 stays 7.
     */
    public int insert(Connection conn, LogicalApplicationStructureData value) throws SQLException {
        int id = value.getId()>=0 ? value.getId(): DatabaseHelper.getNextId(conn, "sq_las_id");
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " INSERT INTO logical_application_structure (" +
                    "    name," +
                    "    xml," +
                    "    las_id " +
                    ") VALUES ( " +
                    "?, " +
                    "?, " +
                    "? " +
                    ")";
                }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                // Binds the resolved id, so an id taken from the sequence reaches the row.
                bindLas(stmt, id, value);
            }
        } .update();
        return id;
    }
    
    /**
     * Rewrites the name and XML of the row matching value.getId(); the id must already be
     * assigned.
     */
    public void update(Connection conn, LogicalApplicationStructureData value) throws SQLException {
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " UPDATE logical_application_structure SET" +
                    "    name = ?," +
                    "    xml = ? " +
                    "WHERE " +
                    "    las_id = ?";
                }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindLas(stmt, value.getId(), value);
            }
        } .update();
    }
    
    /**
     * Deletes by las_id, touching only this one table.
     */
    public void delete(Connection conn, int id) throws SQLException {
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " DELETE FROM logical_application_structure WHERE" +
                    "    las_id = ?";
                }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, id);
            }
        } .update();
    }
    
    /**
     * Fetches one structure by id, with forUpdate passed to selectOne.
     */
    private LogicalApplicationStructureData findByPrimaryKey(final Connection conn, boolean forUpdate, final int id) throws SQLException {
        return (LogicalApplicationStructureData) new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT" + FIELDS + " "+
                    "FROM" +
                    "    logical_application_structure las " +
                    "WHERE" +
                    "    las.las_id = ?" ;
                }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, id);
            }
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newLogicalApplicationStructureData(conn, rset);
            }
        }.selectOne(forUpdate);
    }
    
    public LogicalApplicationStructureData findByPrimaryKey(Connection conn, int id) throws SQLException {
        return findByPrimaryKey(conn, false, id);
    }
    
    /**
     * Lists all structures ordered by id rather than by name.
     */
    private Collection findAll(final Connection conn, boolean forUpdate) throws SQLException {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT" + FIELDS + " "+
                    "FROM" +
                    "    logical_application_structure las " +
                    "ORDER BY las.las_id";
                }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
            }
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newLogicalApplicationStructureData(conn, rset);
            }
        }.select(forUpdate);
    }
    
    /**
     * Public form that reads with forUpdate set to false.
     */
    public Collection findAll(Connection conn) throws SQLException {
        return findAll(conn, false);
    }
    
}
