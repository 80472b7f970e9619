/*
 * Persists and loads monitoring configurations, each stored as one dcm_object row and one
 * monitoring_configuration row that share an id (dcm_object.id equals mon_config_id). Insert,
 * update and delete first call CMDBHelper with the object or id. They then run two anonymous
 * SqlStatementTemplate subclasses, each supplying its SQL text and parameter binding. Reads join
 * the two tables, select the columns in FIELDS, and turn each row into an object through
 * newMonitoringConfiguration. Each public finder delegates to a private variant, passing forUpdate
 * as false.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.CMDBHelper;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.MonitoringConfiguration;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class MonitoringConfigurationDAO
    implements
        com.quasavio.kanaha.datacentermodel.dao.MonitoringConfigurationDAO {
    /**
     * The column order here is a contract with newMonitoringConfiguration, which reads by
     * position: 1 is name, 7 is mon_config_id, 11 is locked_until. A new column must be appended
     * here and read at the next index there. The leading space keeps it separate from the
     * preceding " SELECT".
     */
    protected static final String FIELDS = " DcmObject.name " + ",DcmObject.device_model_id " + ",DcmObject.physical_container_id "
        + ",DcmObject.locale " + ",DcmObject.cmdb_me_guid " + ",DcmObject.cmdb_cls_guid " + ",mc.mon_config_id " + ",DcmObject.type_id "
        + ",mc.description " + ",mc.monitor_app_id " + ",DcmObject.locked_until";

    /**
     * Reads the current row by the indexes fixed in FIELDS. For mon_config_id and monitor_app_id,
     * plain getInt is used, which returns 0 for SQL NULL as JDBC specifies. Nullable columns go
     * through the SqlStatementTemplate helpers instead.
     */
    protected MonitoringConfiguration newMonitoringConfiguration(Connection conn, ResultSet rset) throws SQLException {
        MonitoringConfiguration newObject = new MonitoringConfiguration();
        newObject.setName(rset.getString(1));
        newObject.setDeviceModelId(SqlStatementTemplate.getInteger(rset, 2));
        newObject.setPhysicalContainerId(SqlStatementTemplate.getInteger(rset, 3));
        newObject.setLocale(rset.getString(4));
        newObject.setGuid(SqlStatementTemplate.getGuid(rset, 5));
        newObject.setCmdbObjectType(SqlStatementTemplate.getClassType(rset, 6));
        newObject.setMonitorConfigId(rset.getInt(7));
        // The numeric type_id is mapped back to its DcmObjectType; bindDcmObject writes it out
        // again through getId().
        newObject.setObjectType(DcmObjectType.getDcmObjectType(rset.getInt(8)));
        newObject.setDescription(rset.getString(9));
        newObject.setMonitorAppId(rset.getInt(10));
        newObject.setLockedUntil(SqlStatementTemplate.getLong(rset, 11));
        return newObject;
    }

    /**
     * The three placeholders are description, monitor_app_id and then the id. That order fits both
     * the INSERT column list and the UPDATE form "SET description, monitor_app_id WHERE
     * mon_config_id", so one binder serves both statements.
     */
    protected void bindMc(PreparedStatement stmt, int monitorConfigId, MonitoringConfiguration value) throws SQLException {
        stmt.setString(1, value.getDescription());
        stmt.setInt(2, value.getMonitorAppId());
        stmt.setInt(3, monitorConfigId);
    }

    /**
     * The nine placeholders run in the order of the dcm_object INSERT column list, with the id
     * last. The UPDATE statement lists the same eight columns in SET and puts the id in WHERE, so
     * one binder fits both. Reordering columns in either SQL string requires changing these
     * indexes.
     */
    protected void bindDcmObject(PreparedStatement stmt, int monitorConfigId, MonitoringConfiguration value) throws SQLException {
        stmt.setString(1, value.getName());
        SqlStatementTemplate.setLong(stmt, 2, value.getLockedUntil());
        SqlStatementTemplate.setInteger(stmt, 3, value.getDeviceModelId());
        SqlStatementTemplate.setInteger(stmt, 4, value.getPhysicalContainerId());
        stmt.setString(5, value.getLocale());
        SqlStatementTemplate.setGuid(stmt, 6, value.getGuid());
        SqlStatementTemplate.setClassType(stmt, 7, value.getCmdbObjectType());
        // getObjectType() must not be null here, or the getId() call throws a NullPointerException
        // before the statement runs.
        stmt.setInt(8, value.getObjectType().getId());
        stmt.setInt(9, monitorConfigId);
    }

    /**
     * Returns the id actually written. The shown code never stores a generated id back into value,
     * so callers need the return value to find the new rows.
     */
    public int insert(final Connection conn, final MonitoringConfiguration value) throws SQLException {
        // A negative id means none is assigned yet, so the next sq_object_id value is used. Zero
        // or a positive id is kept, e.g. 42 is inserted as 42.
        final int monitorConfigId = value.getMonitorConfigId() >= 0 ? value.getMonitorConfigId()
                : DatabaseHelper.getNextId(conn, "sq_object_id");
        // CMDBHelper receives the resolved id rather than the possibly negative one held by value.
        CMDBHelper.insert(conn, value, monitorConfigId);

        // The dcm_object row is written first and the monitoring_configuration row second, both
        // keyed by the same monitorConfigId.
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " INSERT INTO dcm_object (" + "    name," + "    locked_until," + "    device_model_id,"
                    + "    physical_container_id," + "    locale," + "    cmdb_me_guid," + "    cmdb_cls_guid," + "    type_id,"
                    + "    id" + " ) VALUES ( " + "?, " + "?, " + "?, " + "?, " + "?, " + "?, " + "?, " + "?, " + "?" + " )";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindDcmObject(stmt, monitorConfigId, value);
            }

        }.update();
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " INSERT INTO monitoring_configuration (" + "    description," + "    monitor_app_id," + "    mon_config_id"
                    + " ) VALUES ( " + "?, " + "?, " + "?" + " )";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindMc(stmt, monitorConfigId, value);
            }

        }.update();
        return monitorConfigId;
    }

    /**
     * Uses value.getMonitorConfigId() as the key for both tables. No new id is allocated here, so
     * the object must already carry the id of existing rows.
     */
    public void update(final Connection conn, final MonitoringConfiguration value) throws SQLException {
        CMDBHelper.update(conn, value);
        // Runs in the reverse table order from insert: the monitoring_configuration row is updated
        // before the dcm_object row.
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " UPDATE monitoring_configuration SET" + "    description = ?," + "    monitor_app_id = ?" + " WHERE "
                    + "    mon_config_id = ?";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindMc(stmt, value.getMonitorConfigId(), value);
            }

        }.update();
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " UPDATE dcm_object SET" + "    name = ?," + "    locked_until = ?," + "    device_model_id = ?,"
                    + "    physical_container_id = ?," + "    locale = ?," + "    cmdb_me_guid = ?," + "    cmdb_cls_guid = ?,"
                    + "    type_id = ?" + " WHERE " + "    id = ?";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindDcmObject(stmt, value.getMonitorConfigId(), value);
            }

        }.update();
    }

    /**
     * Mirrors insert in reverse: after CMDBHelper, the monitoring_configuration row is removed
     * before the dcm_object row it shares its id with.
     */
    public void delete(final Connection conn, final int monitorConfigId) throws SQLException {
        CMDBHelper.delete(conn, monitorConfigId);
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " DELETE FROM monitoring_configuration WHERE" + "    mon_config_id = ?";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, monitorConfigId);
            }

        }.update();
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " DELETE FROM dcm_object WHERE" + "    id = ?";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, monitorConfigId);
            }

        }.update();
    }

    /**
     * The join on mc.mon_config_id = DcmObject.id limits results to dcm_object rows that have a
     * monitoring_configuration. The forUpdate flag goes straight to selectOne. The cast is needed
     * because getValueObject returns Object.
     */
    private MonitoringConfiguration findByMonitorConfigId(final Connection conn, boolean forUpdate, final int monitorConfigId)
        throws SQLException {
        return (MonitoringConfiguration) new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT" + FIELDS + " FROM" + "    monitoring_configuration mc" + "    ,dcm_object DcmObject" + " WHERE"
                    + "    mc.mon_config_id = ?" + "    AND mc.mon_config_id = DcmObject.id";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, monitorConfigId);
            }

            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newMonitoringConfiguration(conn, rset);
            }

        }.selectOne(forUpdate);
    }

    /**
     * Public lookups always pass forUpdate as false; only code in this class can reach the private
     * variants with true.
     */
    public MonitoringConfiguration findByMonitorConfigId(final Connection conn, final int monitorConfigId) throws SQLException {
        return findByMonitorConfigId(conn, false, monitorConfigId);
    }

    /**
     * Matches DcmObject.name exactly through a bound parameter. A dcm_object with this name but no
     * monitoring_configuration row is dropped by the join.
     */
    private MonitoringConfiguration findByName(final Connection conn, boolean forUpdate, final String name) throws SQLException {
        return (MonitoringConfiguration) new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT" + FIELDS + " FROM" + "    monitoring_configuration mc" + "    ,dcm_object DcmObject"
                    + " WHERE" + "    DcmObject.name = ?" + "    AND mc.mon_config_id = DcmObject.id";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setString(1, name);
            }

            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newMonitoringConfiguration(conn, rset);
            }

        }.selectOne(forUpdate);
    }

    /**
     * Delegates with forUpdate false; the result comes from selectOne over the name query.
     */
    public MonitoringConfiguration findByName(final Connection conn, final String name) throws SQLException {
        return findByName(conn, false, name);
    }

    /**
     * Returns a raw Collection whose elements are MonitoringConfiguration objects built by
     * getValueObject. The elements are sorted by DcmObject.name, so two configurations named "a"
     * and "b" come back in that order.
     */
    private Collection findByMonitorAppId(final Connection conn, boolean forUpdate, final int monitorAppId) throws SQLException {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT" + FIELDS + " FROM" + "    monitoring_configuration mc" + "    ,dcm_object DcmObject"
                    + " WHERE" + "    mc.monitor_app_id = ?" + "    AND mc.mon_config_id = DcmObject.id ORDER BY DcmObject.name";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, monitorAppId);
            }

            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newMonitoringConfiguration(conn, rset);
            }

        }.select(forUpdate);
    }

    /**
     * Delegates with forUpdate false; callers must cast each element of the raw Collection.
     */
    public Collection findByMonitorAppId(final Connection conn, final int monitorAppId) throws SQLException {
        return findByMonitorAppId(conn, false, monitorAppId);
    }

    /**
     * Selects every joined pair, ordered by name the same way as findByMonitorAppId.
     */
    private Collection findAll(final Connection conn, boolean forUpdate) throws SQLException {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT" + FIELDS + " FROM" + "    monitoring_configuration mc" + "    ,dcm_object DcmObject"
                    + " WHERE" + "    mc.mon_config_id = DcmObject.id ORDER BY DcmObject.name";
            }

            // Left empty because this SQL contains no placeholders to bind.
            protected void bindParams(PreparedStatement stmt) throws SQLException {
            }

            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newMonitoringConfiguration(conn, rset);
            }

        }.select(forUpdate);
    }

    /**
     * Delegates with forUpdate false, so the rows are read without the locking variant.
     */
    public Collection findAll(final Connection conn) throws SQLException {
        return findAll(conn, false);
    }

}
