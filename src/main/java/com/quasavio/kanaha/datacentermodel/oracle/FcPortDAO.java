/*
 * Persists FcPort values across five tables that share one key: dcm_object.id,
 * dcm_resource.resource_id, failable.id, interface_card_port.port_id and fc_port.port_id. insert
 * writes the five rows from dcm_object down to fc_port. update rewrites them from fc_port up to
 * dcm_object, and delete removes them in that same fc_port-first order; each step is a separate
 * SqlStatementTemplate built on the caller's connection. Every finder selects the FIELDS column
 * list over the same seven-table join and turns each row into an FcPort through newFcPort. The
 * bind helpers are shared by insert and update, so each one's parameter order must fit both
 * statements.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.FcPort;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * The interface it implements has the same simple name as this class, so it is written fully
 * qualified; importing it by simple name would clash. No field holds state between calls. Each
 * method works only on the Connection it is given, and this class never commits, rolls back or
 * closes that connection itself.
 */
public class FcPortDAO
    implements 
        com.quasavio.kanaha.datacentermodel.dao.FcPortDAO
    {
    /**
     * Column order here is the read contract for newFcPort, which fetches by position: the nth
     * entry is column n, so inserting, removing or reordering an entry shifts every later index
     * there.
     */
    protected static final String FIELDS = 
         " DcmObject.name " +
        ",DcmObject.device_model_id " +
        ",DcmObject.physical_container_id " +
        ",DcmObject.locale " +
        ",DcmObject.cmdb_me_guid " +
        ",DcmObject.cmdb_cls_guid " +
        ",icp.ic_id " +
        ",icp.port_type " +
        ",icp.port_number " +
        ",icp.speed " +
        ",icp.enabled " +
        ",portType.name " +
        ",icDcmObject.name " +
        ",DcmResource.system_id " +
        ",DcmResource.resource_type " +
        ",DcmResource.group_name " +
        ",DcmResource.managed " +
        ",DcmResource.partitionable " +
        ",Failable.failed " +
        ",fcp.port_id " +
        ",DcmObject.type_id " +
        ",fcp.permanent_address " +
        ",fcp.link_technology " +
        ",fcp.pep_id" +
        ",DcmObject.locked_until";
    /**
     * Builds one FcPort from the current row of a result set selected with FIELDS, reading purely
     * by position, so every index here must follow the order in FIELDS. Values set through plain
     * rset.getInt or getString are read directly, while the rest go through SqlStatementTemplate
     * helpers such as getInteger, getBoolean and getLong.
     */
    protected FcPort newFcPort(Connection conn, ResultSet rset) throws SQLException
        {
        FcPort newObject = new FcPort();
        newObject.setName(rset.getString(1));
        newObject.setDeviceModelId(SqlStatementTemplate.getInteger(rset, 2));
        newObject.setPhysicalContainerId(SqlStatementTemplate.getInteger(rset, 3));
        newObject.setLocale(rset.getString(4));
        // Columns 5 and 6 (cmdb_me_guid and cmdb_cls_guid) are converted by template helpers into
        // the GUID and CMDB class type; bindDcmObject writes them back through setGuid and
        // setClassType at its parameters 6 and 7.
        newObject.setGuid(SqlStatementTemplate.getGuid(rset, 5));
        newObject.setCmdbObjectType(SqlStatementTemplate.getClassType(rset, 6));
        // Under JDBC, getInt returns 0 when the column is SQL NULL, so an FcPort built here cannot
        // tell a NULL ic_id, port_type or port_number from a stored 0; the same holds for columns
        // 14, 15 and 20.
        newObject.setInterfaceCardId(rset.getInt(7));
        newObject.setPortType(rset.getInt(8));
        newObject.setPortNumber(rset.getInt(9));
        newObject.setSpeed(SqlStatementTemplate.getInteger(rset, 10));
        newObject.setEnabled(SqlStatementTemplate.getBoolean(rset, 11));
        // Column 12 comes from the port_type join and column 13 from the second dcm_object alias,
        // icDcmObject, joined on icp.ic_id. These two names are only read: no bind helper writes
        // them back.
        newObject.setPortTypeName(rset.getString(12));
        newObject.setInterfaceCardName(rset.getString(13));
        newObject.setSystemId(rset.getInt(14));
        newObject.setResourceType(rset.getInt(15));
        newObject.setGroupName(rset.getString(16));
        newObject.setManaged(SqlStatementTemplate.getBoolean(rset, 17));
        newObject.setPartitionable(SqlStatementTemplate.getBoolean(rset, 18));
        newObject.setFailed(SqlStatementTemplate.getBoolean(rset, 19));
        newObject.setPortId(rset.getInt(20));
        // Column 21 is the numeric type_id, mapped back to a DcmObjectType here; bindDcmObject
        // stores the reverse value through getObjectType().getId().
        newObject.setObjectType(DcmObjectType.getDcmObjectType(rset.getInt(21)));
        newObject.setPermanentAddress(rset.getString(22));
        newObject.setLinkTechnology(rset.getString(23));
        newObject.setPepId(SqlStatementTemplate.getInteger(rset, 24));
        // locked_until is the last entry in FIELDS, read as index 25, so a column appended to
        // FIELDS would be read here as index 26.
        newObject.setLockedUntil(SqlStatementTemplate.getLong(rset, 25));
        return newObject;
        }
    /**
     * Each bind helper fills placeholders in the column order that its table's INSERT list and
     * UPDATE SET list share, and binds the id last. The id is both the final INSERT column and the
     * only WHERE placeholder in the UPDATE. For example, this method binds permanent_address,
     * link_technology and pep_id at 1 to 3 and the id at 4, which lands on port_id in both
     * statements. Reordering here changes what both statements write.
     */
    protected void bindFcp(PreparedStatement stmt, int portId, FcPort value) throws SQLException
        {
        stmt.setString(1, value.getPermanentAddress());
        stmt.setString(2, value.getLinkTechnology());
        // pep_id goes through SqlStatementTemplate.setInteger rather than setInt, mirroring
        // newFcPort, which reads column 24 through getInteger.
        SqlStatementTemplate.setInteger(stmt, 3, value.getPepId());
        stmt.setInt(4, portId);
        }
    /**
     * Binds interface_card_port values: card id, port type and port number as plain ints at 1 to
     * 3, speed and enabled through the template helpers at 4 and 5, and the id at 6 for port_id.
     */
    protected void bindIcp(PreparedStatement stmt, int portId, FcPort value) throws SQLException
        {
        stmt.setInt(1, value.getInterfaceCardId());
        stmt.setInt(2, value.getPortType());
        stmt.setInt(3, value.getPortNumber());
        SqlStatementTemplate.setInteger(stmt, 4, value.getSpeed());
        SqlStatementTemplate.setBoolean(stmt, 5, value.isEnabled());
        stmt.setInt(6, portId);
        }
    /**
     * failable has a single data column, so the id moves up to parameter 2.
     */
    protected void bindFailable(PreparedStatement stmt, int portId, FcPort value) throws SQLException
        {
        SqlStatementTemplate.setBoolean(stmt, 1, value.isFailed());
        stmt.setInt(2, portId);
        }
    /**
     * Binds system_id, resource_type, group_name, managed and partitionable at 1 to 5 and the id
     * at 6. That id is resource_id in the INSERT and the WHERE value in the UPDATE.
     */
    protected void bindDcmResource(PreparedStatement stmt, int portId, FcPort value) throws SQLException
        {
        stmt.setInt(1, value.getSystemId());
        stmt.setInt(2, value.getResourceType());
        stmt.setString(3, value.getGroupName());
        SqlStatementTemplate.setBoolean(stmt, 4, value.isManaged());
        SqlStatementTemplate.setBoolean(stmt, 5, value.isPartitionable());
        stmt.setInt(6, portId);
        }
    /**
     * The dcm_object parameter order differs from the FIELDS read order. locked_until is bound
     * second here but read last by newFcPort, and type_id is bound eighth but read as column 21,
     * so indexes here cannot be copied from newFcPort.
     */
    protected void bindDcmObject(PreparedStatement stmt, int portId, FcPort value) throws SQLException
        {
        stmt.setString(1, value.getName());
        SqlStatementTemplate.setLong(stmt, 2, value.getLockedUntil());
        SqlStatementTemplate.setInteger(stmt, 3, value.getDeviceModelId());
        SqlStatementTemplate.setInteger(stmt, 4, value.getPhysicalContainerId());
        stmt.setString(5, value.getLocale());
        SqlStatementTemplate.setGuid(stmt, 6, value.getGuid());
        SqlStatementTemplate.setClassType(stmt, 7, value.getCmdbObjectType());
        // getObjectType() must not return null; a null here throws NullPointerException before the
        // statement executes.
        stmt.setInt(8, value.getObjectType().getId());
        // Parameter 9 is the INSERT's final id column and the UPDATE's WHERE id.
        stmt.setInt(9, portId);
        }
    /**
     * Writes the port as five rows under one id and returns that id. Each insert is its own
     * statement on conn, and this method does no commit or rollback. If a later insert throws, the
     * rows already written are not undone here; that is left to the caller's transaction handling.
     */
    public int insert(Connection conn, final FcPort value) throws SQLException
        {
        // A non-negative getPortId() is used as the id unchanged, including 0; only a negative
        // value draws a new number from DatabaseHelper.getNextId with "sq_object_id". For example,
        // portId -1 takes the next generated value, while portId 42 writes all five rows under 42.
        // The new id is not stored back into value, so callers must use the return value.
        final int portId = (value.getPortId() >= 0) ? value.getPortId() : DatabaseHelper.getNextId(conn, "sq_object_id");
        // dcm_object is written first and fc_port last; delete walks the same tables in the
        // opposite direction, so the dcm_object row is the first to exist and the last to go.
        new SqlStatementTemplate(conn) {
            protected String getSql()
                {
                return
                    " INSERT INTO dcm_object (" +
                    "    name," +
                    "    locked_until," +
                    "    device_model_id," +
                    "    physical_container_id," +
                    "    locale," +
                    "    cmdb_me_guid," +
                    "    cmdb_cls_guid," +
                    "    type_id," +
                    "    id" +
                    " ) VALUES (" +
                    " ?, ?, ?, ?, ?, ?, ?, ?, ? )";
                }
            protected void bindParams(PreparedStatement stmt) throws SQLException
                {
                bindDcmObject(stmt, portId, value);
            }
            }.update();
        // The dcm_resource row takes the same id as its resource_id.
        new SqlStatementTemplate(conn) {
            protected String getSql()
                {
                return
                    " INSERT INTO dcm_resource (" +
                    "    system_id," +
                    "    resource_type," +
                    "    group_name," +
                    "    managed," +
                    "    partitionable," +
                    "    resource_id" +
                    " ) VALUES (" +
                    " ?, ?, ?, ?, ?, ? )";
                }
            protected void bindParams(PreparedStatement stmt) throws SQLException
                {
                bindDcmResource(stmt, portId, value);
            }
            }.update();
        // failable is keyed by id like dcm_object and stores only the failed flag.
        new SqlStatementTemplate(conn) {
            protected String getSql()
                {
                return
                    " INSERT INTO failable (" +
                    "    failed," +
                    "    id" +
                    " ) VALUES (" +
                    " ?, ? )";
                }
            protected void bindParams(PreparedStatement stmt) throws SQLException
                {
                bindFailable(stmt, portId, value);
            }
            }.update();
        // interface_card_port stores the card link ic_id, which every finder joins to the card's
        // own dcm_object row to read its name.
        new SqlStatementTemplate(conn) {
            protected String getSql()
                {
                return
                    " INSERT INTO interface_card_port (" +
                    "    ic_id," +
                    "    port_type," +
                    "    port_number," +
                    "    speed," +
                    "    enabled," +
                    "    port_id" +
                    " ) VALUES (" +
                    " ?, ?, ?, ?, ?, ? )";
                }
            protected void bindParams(PreparedStatement stmt) throws SQLException
                {
                bindIcp(stmt, portId, value);
            }
            }.update();
        // fc_port comes last. A port is found by the finders only if all five rows exist, plus a
        // port_type row matching port_type and a dcm_object row for ic_id.
        new SqlStatementTemplate(conn) {
            protected String getSql()
                {
                return
                    " INSERT INTO fc_port (" +
                    "    permanent_address," +
                    "    link_technology," +
                    "    pep_id," +
                    "    port_id" +
                    " ) VALUES (" +
                    " ?, ?, ?, ? )";
                }
            protected void bindParams(PreparedStatement stmt) throws SQLException
                {
                bindFcp(stmt, portId, value);
            }
            }.update();
        // Returns the id actually used, which differs from value.getPortId() whenever that was
        // negative.
        return portId;
        }
    /**
     * Rewrites every stored column of the five rows keyed by value.getPortId() without changing
     * the id, running fc_port first and dcm_object last. This method does not inspect the row
     * counts from update(), and it does no commit or rollback.
     */
    public void update(Connection conn, final FcPort value) throws SQLException
        {
        // Each UPDATE reuses the insert's bind helper. Its SET list has the INSERT columns in the
        // same order minus the key, so the id bound last fills the WHERE placeholder.
        new SqlStatementTemplate(conn) {
            protected String getSql()
                {
                return
                    " UPDATE fc_port SET" +
                    "    permanent_address = ?," +
                    "    link_technology = ?," +
                    "    pep_id = ?" +
                    " WHERE" +
                    "     port_id = ?";
                }
            protected void bindParams(PreparedStatement stmt) throws SQLException
                {
                bindFcp(stmt, value.getPortId(), value);
            }
            }.update();
        new SqlStatementTemplate(conn) {
            protected String getSql()
                {
                return
                    " UPDATE interface_card_port SET" +
                    "    ic_id = ?," +
                    "    port_type = ?," +
                    "    port_number = ?," +
                    "    speed = ?," +
                    "    enabled = ?" +
                    " WHERE" +
                    "     port_id = ?";
                }
            protected void bindParams(PreparedStatement stmt) throws SQLException
                {
                bindIcp(stmt, value.getPortId(), value);
            }
            }.update();
        new SqlStatementTemplate(conn) {
            protected String getSql()
                {
                return
                    " UPDATE failable SET" +
                    "    failed = ?" +
                    " WHERE" +
                    "     id = ?";
                }
            protected void bindParams(PreparedStatement stmt) throws SQLException
                {
                bindFailable(stmt, value.getPortId(), value);
            }
            }.update();
        new SqlStatementTemplate(conn) {
            protected String getSql()
                {
                return
                    " UPDATE dcm_resource SET" +
                    "    system_id = ?," +
                    "    resource_type = ?," +
                    "    group_name = ?," +
                    "    managed = ?," +
                    "    partitionable = ?" +
                    " WHERE" +
                    "     resource_id = ?";
                }
            protected void bindParams(PreparedStatement stmt) throws SQLException
                {
                bindDcmResource(stmt, value.getPortId(), value);
            }
            }.update();
        // This also rewrites type_id and locked_until from the value, so a locked_until loaded
        // earlier and not refreshed replaces whatever is stored now.
        new SqlStatementTemplate(conn) {
            protected String getSql()
                {
                return
                    " UPDATE dcm_object SET" +
                    "    name = ?," +
                    "    locked_until = ?," +
                    "    device_model_id = ?," +
                    "    physical_container_id = ?," +
                    "    locale = ?," +
                    "    cmdb_me_guid = ?," +
                    "    cmdb_cls_guid = ?," +
                    "    type_id = ?" +
                    " WHERE" +
                    "     id = ?";
                }
            protected void bindParams(PreparedStatement stmt) throws SQLException
                {
                bindDcmObject(stmt, value.getPortId(), value);
            }
        }.update();
    }
    /**
     * Removes the five rows for portId, fc_port first and dcm_object last, the reverse of insert's
     * order. No row counts are inspected here, and as in insert and update, any failure partway
     * leaves earlier deletes to the caller's transaction handling.
     */
    public void delete(Connection conn, final int portId) throws SQLException
        {
        // Only the port's own five rows are deleted; rows in other tables that refer to this port
        // id, such as zone_membership_data read by findByZoneId, are not touched by this method.
        new SqlStatementTemplate(conn) {
            protected String getSql()
                {
                return
                    " DELETE FROM fc_port" +
                    " WHERE" +
                    "    port_id = ?";
                }
            protected void bindParams(PreparedStatement stmt) throws SQLException
                {
                stmt.setInt(1, portId);
            }
        }.update();
        new SqlStatementTemplate(conn) {
            protected String getSql()
                {
                return
                    " DELETE FROM interface_card_port" +
                    " WHERE" +
                    "    port_id = ?";
                }
            protected void bindParams(PreparedStatement stmt) throws SQLException
                {
                stmt.setInt(1, portId);
            }
            }.update();
        new SqlStatementTemplate(conn) {
            protected String getSql()
                {
                return
                    " DELETE FROM failable" +
                    " WHERE" +
                    "    id = ?";
                }
            protected void bindParams(PreparedStatement stmt) throws SQLException
                {
                stmt.setInt(1, portId);
            }
            }.update();
        new SqlStatementTemplate(conn) {
            protected String getSql()
                {
                return
                    " DELETE FROM dcm_resource" +
                    " WHERE" +
                    "    resource_id = ?";
                }
            protected void bindParams(PreparedStatement stmt) throws SQLException
                {
                stmt.setInt(1, portId);
            }
            }.update();
        // The dcm_object row goes last, after every row sharing its id has been removed.
        new SqlStatementTemplate(conn) {
            protected String getSql()
                {
                return
                    " DELETE FROM dcm_object" +
                    " WHERE" +
                    "    id = ?";
                }
            protected void bindParams(PreparedStatement stmt) throws SQLException
                {
                stmt.setInt(1, portId);
            }
            }.update();
        }
    /**
     * The private finders take a forUpdate flag that is handed straight to
     * SqlStatementTemplate.selectOne or select; every public overload in this class passes false.
     * This one looks up a single port by fc_port.pep_id. Because the test uses =, a row whose
     * pep_id is NULL never matches.
     */
    private FcPort findByPepId(final Connection conn, boolean forUpdate, final Integer pepId) throws SQLException
        {
        return (FcPort) new SqlStatementTemplate(conn) {
            protected String getSql()
                {
                // All finders share this FROM list and the same six join conditions. fc_port links
                // to interface_card_port, to dcm_object with its failable and dcm_resource rows on
                // the shared id, to port_type on the port's type, and to icDcmObject on the card
                // id. These are inner joins, so a port missing any of those rows is left out of
                // every result.
                return 
                    " SELECT" +
                    FIELDS +
                    " FROM" +
                    "    fc_port fcp" +
                    "    ,interface_card_port icp" +
                    "    ,failable Failable" +
                    "    ,dcm_resource DcmResource" +
                    "    ,dcm_object DcmObject" +
                    "    ,port_type portType" +
                    "    ,dcm_object icDcmObject" +
                    " WHERE" +
                    "    fcp.pep_id = ?" +
                    "    AND icp.port_id = fcp.port_id" +
                    "    AND Failable.id = DcmObject.id" +
                    "    AND DcmResource.resource_id = DcmObject.id" +
                    "    AND DcmObject.id = fcp.port_id" +
                    "    AND icp.port_type = portType.port_type_id" +
                    "    AND icDcmObject.id = icp.ic_id";
                }
            protected void bindParams(PreparedStatement stmt) throws SQLException
                {
                // pepId is an Integer, so it is bound through SqlStatementTemplate.setInteger
                // rather than setInt.
                SqlStatementTemplate.setInteger(stmt, 1, pepId);
            }
            // Each row becomes an FcPort through newFcPort, which is why the SELECT list must
            // begin with FIELDS unchanged for the positional reads to line up.
            protected Object getValueObject(ResultSet rset) throws SQLException
                {
                return newFcPort(conn, rset);
            }
        }.selectOne(forUpdate);
        }
    /**
     * Public lookup by pep_id that passes false as the forUpdate flag.
     */
    public FcPort findByPepId(Connection conn, Integer pepId) throws SQLException
        {
        return findByPepId(conn, false, pepId);
        }
    /**
     * Single-row lookup by fc_port.permanent_address through selectOne; the query has no ORDER BY.
     */
    private FcPort findByPermanentAddress(final Connection conn, boolean forUpdate, final String permanentAddress) throws SQLException
        {
        return (FcPort) new SqlStatementTemplate(conn) {
            protected String getSql()
                {
                return 
                    " SELECT" +
                    FIELDS +
                    " FROM" +
                    "    fc_port fcp" +
                    "    ,interface_card_port icp" +
                    "    ,failable Failable" +
                    "    ,dcm_resource DcmResource" +
                    "    ,dcm_object DcmObject" +
                    "    ,port_type portType" +
                    "    ,dcm_object icDcmObject" +
                    " WHERE" +
                    "    fcp.permanent_address = ?" +
                    "    AND icp.port_id = fcp.port_id" +
                    "    AND Failable.id = DcmObject.id" +
                    "    AND DcmResource.resource_id = DcmObject.id" +
                    "    AND DcmObject.id = fcp.port_id" +
                    "    AND icp.port_type = portType.port_type_id" +
                    "    AND icDcmObject.id = icp.ic_id";
                }
            protected void bindParams(PreparedStatement stmt) throws SQLException
                {
                // Under JDBC, a null permanentAddress binds SQL NULL, which the = test cannot
                // match.
                stmt.setString(1, permanentAddress);
            }
            protected Object getValueObject(ResultSet rset) throws SQLException
                {
                return newFcPort(conn, rset);
            }
        }.selectOne(forUpdate);
        }
    public FcPort findByPermanentAddress(Connection conn, String permanentAddress) throws SQLException
        {
        return findByPermanentAddress(conn, false, permanentAddress);
        }
    /**
     * Lists every port with the given link_technology, ordered by icp.port_number. Ports on
     * different cards can share a number, and this ORDER BY fixes no order among them.
     */
    private Collection findByLinkTechnology(final Connection conn, boolean forUpdate, final String linkTechnology) throws SQLException
        {
        return new SqlStatementTemplate(conn) {
            protected String getSql()
                {
                return 
                    " SELECT" +
                    FIELDS +
                    " FROM" +
                    "    fc_port fcp" +
                    "    ,interface_card_port icp" +
                    "    ,failable Failable" +
                    "    ,dcm_resource DcmResource" +
                    "    ,dcm_object DcmObject" +
                    "    ,port_type portType" +
                    "    ,dcm_object icDcmObject" +
                    " WHERE" +
                    "    fcp.link_technology = ?" +
                    "    AND icp.port_id = fcp.port_id" +
                    "    AND Failable.id = DcmObject.id" +
                    "    AND DcmResource.resource_id = DcmObject.id" +
                    "    AND DcmObject.id = fcp.port_id" +
                    "    AND icp.port_type = portType.port_type_id" +
                    "    AND icDcmObject.id = icp.ic_id" +
                    " ORDER BY icp.port_number";
                }
            protected void bindParams(PreparedStatement stmt) throws SQLException
                {
                stmt.setString(1, linkTechnology);
            }
            protected Object getValueObject(ResultSet rset) throws SQLException
                {
                return newFcPort(conn, rset);
            }
        }.select(forUpdate);
        }
    /**
     * Public form that passes false as the forUpdate flag.
     */
    public Collection findByLinkTechnology(Connection conn, String linkTechnology) throws SQLException
        {
        return findByLinkTechnology(conn, false, linkTechnology);
        }
    /**
     * Loads one port by the shared id: the same key that insert returns and that update and delete
     * use.
     */
    private FcPort findByPortId(final Connection conn, boolean forUpdate, final int portId) throws SQLException
        {
        return (FcPort) new SqlStatementTemplate(conn) {
            protected String getSql()
                {
                return 
                    " SELECT" +
                    FIELDS +
                    " FROM" +
                    "    fc_port fcp" +
                    "    ,interface_card_port icp" +
                    "    ,failable Failable" +
                    "    ,dcm_resource DcmResource" +
                    "    ,dcm_object DcmObject" +
                    "    ,port_type portType" +
                    "    ,dcm_object icDcmObject" +
                    " WHERE" +
                    "    fcp.port_id = ?" +
                    "    AND icp.port_id = fcp.port_id" +
                    "    AND Failable.id = DcmObject.id" +
                    "    AND DcmResource.resource_id = DcmObject.id" +
                    "    AND DcmObject.id = fcp.port_id" +
                    "    AND icp.port_type = portType.port_type_id" +
                    "    AND icDcmObject.id = icp.ic_id";
                }
            protected void bindParams(PreparedStatement stmt) throws SQLException
                {
                stmt.setInt(1, portId);
            }
            protected Object getValueObject(ResultSet rset) throws SQLException
                {
                return newFcPort(conn, rset);
            }
        }.selectOne(forUpdate);
        }
    /**
     * Public lookup by id that passes false as the forUpdate flag.
     */
    public FcPort findByPortId(Connection conn, int portId) throws SQLException
        {
        return findByPortId(conn, false, portId);
        }
    /**
     * Lists the ports on one interface card, matched on icp.ic_id, in port_number order.
     */
    private Collection findByCardId(final Connection conn, boolean forUpdate, final int interfaceCardId) throws SQLException
        {
        return new SqlStatementTemplate(conn) {
            protected String getSql()
                {
                return 
                    " SELECT" +
                    FIELDS +
                    " FROM" +
                    "    fc_port fcp" +
                    "    ,interface_card_port icp" +
                    "    ,failable Failable" +
                    "    ,dcm_resource DcmResource" +
                    "    ,dcm_object DcmObject" +
                    "    ,port_type portType" +
                    "    ,dcm_object icDcmObject" +
                    " WHERE" +
                    "    icp.ic_id = ?" +
                    "    AND icp.port_id = fcp.port_id" +
                    "    AND Failable.id = DcmObject.id" +
                    "    AND DcmResource.resource_id = DcmObject.id" +
                    "    AND DcmObject.id = fcp.port_id" +
                    "    AND icp.port_type = portType.port_type_id" +
                    "    AND icDcmObject.id = icp.ic_id" +
                    " ORDER BY icp.port_number";
                }
            protected void bindParams(PreparedStatement stmt) throws SQLException
                {
                stmt.setInt(1, interfaceCardId);
            }
            protected Object getValueObject(ResultSet rset) throws SQLException
                {
                return newFcPort(conn, rset);
            }
        }.select(forUpdate);
        }
    /**
     * Public form that passes false as the forUpdate flag.
     */
    public Collection findByCardId(Connection conn, int interfaceCardId) throws SQLException
        {
        return findByCardId(conn, false, interfaceCardId);
        }
    /**
     * Lists ports whose interface_card_port.port_type equals the argument. That same column joins
     * port_type, so a value with no port_type row returns no ports.
     */
    private Collection findByPortType(final Connection conn, boolean forUpdate, final int portType) throws SQLException
        {
        return new SqlStatementTemplate(conn) {
            protected String getSql()
                {
                return 
                    " SELECT" +
                    FIELDS +
                    " FROM" +
                    "    fc_port fcp" +
                    "    ,interface_card_port icp" +
                    "    ,failable Failable" +
                    "    ,dcm_resource DcmResource" +
                    "    ,dcm_object DcmObject" +
                    "    ,port_type portType" +
                    "    ,dcm_object icDcmObject" +
                    " WHERE" +
                    "    icp.port_type = ?" +
                    "    AND icp.port_id = fcp.port_id" +
                    "    AND Failable.id = DcmObject.id" +
                    "    AND DcmResource.resource_id = DcmObject.id" +
                    "    AND DcmObject.id = fcp.port_id" +
                    "    AND icp.port_type = portType.port_type_id" +
                    "    AND icDcmObject.id = icp.ic_id" +
                    " ORDER BY icp.port_number";
                }
            protected void bindParams(PreparedStatement stmt) throws SQLException
                {
                stmt.setInt(1, portType);
            }
            protected Object getValueObject(ResultSet rset) throws SQLException
                {
                return newFcPort(conn, rset);
            }
        }.select(forUpdate);
        }
    public Collection findByPortType(Connection conn, int portType) throws SQLException
        {
        return findByPortType(conn, false, portType);
        }
    /**
     * Narrows the card query to one port type. The card id is bound first and the port type
     * second, matching their order in the WHERE clause.
     */
    private Collection findByCardIdAndPortType(final Connection conn, boolean forUpdate, final int interfaceCardId, final int portType) throws SQLException
        {
        return new SqlStatementTemplate(conn) {
            protected String getSql()
                {
                return 
                    " SELECT" +
                    FIELDS +
                    " FROM" +
                    "    fc_port fcp" +
                    "    ,interface_card_port icp" +
                    "    ,failable Failable" +
                    "    ,dcm_resource DcmResource" +
                    "    ,dcm_object DcmObject" +
                    "    ,port_type portType" +
                    "    ,dcm_object icDcmObject" +
                    " WHERE" +
                    "    icp.ic_id = ?" +
                    "    AND icp.port_type = ?" +
                    "    AND icp.port_id = fcp.port_id" +
                    "    AND Failable.id = DcmObject.id" +
                    "    AND DcmResource.resource_id = DcmObject.id" +
                    "    AND DcmObject.id = fcp.port_id" +
                    "    AND icp.port_type = portType.port_type_id" +
                    "    AND icDcmObject.id = icp.ic_id" +
                    " ORDER BY icp.port_number";
                }
            protected void bindParams(PreparedStatement stmt) throws SQLException
                {
                stmt.setInt(1, interfaceCardId);
                stmt.setInt(2, portType);
            }
            protected Object getValueObject(ResultSet rset) throws SQLException
                {
                return newFcPort(conn, rset);
            }
        }.select(forUpdate);
        }
    public Collection findByCardIdAndPortType(Connection conn, int interfaceCardId, int portType) throws SQLException
        {
        return findByCardIdAndPortType(conn, false, interfaceCardId, portType);
        }
    /**
     * Identifies one port by card, type and number, binding them at 1, 2 and 3 in WHERE order, and
     * returns the row through selectOne.
     */
    private FcPort findByCardIdAndPortTypeAndPortNumber(final Connection conn, boolean forUpdate, final int interfaceCardId, final int portType, final int portNumber) throws SQLException
        {
        return (FcPort) new SqlStatementTemplate(conn) {
            protected String getSql()
                {
                return 
                    " SELECT" +
                    FIELDS +
                    " FROM" +
                    "    fc_port fcp" +
                    "    ,interface_card_port icp" +
                    "    ,failable Failable" +
                    "    ,dcm_resource DcmResource" +
                    "    ,dcm_object DcmObject" +
                    "    ,port_type portType" +
                    "    ,dcm_object icDcmObject" +
                    " WHERE" +
                    "    icp.ic_id = ?" +
                    "    AND icp.port_type = ?" +
                    "    AND icp.port_number = ?" +
                    "    AND icp.port_id = fcp.port_id" +
                    "    AND Failable.id = DcmObject.id" +
                    "    AND DcmResource.resource_id = DcmObject.id" +
                    "    AND DcmObject.id = fcp.port_id" +
                    "    AND icp.port_type = portType.port_type_id" +
                    "    AND icDcmObject.id = icp.ic_id";
                }
            protected void bindParams(PreparedStatement stmt) throws SQLException
                {
                stmt.setInt(1, interfaceCardId);
                stmt.setInt(2, portType);
                stmt.setInt(3, portNumber);
            }
            protected Object getValueObject(ResultSet rset) throws SQLException
                {
                return newFcPort(conn, rset);
            }
        }.selectOne(forUpdate);
        }
    /**
     * Public form that passes false as the forUpdate flag.
     */
    public FcPort findByCardIdAndPortTypeAndPortNumber(Connection conn, int interfaceCardId, int portType, int portNumber) throws SQLException
        {
        return findByCardIdAndPortTypeAndPortNumber(conn, false, interfaceCardId, portType, portNumber);
        }
    /**
     * Lists ports that have a zone_membership_data row for zoneId, joined on zmd.port_id. Results
     * are ordered by card name and then port number. Each matching membership row yields its own
     * result row, so a port listed twice for the zone appears twice.
     */
    private Collection findByZoneId(final Connection conn, boolean forUpdate, final int zoneId) throws SQLException
        {
        return new SqlStatementTemplate(conn) {
            protected String getSql()
                {
                return 
                    " SELECT" +
                    FIELDS +
                    " FROM" +
                    "    fc_port fcp" +
                    "    ,interface_card_port icp" +
                    "    ,failable Failable" +
                    "    ,dcm_resource DcmResource" +
                    "    ,dcm_object DcmObject" +
                    "    ,port_type portType" +
                    "    ,dcm_object icDcmObject" +
                    "    ,zone_membership_data zmd" +
                    " WHERE" +
                    "    zmd.zone_id = ?" +
                    "    AND icp.port_id = fcp.port_id" +
                    "    AND Failable.id = DcmObject.id" +
                    "    AND DcmResource.resource_id = DcmObject.id" +
                    "    AND DcmObject.id = fcp.port_id" +
                    "    AND icp.port_type = portType.port_type_id" +
                    "    AND icDcmObject.id = icp.ic_id" +
                    "    AND zmd.port_id = fcp.port_id" +
                    " ORDER BY icDcmObject.name, icp.port_number";
                }
            protected void bindParams(PreparedStatement stmt) throws SQLException
                {
                stmt.setInt(1, zoneId);
            }
            protected Object getValueObject(ResultSet rset) throws SQLException
                {
                return newFcPort(conn, rset);
            }
        }.select(forUpdate);
        }
    public Collection findByZoneId(Connection conn, int zoneId) throws SQLException
        {
        return findByZoneId(conn, false, zoneId);
        }
    /**
     * Lists the ports on cards belonging to the system whose dcm_object id is hostSystemId. The
     * path runs from HostSystem to interface_card by ic.system_id, then to icDcmObject and the
     * port by ic_id; DcmResource.system_id plays no part in this filter. The id must have its own
     * dcm_object row, since HostSystem is an inner-joined alias. With no ORDER BY, the order of
     * the returned collection is not fixed.
     */
    private Collection findByManagedSystemId(final Connection conn, boolean forUpdate, final int hostSystemId) throws SQLException
        {
        return new SqlStatementTemplate(conn) {
            protected String getSql()
                {
                return 
                    " SELECT" +
                    FIELDS +
                    " FROM" +
                    "    fc_port fcp" +
                    "    ,interface_card_port icp" +
                    "    ,failable Failable" +
                    "    ,dcm_resource DcmResource" +
                    "    ,dcm_object DcmObject" +
                    "    ,port_type portType" +
                    "    ,dcm_object icDcmObject" +
                    "    ,dcm_object HostSystem" +
                    "    ,interface_card ic" +
                    " WHERE" +
                    "    HostSystem.id = ?" +
                    "    AND icp.port_id = fcp.port_id" +
                    "    AND Failable.id = DcmObject.id" +
                    "    AND DcmResource.resource_id = DcmObject.id" +
                    "    AND DcmObject.id = fcp.port_id" +
                    "    AND icp.port_type = portType.port_type_id" +
                    "    AND icDcmObject.id = icp.ic_id" +
                    "    AND ic.system_id = HostSystem.id" +
                    "    AND ic.ic_id = icDcmObject.id";
                }
            protected void bindParams(PreparedStatement stmt) throws SQLException
                {
                stmt.setInt(1, hostSystemId);
            }
            protected Object getValueObject(ResultSet rset) throws SQLException
                {
                return newFcPort(conn, rset);
            }
        }.select(forUpdate);
        }
    /**
     * Public form that passes false as the forUpdate flag.
     */
    public Collection findByManagedSystemId(Connection conn, int hostSystemId) throws SQLException
        {
        return findByManagedSystemId(conn, false, hostSystemId);
        }
    /**
     * Lists every port that has all the joined rows, in port_number order; rows with the same
     * number on different cards come back in no fixed order among themselves.
     */
    private Collection findAll(final Connection conn, boolean forUpdate) throws SQLException
        {
        return new SqlStatementTemplate(conn) {
            protected String getSql()
                {
                return 
                    " SELECT" +
                    FIELDS +
                    " FROM" +
                    "    fc_port fcp" +
                    "    ,interface_card_port icp" +
                    "    ,failable Failable" +
                    "    ,dcm_resource DcmResource" +
                    "    ,dcm_object DcmObject" +
                    "    ,port_type portType" +
                    "    ,dcm_object icDcmObject" +
                    " WHERE" +
                    "    icp.port_id = fcp.port_id" +
                    "    AND Failable.id = DcmObject.id" +
                    "    AND DcmResource.resource_id = DcmObject.id" +
                    "    AND DcmObject.id = fcp.port_id" +
                    "    AND icp.port_type = portType.port_type_id" +
                    "    AND icDcmObject.id = icp.ic_id" +
                    " ORDER BY icp.port_number";
                }
            // The query has no placeholders, so nothing is bound.
            protected void bindParams(PreparedStatement stmt) throws SQLException
                {
            }
            protected Object getValueObject(ResultSet rset) throws SQLException
                {
                return newFcPort(conn, rset);
            }
        }.select(forUpdate);
        }
    /**
     * Public form that passes false as the forUpdate flag.
     */
    public Collection findAll(Connection conn) throws SQLException
        {
        return findAll(conn, false);
        }
    }
