/*
 * Maps rows of the zone_membership_data table to ZoneMembershipData objects and back, over a JDBC
 * Connection the caller supplies. Every operation builds an anonymous SqlStatementTemplate that
 * supplies the SQL text and binds its parameters. Inserts, updates and deletes run through
 * update(), and queries pass each row to newZoneMembershipData through getValueObject. Writes
 * share bindZmd, so the INSERT and UPDATE statements must list their placeholders in one order,
 * and reads share FIELDS, whose column order fixes the indices the row mapper reads. Each finder
 * has a private form taking a forUpdate flag and a public form that passes false.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.ZoneMembershipData;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class ZoneMembershipDataDAO implements com.quasavio.kanaha.datacentermodel.dao.ZoneMembershipDataDAO {

    /**
     * Column list shared by every SELECT here; its order must match the positional getInt and
     * getString indices in newZoneMembershipData, so adding or moving a column means changing
     * both.
     */
    protected static final String FIELDS = " zmd.id "
        +",zmd.zone_id "
        +",zmd.connect_member_type_id "
        +",zmd.connect_member_value "
        +",zmd.port_id";

    /**
     * Builds one object from the current row by position: 1 id, 2 zone_id, 3
     * connect_member_type_id, 4 connect_member_value, 5 port_id, as laid out by FIELDS; it reads
     * whichever row the cursor is on and does not advance it.
     */
    protected ZoneMembershipData newZoneMembershipData(Connection conn, ResultSet rset)
        throws SQLException
    {
        ZoneMembershipData newObject = new ZoneMembershipData();
        newObject.setId(rset.getInt(1));
        newObject.setZoneId(rset.getInt(2));
        newObject.setConnectMemberTypeId(rset.getInt(3));
        newObject.setConnectMemberValue(rset.getString(4));
        newObject.setPortId(rset.getInt(5));
        return newObject;
    }

    /**
     * Binds the four data columns to placeholders 1 to 4 and the id to placeholder 5, which fits
     * both the INSERT below (id is its last column) and the UPDATE (id is the WHERE parameter
     * after the four SET values); any new column must take the same slot in both statements.
     */
    protected void bindZmd(PreparedStatement stmt, int id, ZoneMembershipData value) throws SQLException {
        stmt.setInt(1, value.getZoneId());
        stmt.setInt(2, value.getConnectMemberTypeId());
        stmt.setString(3, value.getConnectMemberValue());
        stmt.setInt(4, value.getPortId());
        stmt.setInt(5, id);
    }

    public int insert(final Connection conn, final ZoneMembershipData value) throws SQLException {
        // A non-negative id on the value is used as given, so 0 counts as a real id; only a
        // negative id, for example -1, draws a fresh number from the sq_storage_fcswitch sequence
        // through DatabaseHelper.
        final int id = ((value.getId() >= 0)?value.getId():DatabaseHelper.getNextId(conn, "sq_storage_fcswitch"));
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " INSERT INTO zone_membership_data ("
                    + "    zone_id,"
                    + "    connect_member_type_id,"
                    + "    connect_member_value,"
                    + "    port_id,"
                    + "    id"
                    + " ) VALUES ( ?, ?, ?, ?, ? )";
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindZmd(stmt, id, value);
            }
        }.update();
        // Returns the id actually written, which differs from value.getId() when a sequence number
        // was drawn; the value object itself is not given the new id here.
        return id;
    }

    public void update(Connection conn, final ZoneMembershipData value) throws SQLException {
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " UPDATE zone_membership_data SET"
                    + "    zone_id = ?,"
                    + "    connect_member_type_id = ?,"
                    + "    connect_member_value = ?,"
                    + "    port_id = ?"
                    + " WHERE"
                    + "     id = ?";
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                // The value's own id fills the WHERE placeholder, so the row updated is the one
                // whose id equals value.getId(); the id column itself is never changed.
                bindZmd(stmt, value.getId(), value);
            }
        }.update();
    }

    public void delete(Connection conn, final int id) throws SQLException {
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " DELETE FROM zone_membership_data WHERE"
                    + "    id = ?";
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, id);
            }
        }.update();
    }

    /**
     * Looks up one row by id and casts the Object that selectOne returns; the public overload
     * below always passes false for forUpdate.
     */
    private ZoneMembershipData findByPrimaryKey(Connection conn, boolean forUpdate, final int id) throws SQLException {
        return (ZoneMembershipData)new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT" + FIELDS+ " FROM"
                    + "    zone_membership_data zmd WHERE"
                    + "    zmd.id = ?";
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, id);
            }
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newZoneMembershipData(conn, rset);
            }
        }.selectOne(forUpdate);
    }
    public ZoneMembershipData findByPrimaryKey(Connection conn, final int id) throws SQLException {
        return findByPrimaryKey(conn, false, id);
    }
    /**
     * Returns every membership row for a zone as a Collection of ZoneMembershipData; no ORDER BY
     * is given, so the order is whatever the database returns.
     */
    private Collection findByZoneId(Connection conn, boolean forUpdate, final int zoneId) throws SQLException {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT" + FIELDS+ " FROM"
                    + "    zone_membership_data zmd WHERE"
                    + "    zmd.zone_id = ?";
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, zoneId);
            }
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newZoneMembershipData(conn, rset);
            }
        }.select(forUpdate);
    }
    public Collection findByZoneId(Connection conn, final int zoneId) throws SQLException {
        return findByZoneId(conn, false, zoneId);
    }
    private Collection findByConnectMemberTypeId(Connection conn, boolean forUpdate, final int connectMemberTypeId) throws SQLException {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT" + FIELDS+ " FROM"
                    + "    zone_membership_data zmd WHERE"
                    + "    zmd.connect_member_type_id = ?";
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, connectMemberTypeId);
            }
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newZoneMembershipData(conn, rset);
            }
        }.select(forUpdate);
    }
    public Collection findByConnectMemberTypeId(Connection conn, final int connectMemberTypeId) throws SQLException {
        return findByConnectMemberTypeId(conn, false, connectMemberTypeId);
    }
    /**
     * Unlike the zone, type and port finders, this one goes through selectOne and is cast to a
     * single ZoneMembershipData rather than returning a Collection.
     */
    private ZoneMembershipData findByConnectMemberValue(Connection conn, boolean forUpdate, final String connectMemberValue) throws SQLException {
        return (ZoneMembershipData)new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT" + FIELDS+ " FROM"
                    + "    zone_membership_data zmd WHERE"
                    + "    zmd.connect_member_value = ?";
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setString(1, connectMemberValue);
            }
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newZoneMembershipData(conn, rset);
            }
        }.selectOne(forUpdate);
    }
    public ZoneMembershipData findByConnectMemberValue(Connection conn, final String connectMemberValue) throws SQLException {
        return findByConnectMemberValue(conn, false, connectMemberValue);
    }
    /**
     * Filters on port_id and, like the other Collection finders, binds its single int key to
     * placeholder 1 and leaves row order to the database.
     */
    private Collection findByPortId(Connection conn, boolean forUpdate, final int portId) throws SQLException {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT" + FIELDS+ " FROM"
                    + "    zone_membership_data zmd WHERE"
                    + "    zmd.port_id = ?";
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, portId);
            }
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newZoneMembershipData(conn, rset);
            }
        }.select(forUpdate);
    }
    public Collection findByPortId(Connection conn, final int portId) throws SQLException {
        return findByPortId(conn, false, portId);
    }
    private Collection findAll(Connection conn, boolean forUpdate) throws SQLException {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT" + FIELDS+ " FROM"
                    + "    zone_membership_data zmd";
            }
            // The query has no placeholders, so there is nothing to bind.
            protected void bindParams(PreparedStatement stmt) throws SQLException {
            }
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newZoneMembershipData(conn, rset);
            }
        }.select(forUpdate);
    }
    public Collection findAll(Connection conn) throws SQLException {
        return findAll(conn, false);
    }

}
