/*
 * Maps rows of the zone_set table to ZoneSet objects and back over a caller-supplied JDBC
 * Connection. Each operation is an anonymous SqlStatementTemplate that supplies SQL and binds
 * parameters; writes share bindZs, and reads share FIELDS and newZoneSet. The active flag is
 * converted through the template's getBoolean and setBoolean helpers, while one finder compares
 * the column with the literal 'Y' directly. Each finder has a private form with a forUpdate flag
 * and a public form that passes false.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.ZoneSet;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class ZoneSetDAO implements com.quasavio.kanaha.datacentermodel.dao.ZoneSetDAO {

    /**
     * Column list for every SELECT; positions 1 to 4 here are the indices newZoneSet reads, so the
     * two must change together.
     */
    protected static final String FIELDS = " zs.id "
        +",zs.name "
        +",zs.san_admin_domain_id "
        +",zs.active";

    protected ZoneSet newZoneSet(Connection conn, ResultSet rset)
        throws SQLException
    {
        ZoneSet newObject = new ZoneSet();
        newObject.setId(rset.getInt(1));
        newObject.setName(rset.getString(2));
        newObject.setSanAdminDomainId(rset.getInt(3));
        // The active column is read through SqlStatementTemplate.getBoolean rather than
        // rset.getBoolean, so its conversion must agree with setBoolean in bindZs and with the 'Y'
        // literal in findByActiveAndSanFabricId.
        newObject.setActive(SqlStatementTemplate.getBoolean(rset, 4));
        return newObject;
    }

    /**
     * Binds name, san_admin_domain_id and active to placeholders 1 to 3 and the id to 4, the order
     * used both by the INSERT column list and by the UPDATE SET list followed by its WHERE id.
     */
    protected void bindZs(PreparedStatement stmt, int id, ZoneSet value) throws SQLException {
        stmt.setString(1, value.getName());
        stmt.setInt(2, value.getSanAdminDomainId());
        SqlStatementTemplate.setBoolean(stmt, 3, value.isActive());
        stmt.setInt(4, id);
    }

    public int insert(final Connection conn, final ZoneSet value) throws SQLException {
        // Any id of 0 or more on the value is kept; a negative id such as -1 is replaced by the
        // next number from the sq_storage_fcswitch sequence, and that chosen id is what insert
        // returns.
        final int id = ((value.getId() >= 0)?value.getId():DatabaseHelper.getNextId(conn, "sq_storage_fcswitch"));
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " INSERT INTO zone_set ("
                    + "    name,"
                    + "    san_admin_domain_id,"
                    + "    active,"
                    + "    id"
                    + " ) VALUES ( ?, ?, ?, ? )";
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindZs(stmt, id, value);
            }
        }.update();
        return id;
    }

    public void update(Connection conn, final ZoneSet value) throws SQLException {
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " UPDATE zone_set SET"
                    + "    name = ?,"
                    + "    san_admin_domain_id = ?,"
                    + "    active = ?"
                    + " WHERE"
                    + "     id = ?";
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                // Passing value.getId() as the id makes the WHERE clause target the row with the
                // object's own id, leaving the id column unchanged.
                bindZs(stmt, value.getId(), value);
            }
        }.update();
    }

    public void delete(Connection conn, final int id) throws SQLException {
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " DELETE FROM zone_set WHERE"
                    + "    id = ?";
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, id);
            }
        }.update();
    }

    /**
     * Single-row lookup by id, cast from the Object selectOne returns; the public overload fixes
     * forUpdate to false.
     */
    private ZoneSet findByPrimaryKey(Connection conn, boolean forUpdate, final int id) throws SQLException {
        return (ZoneSet)new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT" + FIELDS+ " FROM"
                    + "    zone_set zs WHERE"
                    + "    zs.id = ?";
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, id);
            }
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newZoneSet(conn, rset);
            }
        }.selectOne(forUpdate);
    }
    public ZoneSet findByPrimaryKey(Connection conn, final int id) throws SQLException {
        return findByPrimaryKey(conn, false, id);
    }
    /**
     * Looks up a zone set by its name within one san_admin_domain_id; name binds to placeholder 1
     * and the domain id to 2, matching their order in the WHERE clause.
     */
    private ZoneSet findByNameAndSanFabricId(Connection conn, boolean forUpdate, final String name, final int sanAdminDomainId) throws SQLException {
        return (ZoneSet)new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT" + FIELDS+ " FROM"
                    + "    zone_set zs WHERE"
                    + "    zs.name = ?"
                    + "    AND zs.san_admin_domain_id = ?";
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setString(1, name);
                stmt.setInt(2, sanAdminDomainId);
            }
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newZoneSet(conn, rset);
            }
        }.selectOne(forUpdate);
    }
    public ZoneSet findByNameAndSanFabricId(Connection conn, final String name, final int sanAdminDomainId) throws SQLException {
        return findByNameAndSanFabricId(conn, false, name, sanAdminDomainId);
    }
    private ZoneSet findByActiveAndSanFabricId(Connection conn, boolean forUpdate, final int sanAdminDomainId) throws SQLException {
        return (ZoneSet)new SqlStatementTemplate(conn) {
            protected String getSql() {
                // Only rows whose active column holds 'Y' match, so this lookup depends on
                // setBoolean storing true in that form; the result comes through selectOne as a
                // single ZoneSet.
                return " SELECT" + FIELDS+ " FROM"
                    + "    zone_set zs WHERE"
                    + "    zs.san_admin_domain_id = ?"
                    + "    AND zs.active = 'Y'";
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, sanAdminDomainId);
            }
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newZoneSet(conn, rset);
            }
        }.selectOne(forUpdate);
    }
    public ZoneSet findByActiveAndSanFabricId(Connection conn, final int sanAdminDomainId) throws SQLException {
        return findByActiveAndSanFabricId(conn, false, sanAdminDomainId);
    }
    /**
     * Returns all zone sets for one san_admin_domain_id, sorted by name through the ORDER BY
     * clause.
     */
    private Collection findBySanFabricId(Connection conn, boolean forUpdate, final int sanAdminDomainId) throws SQLException {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT" + FIELDS+ " FROM"
                    + "    zone_set zs WHERE"
                    + "    zs.san_admin_domain_id = ?"
                    + " ORDER BY zs.name";
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, sanAdminDomainId);
            }
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newZoneSet(conn, rset);
            }
        }.select(forUpdate);
    }
    public Collection findBySanFabricId(Connection conn, final int sanAdminDomainId) throws SQLException {
        return findBySanFabricId(conn, false, sanAdminDomainId);
    }
    /**
     * Reads the whole zone_set table sorted by name; there are no placeholders, so bindParams is
     * left empty.
     */
    private Collection findAll(Connection conn, boolean forUpdate) throws SQLException {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT" + FIELDS+ " FROM"
                    + "    zone_set zs"
                    + " ORDER BY zs.name";
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
            }
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newZoneSet(conn, rset);
            }
        }.select(forUpdate);
    }
    public Collection findAll(Connection conn) throws SQLException {
        return findAll(conn, false);
    }

}
