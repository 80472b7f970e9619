/*
 * Maps FcSwitch objects to and from four tables that share one id: dcm_object holds the general
 * columns, maintainable and failable hold one flag each, and fc_switch holds the domain ids, wwn
 * and port range. Each write builds an anonymous SqlStatementTemplate whose getSql gives the
 * statement and whose bindParams calls a bind helper, so each helper fixes the placeholder order
 * for its table. Insert, update and delete call CMDBHelper before any table statement. Finders
 * join the four tables on id and turn each row into an object through newFcSwitch. No commit or
 * rollback is issued here, so how a failure part-way through is handled depends on the caller's
 * connection.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.CMDBHelper;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.FcSwitch;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Implements the dao-package interface of the same simple name, which is why that interface is
 * written out with its full package.
 */
public class FcSwitchDAO
    implements
        com.quasavio.kanaha.datacentermodel.dao.FcSwitchDAO
{
    /**
     * Sixteen columns in the order newFcSwitch reads them by position; the finders spell out the
     * same columns in the same order in their own select lists, so a change here, in those lists
     * or in newFcSwitch must keep all three aligned.
     */
    protected static final String FIELDS = " DcmObject.name ,DcmObject.locked_until ,DcmObject.device_model_id ,DcmObject.physical_container_id ,DcmObject.locale ,DcmObject.cmdb_me_guid ,DcmObject.cmdb_cls_guid ,Failable.failed ,Maintainable.in_maintenance ,fcs.id ,DcmObject.type_id ,fcs.admin_domain_id ,fcs.switch_domain_id ,fcs.wwn ,fcs.start_port_number ,fcs.end_port_number"; //$NON-NLS-1$

    /**
     * Builds one FcSwitch from the current row by column position, from 1 to 16, so it depends on
     * the select-list order and not on column names. Nullable values go through
     * SqlStatementTemplate helpers, while the id and both port numbers use getInt, which JDBC
     * turns into 0 when the column is SQL NULL.
     */
    protected FcSwitch newFcSwitch(Connection conn, ResultSet rset) throws SQLException {
        FcSwitch newObject = new FcSwitch();
        
        newObject.setName(rset.getString(1));
        newObject.setLockedUntil(SqlStatementTemplate.getLong(rset, 2));
        newObject.setDeviceModelId(SqlStatementTemplate.getInteger(rset, 3));
        newObject.setPhysicalContainerId(SqlStatementTemplate.getInteger(rset, 4));
        newObject.setLocale(rset.getString(5));
        newObject.setGuid(SqlStatementTemplate.getGuid(rset, 6));
        newObject.setCmdbObjectType(SqlStatementTemplate.getClassType(rset, 7));
        newObject.setFailed(SqlStatementTemplate.getBoolean(rset, 8));
        newObject.setInMaintenance(SqlStatementTemplate.getBoolean(rset, 9));
        newObject.setId(rset.getInt(10));
        // Column 11 is the numeric type_id, which is looked up as a DcmObjectType rather than
        // stored as a raw number.
        newObject.setObjectType(DcmObjectType.getDcmObjectType(rset.getInt(11)));
        newObject.setAdminDomainId(SqlStatementTemplate.getInteger(rset, 12));
        newObject.setSwitchDomainId(SqlStatementTemplate.getInteger(rset, 13));
        newObject.setWwn(rset.getString(14));
        newObject.setStartPortNumber(rset.getInt(15));
        newObject.setEndPortNumber(rset.getInt(16));
        
        return newObject;
    }
    
    /**
     * Binds the six fc_switch placeholders with the id last. That order fits both the INSERT
     * column list and the UPDATE SET list followed by WHERE id = ?, so one helper serves both
     * statements. The id comes from the argument rather than from value because insert may pass an
     * id it drew from the sequence.
     */
    protected void bindFcs(PreparedStatement stmt, final int id, final FcSwitch value) throws SQLException {            
        SqlStatementTemplate.setInteger(stmt, 1, value.getAdminDomainId());
        SqlStatementTemplate.setInteger(stmt, 2, value.getSwitchDomainId());
        stmt.setString(3, value.getWwn());
        stmt.setInt(4, value.getStartPortNumber());
        stmt.setInt(5, value.getEndPortNumber());
        stmt.setInt(6, id);
    }

    /**
     * Binds failed, type_id and id for the failable row. The type id is read straight from value's
     * object type, so value must have one set or the call throws a NullPointerException.
     */
    protected void bindFailable(PreparedStatement stmt, final int id, final FcSwitch value) throws SQLException {            
        SqlStatementTemplate.setBoolean(stmt, 1, value.isFailed());
        stmt.setInt(2, value.getObjectType().getId());
        stmt.setInt(3, id);
    }

    /**
     * Same three-placeholder layout as bindFailable, but it writes the in_maintenance flag for the
     * maintainable row.
     */
    protected void bindMaintainable(PreparedStatement stmt, final int id, final FcSwitch value) throws SQLException {            
        SqlStatementTemplate.setBoolean(stmt, 1, value.isInMaintenance());
        stmt.setInt(2, value.getObjectType().getId());
        stmt.setInt(3, id);
    }

    /**
     * Binds the nine dcm_object placeholders with id ninth; the INSERT column list and the UPDATE
     * SET list plus WHERE id both follow this order. locked_until, the two integer ids, the guid
     * and the class type may be absent, so they go through SqlStatementTemplate setters, while
     * type_id needs a non-null object type on value.
     */
    protected void bindDcmObject(PreparedStatement stmt, final int id, final FcSwitch value) throws SQLException {            
        stmt.setString(1, value.getName());
        SqlStatementTemplate.setLong(stmt, 2, value.getLockedUntil());
        SqlStatementTemplate.setInteger(stmt, 3, value.getDeviceModelId());
        SqlStatementTemplate.setInteger(stmt, 4, value.getPhysicalContainerId());
        stmt.setString(5, value.getLocale());
        SqlStatementTemplate.setGuid(stmt, 6, value.getGuid());
        SqlStatementTemplate.setClassType(stmt, 7, value.getCmdbObjectType());
        stmt.setInt(8, value.getObjectType().getId());
        stmt.setInt(9, id);
    }

    @Override
    public int insert(Connection conn, final FcSwitch value) throws SQLException {
        // An id of zero or more on value is reused as given; a negative id, for example -1, makes
        // the method draw the next value from the sq_object_id sequence.
        int id = value.getId() >= 0 ? value.getId() : DatabaseHelper.getNextId(conn, "sq_object_id"); //$NON-NLS-1$
        
        // The CMDB record is written with the chosen id before any table row; if this call throws,
        // no table statement runs.
        CMDBHelper.insert(conn, value, id);
        
        // The dcm_object row goes in first, then maintainable, failable and fc_switch, all under
        // the same id; delete removes them in exactly the reverse order.
        new SqlStatementTemplate(conn) {
                protected String getSql() {
                    return " INSERT INTO dcm_object ("  //$NON-NLS-1$
                        +"    name,"  //$NON-NLS-1$
                        +"    locked_until,"  //$NON-NLS-1$
                        +"    device_model_id,"  //$NON-NLS-1$
                        +"    physical_container_id,"  //$NON-NLS-1$
                        +"    locale,"  //$NON-NLS-1$
                        +"    cmdb_me_guid,"  //$NON-NLS-1$
                        +"    cmdb_cls_guid,"  //$NON-NLS-1$
                        +"    type_id,"  //$NON-NLS-1$
                        +"    id" //$NON-NLS-1$
                        +" ) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ? )"; //$NON-NLS-1$
                }
                protected void bindParams(PreparedStatement stmt) throws SQLException {
                    bindDcmObject(stmt, id, value);
                }
            }.update();
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " INSERT INTO maintainable ("  //$NON-NLS-1$
                    +"    in_maintenance,"  //$NON-NLS-1$
                    +"    type_id,"  //$NON-NLS-1$
                    +"    id" //$NON-NLS-1$
                    +" ) VALUES ( ?, ?, ? )"; //$NON-NLS-1$
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindMaintainable(stmt, id, value);
            }
        }.update();
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " INSERT INTO failable ("  //$NON-NLS-1$
                    +"    failed,"  //$NON-NLS-1$
                    +"    type_id,"  //$NON-NLS-1$
                    +"    id" //$NON-NLS-1$
                    +" ) VALUES ( ?, ?, ? )"; //$NON-NLS-1$
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindFailable(stmt, id, value);
            }
        }.update();
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " INSERT INTO fc_switch ("  //$NON-NLS-1$
                    +"    admin_domain_id,"  //$NON-NLS-1$
                    +"    switch_domain_id,"  //$NON-NLS-1$
                    +"    wwn,"  //$NON-NLS-1$
                    +"    start_port_number,"  //$NON-NLS-1$
                    +"    end_port_number,"  //$NON-NLS-1$
                    +"    id" //$NON-NLS-1$
                    +" ) VALUES ( ?, ?, ?, ?, ?, ? )"; //$NON-NLS-1$
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindFcs(stmt, id, value);
            }
        }.update();
        
        // Callers learn an id drawn from the sequence only from this return value, because value's
        // own id is never changed here.
        return id;
    }


    /**
     * Rewrites every column of an existing switch, matching rows on value.getId(). Unlike insert,
     * no id is drawn, so value must already carry the id of stored rows. After the CMDB update,
     * the tables are written in the order fc_switch, failable, maintainable, dcm_object.
     */
    @Override
    public void update(Connection conn, final FcSwitch value) throws SQLException {
        
        CMDBHelper.update(conn, value);        
        
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " UPDATE fc_switch SET"  //$NON-NLS-1$
                    +"    admin_domain_id = ?,"  //$NON-NLS-1$
                    +"    switch_domain_id = ?,"  //$NON-NLS-1$
                    +"    wwn = ?,"  //$NON-NLS-1$
                    +"    start_port_number = ?,"  //$NON-NLS-1$
                    +"    end_port_number = ?" //$NON-NLS-1$
                    +" WHERE "  //$NON-NLS-1$
                    +"    id = ?"; //$NON-NLS-1$
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindFcs(stmt, value.getId(), value);
            }
        }.update();
         // type_id is rewritten in failable, maintainable and dcm_object alike, so all three
         // copies take value's current object type.
         new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " UPDATE failable SET"  //$NON-NLS-1$
                    +"    failed = ?,"  //$NON-NLS-1$
                    +"    type_id = ?" //$NON-NLS-1$
                    +" WHERE "  //$NON-NLS-1$
                    +"    id = ?"; //$NON-NLS-1$
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindFailable(stmt, value.getId(), value);
            }
        }.update();
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " UPDATE maintainable SET"  //$NON-NLS-1$
                    +"    in_maintenance = ?,"  //$NON-NLS-1$
                    +"    type_id = ?" //$NON-NLS-1$
                    +" WHERE "  //$NON-NLS-1$
                    +"    id = ?"; //$NON-NLS-1$
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindMaintainable(stmt, value.getId(), value);
            }
        }.update();
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " UPDATE dcm_object SET"  //$NON-NLS-1$
                    +"    name = ?,"  //$NON-NLS-1$
                    +"    locked_until = ?,"  //$NON-NLS-1$
                    +"    device_model_id = ?,"  //$NON-NLS-1$
                    +"    physical_container_id = ?,"  //$NON-NLS-1$
                    +"    locale = ?,"  //$NON-NLS-1$
                    +"    cmdb_me_guid = ?,"  //$NON-NLS-1$
                    +"    cmdb_cls_guid = ?,"  //$NON-NLS-1$
                    +"    type_id = ?" //$NON-NLS-1$
                    +" WHERE "  //$NON-NLS-1$
                    +"    id = ?"; //$NON-NLS-1$
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindDcmObject(stmt, value.getId(), value);
            }
        }.update();
    }


    /**
     * Removes a switch by id: the CMDB entry first, then the fc_switch, failable and maintainable
     * rows, and the dcm_object row last. This is the reverse of insert's order. Only the id is
     * needed, so no FcSwitch has to be loaded first.
     */
    @Override
    public void delete(Connection conn, final int id) throws SQLException {
        
        CMDBHelper.delete(conn, id);
        
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " DELETE FROM fc_switch WHERE"  //$NON-NLS-1$
                    +"    id = ?"; //$NON-NLS-1$
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, id);
            }
        }.update();
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " DELETE FROM failable WHERE"  //$NON-NLS-1$
                    +"    id = ?"; //$NON-NLS-1$
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, id);
            }
        }.update();
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " DELETE FROM maintainable WHERE"  //$NON-NLS-1$
                    +"    id = ?"; //$NON-NLS-1$
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, id);
            }
        }.update();
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " DELETE FROM dcm_object WHERE"  //$NON-NLS-1$
                    +"    id = ?"; //$NON-NLS-1$
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, id);
            }
        }.update();
    }


    /**
     * Fetches one switch by id. The join is written as a comma list plus WHERE equalities on id,
     * so a switch lacking its failable, maintainable or dcm_object row is not returned. forUpdate
     * goes to selectOne, and the public overload always passes false.
     */
    private FcSwitch findByPrimaryKey(Connection conn, boolean forUpdate, final int id) throws SQLException {
        return (FcSwitch) new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT "  //$NON-NLS-1$
                    +"DcmObject.name"  //$NON-NLS-1$
                    +" ,DcmObject.locked_until"  //$NON-NLS-1$
                    +" ,DcmObject.device_model_id"  //$NON-NLS-1$
                    +" ,DcmObject.physical_container_id"  //$NON-NLS-1$
                    +" ,DcmObject.locale"  //$NON-NLS-1$
                    +" ,DcmObject.cmdb_me_guid"  //$NON-NLS-1$
                    +" ,DcmObject.cmdb_cls_guid"  //$NON-NLS-1$
                    +" ,Failable.failed"  //$NON-NLS-1$
                    +" ,Maintainable.in_maintenance"  //$NON-NLS-1$
                    +" ,fcs.id"  //$NON-NLS-1$
                    +" ,DcmObject.type_id"  //$NON-NLS-1$
                    +" ,fcs.admin_domain_id"  //$NON-NLS-1$
                    +" ,fcs.switch_domain_id"  //$NON-NLS-1$
                    +" ,fcs.wwn"  //$NON-NLS-1$
                    +" ,fcs.start_port_number"  //$NON-NLS-1$
                    +" ,fcs.end_port_number" //$NON-NLS-1$
                    +" FROM    fc_switch fcs" //$NON-NLS-1$
                    +"    ,failable Failable" //$NON-NLS-1$
                    +"    ,maintainable Maintainable" //$NON-NLS-1$
                    +"    ,dcm_object DcmObject" //$NON-NLS-1$
                    +" WHERE    fcs.id = ?" //$NON-NLS-1$
                    +"    AND Failable.id = DcmObject.id" //$NON-NLS-1$
                    +"    AND Maintainable.id = DcmObject.id" //$NON-NLS-1$
                    +"    AND fcs.id = DcmObject.id"; //$NON-NLS-1$
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, id);
            }
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newFcSwitch(conn, rset);
            }
        }.selectOne(forUpdate);
    }

    @Override
    public FcSwitch findByPrimaryKey(Connection conn, int id) throws SQLException {
        return findByPrimaryKey(conn, false, id);
    }

    /**
     * Uses the same four-table join as findByPrimaryKey but filters on DcmObject.name. Because an
     * fc_switch row must join, a name held by some other kind of dcm_object yields no switch.
     */
    private FcSwitch findByName(Connection conn, boolean forUpdate, final String name) throws SQLException {
        return (FcSwitch) new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT "  //$NON-NLS-1$
                    +"DcmObject.name"  //$NON-NLS-1$
                    +" ,DcmObject.locked_until"  //$NON-NLS-1$
                    +" ,DcmObject.device_model_id"  //$NON-NLS-1$
                    +" ,DcmObject.physical_container_id"  //$NON-NLS-1$
                    +" ,DcmObject.locale"  //$NON-NLS-1$
                    +" ,DcmObject.cmdb_me_guid"  //$NON-NLS-1$
                    +" ,DcmObject.cmdb_cls_guid"  //$NON-NLS-1$
                    +" ,Failable.failed"  //$NON-NLS-1$
                    +" ,Maintainable.in_maintenance"  //$NON-NLS-1$
                    +" ,fcs.id"  //$NON-NLS-1$
                    +" ,DcmObject.type_id"  //$NON-NLS-1$
                    +" ,fcs.admin_domain_id"  //$NON-NLS-1$
                    +" ,fcs.switch_domain_id"  //$NON-NLS-1$
                    +" ,fcs.wwn"  //$NON-NLS-1$
                    +" ,fcs.start_port_number"  //$NON-NLS-1$
                    +" ,fcs.end_port_number" //$NON-NLS-1$
                    +" FROM    fc_switch fcs" //$NON-NLS-1$
                    +"    ,failable Failable" //$NON-NLS-1$
                    +"    ,maintainable Maintainable" //$NON-NLS-1$
                    +"    ,dcm_object DcmObject" //$NON-NLS-1$
                    +" WHERE    DcmObject.name = ?" //$NON-NLS-1$
                    +"    AND Failable.id = DcmObject.id" //$NON-NLS-1$
                    +"    AND Maintainable.id = DcmObject.id" //$NON-NLS-1$
                    +"    AND fcs.id = DcmObject.id"; //$NON-NLS-1$
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setString(1, name);
            }
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newFcSwitch(conn, rset);
            }
        }.selectOne(forUpdate);
    }

    @Override
    public FcSwitch findByName(Connection conn, String name) throws SQLException {
        return findByName(conn, false, name);
    }

    /**
     * Returns every switch that has all four rows, sorted by name. bindParams is empty because
     * this query has no placeholders.
     */
    private Collection findAll(Connection conn, boolean forUpdate) throws SQLException {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT "  //$NON-NLS-1$
                    +"DcmObject.name"  //$NON-NLS-1$
                    +" ,DcmObject.locked_until"  //$NON-NLS-1$
                    +" ,DcmObject.device_model_id"  //$NON-NLS-1$
                    +" ,DcmObject.physical_container_id"  //$NON-NLS-1$
                    +" ,DcmObject.locale"  //$NON-NLS-1$
                    +" ,DcmObject.cmdb_me_guid"  //$NON-NLS-1$
                    +" ,DcmObject.cmdb_cls_guid"  //$NON-NLS-1$
                    +" ,Failable.failed"  //$NON-NLS-1$
                    +" ,Maintainable.in_maintenance"  //$NON-NLS-1$
                    +" ,fcs.id"  //$NON-NLS-1$
                    +" ,DcmObject.type_id"  //$NON-NLS-1$
                    +" ,fcs.admin_domain_id"  //$NON-NLS-1$
                    +" ,fcs.switch_domain_id"  //$NON-NLS-1$
                    +" ,fcs.wwn"  //$NON-NLS-1$
                    +" ,fcs.start_port_number"  //$NON-NLS-1$
                    +" ,fcs.end_port_number" //$NON-NLS-1$
                    +" FROM    fc_switch fcs" //$NON-NLS-1$
                    +"    ,failable Failable" //$NON-NLS-1$
                    +"    ,maintainable Maintainable" //$NON-NLS-1$
                    +"    ,dcm_object DcmObject" //$NON-NLS-1$
                    +" WHERE    Failable.id = DcmObject.id" //$NON-NLS-1$
                    +"    AND Maintainable.id = DcmObject.id" //$NON-NLS-1$
                    +"    AND fcs.id = DcmObject.id" //$NON-NLS-1$
                    +" ORDER BY DcmObject.name"; //$NON-NLS-1$
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
            }
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newFcSwitch(conn, rset);
            }
        }.select(forUpdate);
    }

    @Override
    public Collection findAll(Connection conn) throws SQLException {
        return findAll(conn, false);
    }

    /**
     * Returns the switches whose fc_switch.admin_domain_id equals the argument, sorted by name.
     * The Integer is bound through SqlStatementTemplate.setInteger, the same setter used for
     * nullable integer columns in the bind helpers.
     */
    private Collection findBySanAdminDomainId(Connection conn, boolean forUpdate, final Integer adminDomainId) throws SQLException {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT "  //$NON-NLS-1$
                    +"DcmObject.name"  //$NON-NLS-1$
                    +" ,DcmObject.locked_until"  //$NON-NLS-1$
                    +" ,DcmObject.device_model_id"  //$NON-NLS-1$
                    +" ,DcmObject.physical_container_id"  //$NON-NLS-1$
                    +" ,DcmObject.locale"  //$NON-NLS-1$
                    +" ,DcmObject.cmdb_me_guid"  //$NON-NLS-1$
                    +" ,DcmObject.cmdb_cls_guid"  //$NON-NLS-1$
                    +" ,Failable.failed"  //$NON-NLS-1$
                    +" ,Maintainable.in_maintenance"  //$NON-NLS-1$
                    +" ,fcs.id"  //$NON-NLS-1$
                    +" ,DcmObject.type_id"  //$NON-NLS-1$
                    +" ,fcs.admin_domain_id"  //$NON-NLS-1$
                    +" ,fcs.switch_domain_id"  //$NON-NLS-1$
                    +" ,fcs.wwn"  //$NON-NLS-1$
                    +" ,fcs.start_port_number"  //$NON-NLS-1$
                    +" ,fcs.end_port_number" //$NON-NLS-1$
                    +" FROM    fc_switch fcs" //$NON-NLS-1$
                    +"    ,failable Failable" //$NON-NLS-1$
                    +"    ,maintainable Maintainable" //$NON-NLS-1$
                    +"    ,dcm_object DcmObject" //$NON-NLS-1$
                    +" WHERE    fcs.admin_domain_id = ?" //$NON-NLS-1$
                    +"    AND Failable.id = DcmObject.id" //$NON-NLS-1$
                    +"    AND Maintainable.id = DcmObject.id" //$NON-NLS-1$
                    +"    AND fcs.id = DcmObject.id" //$NON-NLS-1$
                    +" ORDER BY DcmObject.name"; //$NON-NLS-1$
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                SqlStatementTemplate.setInteger(stmt, 1, adminDomainId);
            }
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newFcSwitch(conn, rset);
            }
        }.select(forUpdate);
    }

    @Override
    public Collection findBySanAdminDomainId(Connection conn, Integer adminDomainId) throws SQLException {
        return findBySanAdminDomainId(conn, false, adminDomainId);
    }

}
