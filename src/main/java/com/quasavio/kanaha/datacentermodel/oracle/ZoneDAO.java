/*
 * Stores zones in a single zone table with no dcm_object row and no CMDB record, so each write is
 * one SqlStatementTemplate statement. bindZone serves both INSERT and UPDATE. Every finder selects
 * the three FIELDS columns and maps them with newZone. Zones can be looked up by id, by name
 * within a zone set, by zone set, or all at once. Each public finder delegates to a private
 * variant with forUpdate set to false.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.Zone;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class ZoneDAO
    implements com.quasavio.kanaha.datacentermodel.dao.ZoneDAO
{
    //-------------------------------------------------------------------------
    // Select Fragment and newZone()
    //-------------------------------------------------------------------------
    protected static final String FIELDS =
            " zone.id "
        + ",zone.name "
        + ",zone.zone_set_id";

    /**
     * Builds a Zone from the current row. The id and zone_set_id use getInt, which per JDBC gives
     * 0 for SQL NULL.
     */
    protected Zone newZone(Connection conn, ResultSet rset)
        throws SQLException
    {
        Zone newObject = new Zone();
        newObject.setId(rset.getInt(1));
        newObject.setName(rset.getString(2));
        newObject.setZoneSetId(rset.getInt(3));
        return newObject;
    }

    //-------------------------------------------------------------------------
    // Bind procedures
    //-------------------------------------------------------------------------
    protected void bindZone(PreparedStatement stmt, final int id, Zone value)
        throws SQLException
    {
        // Binds name, zone_set_id, then id. The INSERT column list and the UPDATE SET list
        // followed by WHERE id both use this order.
        stmt.setString(1, value.getName());
        stmt.setInt(2, value.getZoneSetId());
        stmt.setInt(3, id);
    }

    public int insert(Connection conn, final Zone value)
        throws SQLException
    {
        // A given id of zero or more is kept, so 5 inserts as 5. A negative id draws from
        // sq_storage_fcswitch, not the sq_object_id sequence that the DAOs above use.
        final int id = 
            ((value.getId() >= 0) ? value.getId()
            : DatabaseHelper.getNextId(conn, "sq_storage_fcswitch"));        
        
        new SqlStatementTemplate(conn) {
            protected String getSql()
            {
                return " INSERT INTO zone ("
                + "    name,"
                + "    zone_set_id,"
                + "    id"
                + " ) VALUES ( ?, ?, ? )";
            }

            protected void bindParams(PreparedStatement stmt)
                throws SQLException
            {
                bindZone(stmt, id, value);
            }   

        }.update();
        
        // The chosen id is returned so the caller learns a sequence-drawn id.
        return id;
    }

    /**
     * Overwrites name and zone_set_id on the row keyed by value.getId(). The id itself is not
     * changed.
     */
    public void update(Connection conn, final Zone value)
        throws SQLException
    {
        new SqlStatementTemplate(conn) {
            protected String getSql()
            {
                return " UPDATE zone SET"
                + "    name = ?,"
                + "    zone_set_id = ?"
                + " WHERE "
                + "    id = ?";
            }

            protected void bindParams(PreparedStatement stmt)
                throws SQLException
            {
                bindZone(stmt, value.getId(), value);
            }   

        }.update();
    }

    /**
     * A single DELETE on zone by id, with no CMDB call.
     */
    public void delete(Connection conn, final int id)
        throws SQLException
    {
        new SqlStatementTemplate(conn){
            protected String getSql()
            {
                return " DELETE FROM zone WHERE"
                + "    id = ?";
            }

            protected void bindParams(PreparedStatement stmt)
                throws SQLException
            {
                stmt.setInt(1, id);
            }
        }.update();
    }

    /**
     * Looks up one zone by id. The public wrapper always passes forUpdate false to selectOne.
     */
    private Zone findByPrimaryKey(final Connection conn, boolean forUpdate, final int id)
        throws SQLException
    {
        return (Zone)
            new SqlStatementTemplate(conn){
                protected String getSql()
                {
                    return " SELECT" + FIELDS + " FROM"
                    + "    zone zone"
                    + " WHERE"
                    + "    zone.id = ?";
                }

                protected void bindParams(PreparedStatement stmt)
                    throws SQLException
                {
                    stmt.setInt(1, id);
                }
    
                protected Object getValueObject(ResultSet rset)
                    throws SQLException
                {
                    return newZone(conn, rset);
                }
            }.selectOne(forUpdate);
    }

    public Zone findByPrimaryKey(Connection conn, final int id)
        throws SQLException
    {
        return findByPrimaryKey(conn, false, id);
    }

    /**
     * A row matches only if both name and zone_set_id match, so the same name in another zone set
     * is not returned.
     */
    private Zone findByNameAndZoneSetId(final Connection conn, boolean forUpdate, final String name, final int zoneSetId)
        throws SQLException
    {
        return (Zone)
            new SqlStatementTemplate(conn){
                protected String getSql()
                {
                    return " SELECT" + FIELDS + " FROM"
                    + "    zone zone"
                    + " WHERE"
                    + "    zone.name = ?"
                    + "    AND zone.zone_set_id = ?";
                }

                protected void bindParams(PreparedStatement stmt)
                    throws SQLException
                {
                    stmt.setString(1, name);
                    stmt.setInt(2, zoneSetId);
                }
    
                protected Object getValueObject(ResultSet rset)
                    throws SQLException
                {
                    return newZone(conn, rset);
                }
            }.selectOne(forUpdate);
    }

    public Zone findByNameAndZoneSetId(Connection conn, final String name, final int zoneSetId)
        throws SQLException
    {
        return findByNameAndZoneSetId(conn, false, name, zoneSetId);
    }

    /**
     * Returns the zones of one zone set, sorted by name.
     */
    private Collection findByZoneSetId(final Connection conn, boolean forUpdate, final int zoneSetId)
        throws SQLException
    {
        return
            new SqlStatementTemplate(conn){
                protected String getSql()
                {
                    return " SELECT" + FIELDS + " FROM"
                    + "    zone zone"
                    + " WHERE"
                    + "    zone.zone_set_id = ? ORDER BY zone.name";
                }

                protected void bindParams(PreparedStatement stmt)
                    throws SQLException
                {
                    stmt.setInt(1, zoneSetId);
                }
    
                protected Object getValueObject(ResultSet rset)
                    throws SQLException
                {
                    return newZone(conn, rset);
                }
            }.select(forUpdate);
    }

    public Collection findByZoneSetId(Connection conn, final int zoneSetId)
        throws SQLException
    {
        return findByZoneSetId(conn, false, zoneSetId);
    }

    /**
     * Returns every zone sorted by name. The query has no placeholders, so bindParams binds
     * nothing.
     */
    private Collection findAll(final Connection conn, boolean forUpdate)
        throws SQLException
    {
        return
            new SqlStatementTemplate(conn){
                protected String getSql()
                {
                    return " SELECT" + FIELDS + " FROM"
                    + "    zone zone ORDER BY zone.name";
                }

                protected void bindParams(PreparedStatement stmt)
                    throws SQLException
                {
                }

                protected Object getValueObject(ResultSet rset)
                    throws SQLException
                {
                    return newZone(conn, rset);
                }
            }.select(forUpdate);
    }

    public Collection findAll(Connection conn)
        throws SQLException
    {
        return findAll(conn, false);
    }

}
