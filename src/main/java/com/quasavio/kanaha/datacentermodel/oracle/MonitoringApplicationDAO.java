/*
 * Persists monitoring applications, each stored as a dcm_object row plus a monitoring_application
 * row that share one integer id, with dcm_object.id equal to monitor_app_id. Writes call
 * CMDBHelper first and then issue one SqlStatementTemplate per table. bindDcmObject and bindMa
 * fill the parameters in an order that suits both the INSERT and the UPDATE statements. Reads join
 * the two tables on the shared id, select the columns in FIELDS and turn each row into a
 * MonitoringApplication through newMonitoringApplication. Public finders call private variants
 * with forUpdate set to false.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.CMDBHelper;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.MonitoringApplication;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class MonitoringApplicationDAO implements com.quasavio.kanaha.datacentermodel.dao.MonitoringApplicationDAO {
  
  
    
    
    /**
     * The indexes in newMonitoringApplication follow this list from 1 to 13.
     */
    protected static final String FIELDS = 
         " DcmObject.name"
        +" ,DcmObject.device_model_id"
        +" ,DcmObject.physical_container_id"
        +" ,DcmObject.locale"
        +" ,DcmObject.cmdb_me_guid"
        +" ,DcmObject.cmdb_cls_guid"
        +" ,ma.monitor_app_id"
        +" ,DcmObject.type_id"
        +" ,ma.description"
        +" ,ma.version"
        +" ,ma.vendor"
        +" ,ma.app_host_server_id"
        +" ,DcmObject.locked_until"
    ;
    
    /**
     * Builds one object from the current joined row. Columns 2, 3, 12 and 13 are read through
     * SqlStatementTemplate helpers instead of plain getInt, and column 8's integer type id is
     * converted through DcmObjectType.getDcmObjectType.
     */
    protected MonitoringApplication newMonitoringApplication(Connection conn, ResultSet rset) throws SQLException {
        MonitoringApplication newObject = new MonitoringApplication();
        newObject.setName(rset.getString(1));
        newObject.setDeviceModelId(SqlStatementTemplate.getInteger(rset, 2));
        newObject.setPhysicalContainerId(SqlStatementTemplate.getInteger(rset, 3));
        newObject.setLocale(rset.getString(4));
        newObject.setGuid(SqlStatementTemplate.getGuid(rset, 5));
        newObject.setCmdbObjectType(SqlStatementTemplate.getClassType(rset, 6));
        newObject.setMonitorAppId(rset.getInt(7));
        newObject.setObjectType(DcmObjectType.getDcmObjectType(rset.getInt(8)));
        newObject.setDescription(rset.getString(9));
        newObject.setVersion(rset.getString(10));
        newObject.setVendor(rset.getString(11));
        newObject.setAppHostServerId(SqlStatementTemplate.getInteger(rset, 12));
        newObject.setLockedUntil(SqlStatementTemplate.getLong(rset, 13));
        return newObject;
    }
    
    /**
     * Fills the monitoring_application parameters with monitorAppId last, at position 5. That
     * position fits both the INSERT column list ending in monitor_app_id and the UPDATE whose
     * WHERE clause holds the fifth placeholder. The id is a separate argument because insert may
     * bind a newly drawn id rather than the value's own.
     */
    protected void bindMa(PreparedStatement stmt, final int monitorAppId, final MonitoringApplication value) 
            throws SQLException {
        stmt.setString(1,value.getDescription());
        stmt.setString(2,value.getVersion());
        stmt.setString(3,value.getVendor());
        SqlStatementTemplate.setInteger(stmt,4,value.getAppHostServerId());
        stmt.setInt(5,monitorAppId);
    }
    
    /**
     * Positions 1 to 8 follow both the INSERT column list and the UPDATE SET list, which share one
     * order. The id is bound last, at position 9, for the INSERT id column or the UPDATE WHERE
     * clause. A column added to one statement must be added to the other and here, at the same
     * position.
     */
    protected void bindDcmObject(PreparedStatement stmt, final int monitorAppId, final MonitoringApplication value) 
            throws SQLException {
        stmt.setString(1,value.getName());
        SqlStatementTemplate.setLong(stmt,2,value.getLockedUntil());
        SqlStatementTemplate.setInteger(stmt,3,value.getDeviceModelId());
        SqlStatementTemplate.setInteger(stmt,4,value.getPhysicalContainerId());
        stmt.setString(5,value.getLocale());
        SqlStatementTemplate.setGuid(stmt,6,value.getGuid());
        SqlStatementTemplate.setClassType(stmt,7,value.getCmdbObjectType());
        // getObjectType() is dereferenced directly, so a value with no object type set throws a
        // NullPointerException on insert or update.
        stmt.setInt(8,value.getObjectType().getId());
        stmt.setInt(9,monitorAppId);
    }
    
    public int insert(Connection conn, final MonitoringApplication value) throws SQLException {
        // Keeps a caller-supplied id when it is zero or positive, and otherwise asks
        // DatabaseHelper.getNextId for one under the name sq_object_id. For example, an id of 42
        // is kept, while -1 is replaced. The id is final so the anonymous templates below can
        // capture it.
        final int monitorAppId = value.getMonitorAppId()>=0 ? value.getMonitorAppId() : DatabaseHelper.getNextId(conn, "sq_object_id");
    
        // CMDBHelper receives the resolved id, not the value's own field, which can still be
        // negative at this point.
        CMDBHelper.insert(conn, value, monitorAppId);
        
        
        // The dcm_object row is written before the monitoring_application row that shares its id;
        // delete removes them in the reverse order.
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return 
                     " INSERT INTO dcm_object ("
                    +"    name,"
                    +"    locked_until,"
                    +"    device_model_id,"
                    +"    physical_container_id,"
                    +"    locale,"
                    +"    cmdb_me_guid,"
                    +"    cmdb_cls_guid,"
                    +"    type_id,"
                    +"    id"
                    +" ) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ? )"
                ;
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindDcmObject(stmt, monitorAppId, value);
            }
        }.update();
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return 
                     " INSERT INTO monitoring_application ("
                    +"    description,"
                    +"    version,"
                    +"    vendor,"
                    +"    app_host_server_id,"
                    +"    monitor_app_id"
                    +" ) VALUES ( ?, ?, ?, ?, ? )"
                ;
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindMa(stmt, monitorAppId, value);
            }
        }.update();
        // The resolved id is returned because this method does not write it back into the passed
        // value.
        return monitorAppId;
    }
    
    /**
     * Updates both tables keyed on value.getMonitorAppId(), used as is, so the value must carry
     * the id that insert returned. CMDBHelper.update runs first, then the monitoring_application
     * row, then the dcm_object row.
     */
    public void update(Connection conn, final MonitoringApplication value) throws SQLException {
        CMDBHelper.update(conn, value);
        
        
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return 
                     " UPDATE monitoring_application SET"
                    +"    description = ?,"
                    +"    version = ?,"
                    +"    vendor = ?,"
                    +"    app_host_server_id = ?"
                    +" WHERE"
                    +"     monitor_app_id = ?"
                ;
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindMa(stmt, value.getMonitorAppId(), value);
            }
        }.update();
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return 
                     " UPDATE dcm_object SET"
                    +"    name = ?,"
                    +"    locked_until = ?,"
                    +"    device_model_id = ?,"
                    +"    physical_container_id = ?,"
                    +"    locale = ?,"
                    +"    cmdb_me_guid = ?,"
                    +"    cmdb_cls_guid = ?,"
                    +"    type_id = ?"
                    +" WHERE"
                    +"     id = ?"
                ;
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindDcmObject(stmt, value.getMonitorAppId(), value);
            }
        }.update();
    }
    
    /**
     * Calls CMDBHelper.delete first, then deletes the monitoring_application row and finally the
     * dcm_object row with the same id.
     */
    public void delete(Connection conn, final int monitorAppId) throws SQLException {
    
        CMDBHelper.delete(conn, monitorAppId);
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return 
                     " DELETE FROM monitoring_application WHERE"
                    +"    monitor_app_id = ?"
                ;
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1,monitorAppId);
            }
        }.update();
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return 
                     " DELETE FROM dcm_object WHERE"
                    +"    id = ?"
                ;
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1,monitorAppId);
            }
        }.update();
    }
    
    /**
     * Fetches the application whose id matches, joining dcm_object on the shared id so that the
     * dcm_object columns in FIELDS come back in the same row.
     */
    private MonitoringApplication findByMonitorAppId(Connection conn, boolean forUpdate, final int monitorAppId) throws SQLException {
        return (MonitoringApplication)new SqlStatementTemplate(conn) {
            protected String getSql() {
                return 
                     " SELECT"+FIELDS+" FROM"
                    +"    monitoring_application ma"
                    +"    ,dcm_object DcmObject"
                    +" WHERE"
                    +"    ma.monitor_app_id = ?"
                    +"    AND ma.monitor_app_id = DcmObject.id"
                ;
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1,monitorAppId);
            }
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newMonitoringApplication(conn, rset);
            }
        }.selectOne(forUpdate);
    }
    /**
     * Read-only entry point that always passes forUpdate as false.
     */
    public MonitoringApplication findByMonitorAppId(Connection conn, final int monitorAppId) throws SQLException {
        return findByMonitorAppId(conn, false, monitorAppId);
    }
    
    /**
     * Uses the same join, but filters on dcm_object.name. The name lives in dcm_object, so the
     * join condition is what limits matches to objects that also have a monitoring_application
     * row.
     */
    private MonitoringApplication findByName(Connection conn, boolean forUpdate, final String name) throws SQLException {
        return (MonitoringApplication)new SqlStatementTemplate(conn) {
            protected String getSql() {
                return 
                     " SELECT"+FIELDS+" FROM"
                    +"    monitoring_application ma"
                    +"    ,dcm_object DcmObject"
                    +" WHERE"
                    +"    DcmObject.name = ?"
                    +"    AND ma.monitor_app_id = DcmObject.id"
                ;
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setString(1,name);
            }
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newMonitoringApplication(conn, rset);
            }
        }.selectOne(forUpdate);
    }
    public MonitoringApplication findByName(Connection conn, final String name) throws SQLException {
        return findByName(conn, false, name);
    }
    
    /**
     * Returns every joined pair sorted by DcmObject.name. bindParams is empty because the
     * statement has no placeholders.
     */
    private Collection findAll(Connection conn, boolean forUpdate) throws SQLException {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return 
                     " SELECT"+FIELDS+" FROM"
                    +"    monitoring_application ma"
                    +"    ,dcm_object DcmObject"
                    +" WHERE"
                    +"    ma.monitor_app_id = DcmObject.id"
                    +" ORDER BY DcmObject.name"
                ;
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
            }
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newMonitoringApplication(conn, rset);
            }
        }.select(forUpdate);
    }
    public Collection findAll(Connection conn) throws SQLException {
        return findAll(conn, false);
    }
    

    
}
