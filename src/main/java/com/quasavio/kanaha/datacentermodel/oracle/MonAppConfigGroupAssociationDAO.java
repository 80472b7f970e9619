/*
 * Maps rows of the mon_app_config_group_assoc table to and from MonAppConfigGroupAssociation
 * objects over a caller-supplied JDBC Connection. Each operation builds an anonymous
 * SqlStatementTemplate that supplies the SQL text, binds the placeholders and, for queries, turns
 * each result row into an object through newMonAppConfigGroupAssociation. A row is identified by
 * three keys (monitor app, group, resource type), and mon_config_id is the only column an update
 * changes. Every finder has a public overload that calls a forUpdate variant with false; only the
 * single-row finder also exposes the forUpdate flag publicly.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.MonAppConfigGroupAssociation;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class MonAppConfigGroupAssociationDAO implements com.quasavio.kanaha.datacentermodel.dao.MonAppConfigGroupAssociationDAO {

    /**
     * Column order here fixes the positions newMonAppConfigGroupAssociation reads: index 1
     * monitor_app_id, 2 group_dcm_object_id, 3 res_type_dcm_object_id, 4 mon_config_id. Each
     * SELECT appends this directly after "SELECT", so the leading space is needed, and reordering
     * it changes which setter gets which column.
     */
    protected static final String FIELDS
        = " macga.monitor_app_id "
        + ",macga.group_dcm_object_id "
        + ",macga.res_type_dcm_object_id "
        + ",macga.mon_config_id";

    /**
     * Reads the current row by position only, so it relies on FIELDS order. getInt returns 0 for
     * SQL NULL, so a null column comes back as 0.
     */
    protected MonAppConfigGroupAssociation newMonAppConfigGroupAssociation(Connection conn, ResultSet rset) throws SQLException {
        MonAppConfigGroupAssociation newObject = new MonAppConfigGroupAssociation();
        newObject.setMonitorAppId(rset.getInt(1));
        newObject.setGroupDcmObjectId(rset.getInt(2));
        newObject.setResTypeDcmObjectId(rset.getInt(3));
        newObject.setMonConfigId(rset.getInt(4));
        return newObject;
    }

    // Assumes 1-based parameters
    protected void bindMacga(PreparedStatement stmt, final int monitorAppId, final int groupDcmObjectId, final int resTypeDcmObjectId, MonAppConfigGroupAssociation value) throws SQLException {
        stmt.setInt(1, value.getMonConfigId());
        stmt.setInt(2, monitorAppId);
        stmt.setInt(3, groupDcmObjectId);
        stmt.setInt(4, resTypeDcmObjectId);
    }

    public void insert(Connection conn, final MonAppConfigGroupAssociation value) throws SQLException {
        SqlStatementTemplate template = new SqlStatementTemplate(conn) {
            protected String getSql() {
                // The column list is written config-first so that it lines up with bindMacga's
                // parameter order rather than with FIELDS.
                return " INSERT INTO mon_app_config_group_assoc ("
                + "    mon_config_id,"
                + "    monitor_app_id,"
                + "    group_dcm_object_id,"
                + "    res_type_dcm_object_id"
                + " ) VALUES ( ?, ?, ?, ? )";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindMacga(stmt, value.getMonitorAppId(), value.getGroupDcmObjectId(), value.getResTypeDcmObjectId(), value);
            }
        };
        // Runs the statement assembled from getSql and bindParams; any SQLException propagates to
        // the caller.
        template.update();
    }

    public void update(Connection conn, final MonAppConfigGroupAssociation value) throws SQLException {
        SqlStatementTemplate template = new SqlStatementTemplate(conn) {
            protected String getSql() {
                // Only mon_config_id is changed; the three-part key selects the row. No row count
                // is checked here, so a key that matches nothing is not reported by this method.
                return " UPDATE mon_app_config_group_assoc SET "
                + "   mon_config_id = ?"
                + " WHERE "
        + "    monitor_app_id = ?"
        + " AND    group_dcm_object_id = ?"
        + " AND    res_type_dcm_object_id = ?";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindMacga(stmt, value.getMonitorAppId(), value.getGroupDcmObjectId(), value.getResTypeDcmObjectId(), value);
            }
        };
        template.update();
    }

    public void delete(Connection conn, final int monitorAppId, final int groupDcmObjectId, final int resTypeDcmObjectId) throws SQLException {
        SqlStatementTemplate template = new SqlStatementTemplate(conn) {
            protected String getSql() {
                // Binding order is monitor app, group, resource type, matching the WHERE clause
                // below.
                return " DELETE FROM mon_app_config_group_assoc WHERE"
        + "    monitor_app_id = ?"
        + " AND    group_dcm_object_id = ?"
        + " AND    res_type_dcm_object_id = ?";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, monitorAppId);
                stmt.setInt(2, groupDcmObjectId);
                stmt.setInt(3, resTypeDcmObjectId);
            }
        };
        template.update();
    }

    /**
     * Unlike bindMacga and delete, both this signature and the SQL take the resource type before
     * the group, and the bind order follows suit. Swapped arguments would query the wrong pair.
     * selectOne receives forUpdate unchanged, and its Object result is cast to the entity type.
     */
    public MonAppConfigGroupAssociation findByMonitorAppResTypeGroupId(Connection conn, boolean forUpdate, final int monitorAppId, final int resTypeDcmObjectId, final int groupDcmObjectId) throws SQLException {
        SqlStatementTemplate template = new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT"
                + FIELDS
                + " FROM"
                + "    mon_app_config_group_assoc macga"
                + " WHERE"
                + "    macga.monitor_app_id = ?"
                + "    AND macga.res_type_dcm_object_id = ?"
                + "    AND macga.group_dcm_object_id = ?";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, monitorAppId);
                stmt.setInt(2, resTypeDcmObjectId);
                stmt.setInt(3, groupDcmObjectId);
            }

            // Called by the template for each result row; mapping is left to the shared row reader
            // so every query builds objects the same way.
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newMonAppConfigGroupAssociation(conn, rset);
            }
        };
        return (MonAppConfigGroupAssociation) template.selectOne(forUpdate);
    }

    public MonAppConfigGroupAssociation findByMonitorAppResTypeGroupId(Connection conn, final int monitorAppId, final int resTypeDcmObjectId, final int groupDcmObjectId) throws SQLException {
        // Read-only convenience: passes forUpdate as false.
        return findByMonitorAppResTypeGroupId(conn, false, monitorAppId, resTypeDcmObjectId, groupDcmObjectId);
    }

    /**
     * Like the other private forUpdate variants below, this is reached only through its public
     * wrapper, which always passes false.
     */
    private Collection findByMonConfigId(Connection conn, boolean forUpdate, final int monConfigId) throws SQLException {
        SqlStatementTemplate template = new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT"
                + FIELDS
                + " FROM"
                + "    mon_app_config_group_assoc macga"
                + " WHERE"
                + "    macga.mon_config_id = ?";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, monConfigId);
            }

            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newMonAppConfigGroupAssociation(conn, rset);
            }
        };
        // select returns a raw Collection whose elements are whatever getValueObject produced,
        // here MonAppConfigGroupAssociation instances.
        return template.select(forUpdate);
    }

    public Collection findByMonConfigId(Connection conn, final int monConfigId) throws SQLException {
        return findByMonConfigId(conn, false, monConfigId);
    }

    private Collection findByMonitorAppId(Connection conn, boolean forUpdate, final int monitorAppId) throws SQLException {
        SqlStatementTemplate template = new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT"
                + FIELDS
                + " FROM"
                + "    mon_app_config_group_assoc macga"
                + " WHERE"
                + "    macga.monitor_app_id = ?";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, monitorAppId);
            }

            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newMonAppConfigGroupAssociation(conn, rset);
            }
        };
        return template.select(forUpdate);
    }

    public Collection findByMonitorAppId(Connection conn, final int monitorAppId) throws SQLException {
        return findByMonitorAppId(conn, false, monitorAppId);
    }

    private Collection findByResTypeDcmObjectId(Connection conn, boolean forUpdate, final int resTypeDcmObjectId) throws SQLException {
        SqlStatementTemplate template = new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT"
                + FIELDS
                + " FROM"
                + "    mon_app_config_group_assoc macga"
                + " WHERE"
                + "    macga.res_type_dcm_object_id = ?";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, resTypeDcmObjectId);
            }

            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newMonAppConfigGroupAssociation(conn, rset);
            }
        };
        return template.select(forUpdate);
    }

    public Collection findByResTypeDcmObjectId(Connection conn, final int resTypeDcmObjectId) throws SQLException {
        return findByResTypeDcmObjectId(conn, false, resTypeDcmObjectId);
    }

    /**
     * Matches on the group alone, so rows for several monitor apps and resource types can come
     * back.
     */
    private Collection findByGroupDcmObjectId(Connection conn, boolean forUpdate, final int groupDcmObjectId) throws SQLException {
        SqlStatementTemplate template = new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT"
                + FIELDS
                + " FROM"
                + "    mon_app_config_group_assoc macga"
                + " WHERE"
                + "    macga.group_dcm_object_id = ?";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, groupDcmObjectId);
            }

            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newMonAppConfigGroupAssociation(conn, rset);
            }
        };
        return template.select(forUpdate);
    }

    public Collection findByGroupDcmObjectId(Connection conn, final int groupDcmObjectId) throws SQLException {
        return findByGroupDcmObjectId(conn, false, groupDcmObjectId);
    }

    /**
     * Fixes two of the three key columns, so the result can hold one row per monitor app that has
     * this group and resource type.
     */
    private Collection findByGroupDcmObjectIdAndResTypeDcmObjectId(Connection conn, boolean forUpdate, final int groupDcmObjectId, final int resTypeDcmObjectId) throws SQLException {
        SqlStatementTemplate template = new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT"
                + FIELDS
                + " FROM"
                + "    mon_app_config_group_assoc macga"
                + " WHERE"
                + "    macga.group_dcm_object_id = ?"
                + "    AND macga.res_type_dcm_object_id = ?";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, groupDcmObjectId);
                stmt.setInt(2, resTypeDcmObjectId);
            }

            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newMonAppConfigGroupAssociation(conn, rset);
            }
        };
        return template.select(forUpdate);
    }

    public Collection findByGroupDcmObjectIdAndResTypeDcmObjectId(Connection conn, final int groupDcmObjectId, final int resTypeDcmObjectId) throws SQLException {
        return findByGroupDcmObjectIdAndResTypeDcmObjectId(conn, false, groupDcmObjectId, resTypeDcmObjectId);
    }

    /**
     * No WHERE clause: returns every row in the table.
     */
    private Collection findAll(Connection conn, boolean forUpdate) throws SQLException {
        SqlStatementTemplate template = new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT"
                + FIELDS
                + " FROM"
                + "    mon_app_config_group_assoc macga";
            }

            // Left empty because the SQL has no placeholders.
            protected void bindParams(PreparedStatement stmt) throws SQLException {
            }

            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newMonAppConfigGroupAssociation(conn, rset);
            }
        };
        return template.select(forUpdate);
    }

    public Collection findAll(Connection conn) throws SQLException {
        return findAll(conn, false);
    }
}
