/*
 * Reads and writes the mon_app_config_resource_assoc table as MonAppConfigResourceAssociation
 * objects, using a JDBC Connection supplied on each call. Each operation subclasses
 * SqlStatementTemplate inline to give the SQL, bind its parameters and map result rows through
 * newMonAppConfigResourceAssociation. A row is keyed by monitor app and resource; the deployed
 * monitor config and monitor state are the columns that insert and update write. The deployed
 * config id is handled as a nullable Integer through the template's static helpers, while every
 * other column is a plain int.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.MonAppConfigResourceAssociation;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class MonAppConfigResourceAssociationDAO implements com.quasavio.kanaha.datacentermodel.dao.MonAppConfigResourceAssociationDAO {

    /**
     * Column order sets the read positions: 1 monitor_app_id, 2 resource_dcm_object_id, 3
     * deployed_mon_config_id, 4 monitor_state_id. It must stay in step with
     * newMonAppConfigResourceAssociation.
     */
    protected static final String FIELDS
        = " macra.monitor_app_id "
        + ",macra.resource_dcm_object_id "
        + ",macra.deployed_mon_config_id "
        + ",macra.monitor_state_id";

    protected MonAppConfigResourceAssociation newMonAppConfigResourceAssociation(Connection conn, ResultSet rset) throws SQLException {
        MonAppConfigResourceAssociation newObject = new MonAppConfigResourceAssociation();
        newObject.setMonitorAppId(rset.getInt(1));
        newObject.setResourceDcmObjectId(rset.getInt(2));
        // The deployed config id goes through the template's Integer helper rather than getInt,
        // matching the Integer-typed setter, so it is not read as a primitive like the other three
        // columns.
        newObject.setDeployedMonitorConfigId(SqlStatementTemplate.getInteger(rset, 3));
        newObject.setMonitorStateId(rset.getInt(4));
        return newObject;
    }

    // Assumes 1-based parameters
    protected void bindMacra(PreparedStatement stmt, final int monitorAppId, final int resourceDcmObjectId, MonAppConfigResourceAssociation value) throws SQLException {
        // The getter returns an Integer, so it is bound with the template's Integer helper instead
        // of setInt.
        SqlStatementTemplate.setInteger(stmt, 1, value.getDeployedMonitorConfigId());
        stmt.setInt(2, value.getMonitorStateId());
        stmt.setInt(3, monitorAppId);
        stmt.setInt(4, resourceDcmObjectId);
    }

    public void insert(Connection conn, final MonAppConfigResourceAssociation value) throws SQLException {
        SqlStatementTemplate template = new SqlStatementTemplate(conn) {
            protected String getSql() {
                // The columns are listed in bindMacra's order, not FIELDS order, so that the
                // shared binder fits.
                return " INSERT INTO mon_app_config_resource_assoc ("
                + "    deployed_mon_config_id,"
                + "    monitor_state_id,"
                + "    monitor_app_id,"
                + "    resource_dcm_object_id"
                + " ) VALUES ( ?, ?, ?, ? )";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindMacra(stmt, value.getMonitorAppId(), value.getResourceDcmObjectId(), value);
            }
        };
        template.update();
    }

    public void update(Connection conn, final MonAppConfigResourceAssociation value) throws SQLException {
        SqlStatementTemplate template = new SqlStatementTemplate(conn) {
            protected String getSql() {
                // Both non-key columns are rewritten together, so a caller changing only the state
                // must still carry the current deployed config id in value. No row count is
                // checked here.
                return " UPDATE mon_app_config_resource_assoc SET "
                + "   deployed_mon_config_id = ?,"
                + "    monitor_state_id = ?"
                + " WHERE "
        + "    monitor_app_id = ?"
        + " AND    resource_dcm_object_id = ?";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindMacra(stmt, value.getMonitorAppId(), value.getResourceDcmObjectId(), value);
            }
        };
        template.update();
    }

    public void delete(Connection conn, final int monitorAppId, final int resourceDcmObjectId) throws SQLException {
        SqlStatementTemplate template = new SqlStatementTemplate(conn) {
            protected String getSql() {
                // Binds monitor app then resource, matching the WHERE order.
                return " DELETE FROM mon_app_config_resource_assoc WHERE"
        + "    monitor_app_id = ?"
        + " AND    resource_dcm_object_id = ?";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, monitorAppId);
                stmt.setInt(2, resourceDcmObjectId);
            }
        };
        template.update();
    }

    /**
     * Looks up by the full two-column key, so selectOne is used. forUpdate is handed to the
     * template unchanged, and the result is cast to the entity type.
     */
    public MonAppConfigResourceAssociation findByMonitorAppResourceId(Connection conn, boolean forUpdate, final int monitorAppId, final int resourceDcmObjectId) throws SQLException {
        SqlStatementTemplate template = new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT"
                + FIELDS
                + " FROM"
                + "    mon_app_config_resource_assoc macra"
                + " WHERE"
                + "    macra.monitor_app_id = ?"
                + "    AND macra.resource_dcm_object_id = ?";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, monitorAppId);
                stmt.setInt(2, resourceDcmObjectId);
            }

            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newMonAppConfigResourceAssociation(conn, rset);
            }
        };
        return (MonAppConfigResourceAssociation) template.selectOne(forUpdate);
    }

    public MonAppConfigResourceAssociation findByMonitorAppResourceId(Connection conn, final int monitorAppId, final int resourceDcmObjectId) throws SQLException {
        // Read-only convenience: passes forUpdate as false.
        return findByMonitorAppResourceId(conn, false, monitorAppId, resourceDcmObjectId);
    }

    /**
     * Takes an Integer to match the column's nullable type and binds it with the same helper used
     * for writes. Like the other private variants here, it is reached only through a public
     * wrapper that passes false.
     */
    private Collection findByDeployedMonitorConfigId(Connection conn, boolean forUpdate, final Integer deployedMonitorConfigId) throws SQLException {
        SqlStatementTemplate template = new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT"
                + FIELDS
                + " FROM"
                + "    mon_app_config_resource_assoc macra"
                + " WHERE"
                + "    macra.deployed_mon_config_id = ?";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                SqlStatementTemplate.setInteger(stmt, 1, deployedMonitorConfigId);
            }

            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newMonAppConfigResourceAssociation(conn, rset);
            }
        };
        // Returns a raw Collection of the objects built by getValueObject.
        return template.select(forUpdate);
    }

    public Collection findByDeployedMonitorConfigId(Connection conn, final Integer deployedMonitorConfigId) throws SQLException {
        return findByDeployedMonitorConfigId(conn, false, deployedMonitorConfigId);
    }

    private Collection findByMonitorAppId(Connection conn, boolean forUpdate, final int monitorAppId) throws SQLException {
        SqlStatementTemplate template = new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT"
                + FIELDS
                + " FROM"
                + "    mon_app_config_resource_assoc macra"
                + " WHERE"
                + "    macra.monitor_app_id = ?";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, monitorAppId);
            }

            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newMonAppConfigResourceAssociation(conn, rset);
            }
        };
        return template.select(forUpdate);
    }

    public Collection findByMonitorAppId(Connection conn, final int monitorAppId) throws SQLException {
        return findByMonitorAppId(conn, false, monitorAppId);
    }

    /**
     * Matches on the resource alone, so one row can come back per monitor app attached to it.
     */
    private Collection findByResourceDcmObjectId(Connection conn, boolean forUpdate, final int resourceDcmObjectId) throws SQLException {
        SqlStatementTemplate template = new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT"
                + FIELDS
                + " FROM"
                + "    mon_app_config_resource_assoc macra"
                + " WHERE"
                + "    macra.resource_dcm_object_id = ?";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, resourceDcmObjectId);
            }

            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newMonAppConfigResourceAssociation(conn, rset);
            }
        };
        return template.select(forUpdate);
    }

    public Collection findByResourceDcmObjectId(Connection conn, final int resourceDcmObjectId) throws SQLException {
        return findByResourceDcmObjectId(conn, false, resourceDcmObjectId);
    }

    /**
     * Unfiltered scan of the whole table; bindParams below is empty because the SQL has no
     * placeholders.
     */
    private Collection findAll(Connection conn, boolean forUpdate) throws SQLException {
        SqlStatementTemplate template = new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT"
                + FIELDS
                + " FROM"
                + "    mon_app_config_resource_assoc macra";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
            }

            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newMonAppConfigResourceAssociation(conn, rset);
            }
        };
        return template.select(forUpdate);
    }

    public Collection findAll(Connection conn) throws SQLException {
        return findAll(conn, false);
    }
}
