/*
 * Reads and writes protocol end points whose data is split across two tables sharing one id:
 * dcm_object holds the general object columns and protocol_end_point holds the protocol-specific
 * ones. Each statement is an anonymous SqlStatementTemplate subclass that supplies its SQL and
 * binds its parameters; writes run update(), reads run select() or selectOne(). Insert, update and
 * delete first call CMDBHelper with the same object or id, then touch both tables. Every finder
 * selects FIELDS from the two tables joined on id and turns each row into an object through
 * newProtocolEndPoint. So the column order of FIELDS and the read order there must change
 * together.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.CMDBHelper;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.ProtocolEndPoint;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Has no instance fields. Every method works only on the Connection its caller passes in, so the
 * same DAO can serve any connection.
 */
public class ProtocolEndPointDAO
    implements com.quasavio.kanaha.datacentermodel.dao.ProtocolEndPointDAO
    {
    /**
     * Lists twenty columns in the exact order newProtocolEndPoint reads them: six dcm_object
     * columns, then pep.id through pep.port as columns 7 to 17, then type_id (18), ic_port_id (19)
     * and locked_until (20). Inserting or moving a column here shifts every later index, so the
     * reads must move in step.
     */
    protected static final String FIELDS =
        " DcmObject.name"
        + " ,DcmObject.device_model_id"
        + " ,DcmObject.physical_container_id"
        + " ,DcmObject.locale"
        + " ,DcmObject.cmdb_me_guid"
        + " ,DcmObject.cmdb_cls_guid"
        + " ,pep.id"
        + " ,pep.domain"
        + " ,pep.protocol_type_id"
        + " ,pep.app_protocol_id"
        + " ,pep.context"
        + " ,pep.authentication"
        + " ,pep.host"
        + " ,pep.managed_system_id"
        + " ,pep.other_type_description"
        + " ,pep.default_credentials_id"
        + " ,pep.port"
        + " ,DcmObject.type_id"
        + " ,pep.ic_port_id"
        + " ,DcmObject.locked_until";

    /**
     * Builds one object from the current row by position only, so it depends on the query
     * selecting exactly FIELDS. Nullable columns go through SqlStatementTemplate helpers. Plain
     * columns use rset.getInt, which JDBC defines to return 0 for SQL NULL. A row with a NULL port
     * therefore yields port 0, not an error.
     */
    protected ProtocolEndPoint newProtocolEndPoint(
        Connection conn,
        ResultSet rset)
        throws SQLException
        {
        ProtocolEndPoint newObject = new ProtocolEndPoint();
        // JDBC column indexes start at 1. Each col++ hands the current index to the getter and
        // moves on, so the reads follow the FIELDS order one to one.
        int col = 1;
        newObject.setName(rset.getString(col++));
        newObject.setDeviceModelId(SqlStatementTemplate.getInteger(rset, col++));
        newObject.setPhysicalContainerId(SqlStatementTemplate.getInteger(rset, col++));
        newObject.setLocale(rset.getString(col++));
        newObject.setGuid(SqlStatementTemplate.getGuid(rset, col++));
        newObject.setCmdbObjectType(SqlStatementTemplate.getClassType(rset, col++));
        // Column 7 is pep.id. The join makes it equal to DcmObject.id, so it is the shared key of
        // both rows.
        newObject.setId(rset.getInt(col++));
        newObject.setDomain(rset.getString(col++));
        newObject.setProtocolTypeId(rset.getInt(col++));
        newObject.setAppProtocolId(rset.getInt(col++));
        newObject.setContext(rset.getString(col++));
        newObject.setAuthentication(SqlStatementTemplate.getBoolean(rset, col++));
        newObject.setHost(SqlStatementTemplate.getBoolean(rset, col++));
        newObject.setManagedSystemId(SqlStatementTemplate.getInteger(rset, col++));
        newObject.setOtherTypeDescription(rset.getString(col++));
        newObject.setDefaultCredentialsId(SqlStatementTemplate.getInteger(rset, col++));
        newObject.setPort(rset.getInt(col++));
        // Column 18 holds the numeric type_id, which DcmObjectType.getDcmObjectType maps to the
        // object type.
        newObject.setObjectType(DcmObjectType.getDcmObjectType(rset.getInt(col++)));
        newObject.setIcPortId(SqlStatementTemplate.getInteger(rset, col++));
        // Column 20, the last in FIELDS, so col ends at 21 after this read.
        newObject.setLockedUntil(SqlStatementTemplate.getLong(rset, col++));
        return newObject;
        }

    /**
     * Binds the eleven protocol_end_point columns to positions 1 to 11 and the id to position 12.
     * Both the INSERT column list (id last) and the UPDATE SET list followed by WHERE id = ? use
     * this same order, so one binder serves both statements. Changing the order here breaks both.
     */
    protected void bindPep(PreparedStatement stmt, int id, ProtocolEndPoint value)
        throws SQLException
        {
        int col = 1;
            stmt.setString(col++, value.getDomain());
            stmt.setInt(col++, value.getProtocolTypeId());
            stmt.setInt(col++, value.getAppProtocolId());
            stmt.setString(col++, value.getContext());
            // Booleans and nullable Integers go through SqlStatementTemplate helpers rather than
            // raw setters. The finder on host binds its flag the same way, so written and queried
            // values use one representation.
            SqlStatementTemplate.setBoolean(stmt, col++, value.isAuthentication());
            SqlStatementTemplate.setBoolean(stmt, col++, value.isHost());
            SqlStatementTemplate.setInteger(stmt, col++, value.getManagedSystemId());
            stmt.setString(col++, value.getOtherTypeDescription());
            SqlStatementTemplate.setInteger(stmt, col++, value.getDefaultCredentialsId());
            stmt.setInt(col++, value.getPort());
            SqlStatementTemplate.setInteger(stmt, col++, value.getIcPortId());
        // Position 12 is the id, filling the last INSERT column or the UPDATE's WHERE clause.
        stmt.setInt(col++, id);
        }

    /**
     * Binds the eight dcm_object columns to positions 1 to 8 and the id to position 9. The order
     * matches both the dcm_object INSERT and UPDATE. It differs from FIELDS: for example,
     * locked_until is position 2 here but column 20 when read.
     */
    protected void bindDcmObject(PreparedStatement stmt, int id, ProtocolEndPoint value)
        throws SQLException
        {
        int col = 1;
            stmt.setString(col++, value.getName());
            SqlStatementTemplate.setLong(stmt, col++, value.getLockedUntil());
            SqlStatementTemplate.setInteger(stmt, col++, value.getDeviceModelId());
            SqlStatementTemplate.setInteger(stmt, col++, value.getPhysicalContainerId());
            stmt.setString(col++, value.getLocale());
            SqlStatementTemplate.setGuid(stmt, col++, value.getGuid());
            SqlStatementTemplate.setClassType(stmt, col++, value.getCmdbObjectType());
            // getObjectType() is dereferenced directly, so a value passed to insert or update must
            // already have an object type set.
            stmt.setInt(col++, value.getObjectType().getId());
        // Position 9 is the id, the last INSERT column or the UPDATE's WHERE id = ?.
        stmt.setInt(col++, id);
        }

    /**
     * This method inserts the value to the local database.
     * @return the id of the inserted object.
     */
    public int insert(final Connection conn, final ProtocolEndPoint value)
        throws SQLException
        {
        // Declared final so the two anonymous templates below can capture it. Both rows are
        // written with this one value.
        final int id;
        // A caller-supplied id of zero or more is kept. Only a negative id draws a fresh value
        // from the sq_object_id sequence. For example, id -1 gets the next sequence value, while
        // id 0 is written as 0. The chosen id is only returned; it is not stored back into value.
        if (value.getId() >= 0) {
            id = value.getId();
        } else {
            id = DatabaseHelper.getNextId(conn, "sq_object_id");
        }
        // Runs before either table row is written, with the id just chosen. If it throws, neither
        // INSERT runs.
        CMDBHelper.insert(conn, value, id);

        // The dcm_object row is inserted first and the protocol_end_point row second, with the
        // same id. Delete removes them in the reverse order.
        new SqlStatementTemplate(conn)
            {
            protected String getSql()
                {
                // Nine placeholders for nine columns, matching the nine values bindDcmObject
                // binds, id last.
                return " INSERT INTO dcm_object ("
                    + "    name"
                    + "    ,locked_until"
                    + "    ,device_model_id"
                    + "    ,physical_container_id"
                    + "    ,locale"
                    + "    ,cmdb_me_guid"
                    + "    ,cmdb_cls_guid"
                    + "    ,type_id"
                    + "    ,id"
                    + " ) VALUES ("
                    + " ?, ?, ?, ?, ?, ?, ?, ?, ?"
                    + " )";
                }

            protected void bindParams(PreparedStatement stmt)
                throws SQLException
                {
                bindDcmObject(stmt, id, value);
                }

            }.update();

        // Inserts the protocol-specific row under the same id, so the finders' join on pep.id =
        // DcmObject.id pairs it with the row above.
        new SqlStatementTemplate(conn)
            {
            protected String getSql()
                {
                // Twelve placeholders, matching the eleven columns plus id that bindPep binds.
                return " INSERT INTO protocol_end_point ("
                    + "    domain"
                    + "    ,protocol_type_id"
                    + "    ,app_protocol_id"
                    + "    ,context"
                    + "    ,authentication"
                    + "    ,host"
                    + "    ,managed_system_id"
                    + "    ,other_type_description"
                    + "    ,default_credentials_id"
                    + "    ,port"
                    + "    ,ic_port_id"
                    + "    ,id"
                    + " ) VALUES ("
                    + " ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?"
                    + " )";
                }

            protected void bindParams(PreparedStatement stmt)
                throws SQLException
                {
                bindPep(stmt, id, value);
                }

            }.update();

        // Returns the id actually used, either the caller's or the new sequence value, since value
        // itself is not updated.
        return id;
        }
    

    /**
     * Updates the local object
     */
    public void update(final Connection conn, final ProtocolEndPoint value)
        throws SQLException
        {
        // Runs before the two table updates. The protocol_end_point row is then updated before the
        // dcm_object row, the opposite order from insert.
        CMDBHelper.update(conn, value);
        new SqlStatementTemplate(conn)
            {
            protected String getSql()
                {
                return " UPDATE protocol_end_point SET"
                    + "    domain = ?"
                    + "    ,protocol_type_id = ?"
                    + "    ,app_protocol_id = ?"
                    + "    ,context = ?"
                    + "    ,authentication = ?"
                    + "    ,host = ?"
                    + "    ,managed_system_id = ?"
                    + "    ,other_type_description = ?"
                    + "    ,default_credentials_id = ?"
                    + "    ,port = ?"
                    + "    ,ic_port_id = ?"
                    + " WHERE "
                    + "    id = ?";
                }

            protected void bindParams(PreparedStatement stmt)
                throws SQLException
                {
                // bindPep puts value.getId() in position 12, the WHERE id = ? placeholder.
                bindPep(stmt, value.getId(), value);
                }

            }.update();
        new SqlStatementTemplate(conn)
            {
            protected String getSql()
                {
                return " UPDATE dcm_object SET"
                    + "    name = ?"
                    + "    ,locked_until = ?"
                    + "    ,device_model_id = ?"
                    + "    ,physical_container_id = ?"
                    + "    ,locale = ?"
                    + "    ,cmdb_me_guid = ?"
                    + "    ,cmdb_cls_guid = ?"
                    + "    ,type_id = ?"
                    + " WHERE "
                    + "    id = ?";
                }

            protected void bindParams(PreparedStatement stmt)
                throws SQLException
                {
                // bindDcmObject puts value.getId() in position 9, the WHERE id = ? placeholder.
                bindDcmObject(stmt, value.getId(), value);
                }

            }.update();
        }

    /**
     * Deletes the object from the local database.
     */
    public void delete(final Connection conn, final int id)
        throws SQLException
        {
        CMDBHelper.delete(conn, id);
        new SqlStatementTemplate(conn)
            {
            protected String getSql()
                {
                return " DELETE FROM protocol_end_point WHERE "
                    + "    id = ?";
                }

            protected void bindParams(PreparedStatement stmt)
                throws SQLException
                {
                // The only placeholder is the id in the WHERE clause.
                stmt.setInt(1, id);
                }

            }.update();

        new SqlStatementTemplate(conn)
            {
            protected String getSql()
                {
                return " DELETE FROM dcm_object WHERE "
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
     * Private variants take forUpdate and pass it to selectOne or select. The public methods
     * always pass false. The cast is needed because getValueObject returns Object.
     */
    private ProtocolEndPoint findById(
        final Connection conn,
        boolean forUpdate,
        final int id)
        throws SQLException
        {
        return (ProtocolEndPoint)
            new SqlStatementTemplate(conn)
                {
                protected String getSql()
                    {
                    // The comma-separated FROM plus pep.id = DcmObject.id is an inner join, so an
                    // id present in only one of the two tables is not returned.
                    return " SELECT "
                        + FIELDS
                        + " FROM "
                        + "    protocol_end_point pep"
                        + "    ,dcm_object DcmObject"
                        + " WHERE "
                        + "    pep.id = ?"
                        + "    AND pep.id = DcmObject.id";
                    }

                protected void bindParams(PreparedStatement stmt)
                    throws SQLException
                    {
                    stmt.setInt(1, id);
                    }

                protected Object getValueObject(ResultSet rset)
                    throws SQLException
                    {
                    return newProtocolEndPoint(conn, rset);
                    }

                }.selectOne(forUpdate);
        }
    
    public ProtocolEndPoint findById(final Connection conn, final int id)
        throws SQLException
        {
        return findById(conn, false, id);
        }
    
    /**
     * Returns all end points with the given protocol type on the given managed system, ordered by
     * port. managedSystemId is compared with =, so under standard SQL a NULL bound there matches
     * no row.
     */
    private Collection findByTypeAndManagedSystem(
        final Connection conn,
        boolean forUpdate,
        final int protocolTypeId, final Integer managedSystemId)
        throws SQLException
        {
        return new SqlStatementTemplate(conn)
                {
                protected String getSql()
                    {
                    return " SELECT "
                        + FIELDS
                        + " FROM "
                        + "    protocol_end_point pep"
                        + "    ,dcm_object DcmObject"
                        + " WHERE "
                        + "    pep.protocol_type_id = ?"
                        + "    AND pep.managed_system_id = ?"
                        + "    AND pep.id = DcmObject.id"
                        + " ORDER BY pep.port";
                    }

                protected void bindParams(PreparedStatement stmt)
                    throws SQLException
                    {
                    stmt.setInt(1, protocolTypeId);
                    // managedSystemId is an Integer and is bound through the nullable helper,
                    // unlike the int protocolTypeId.
                    SqlStatementTemplate.setInteger(stmt, 2, managedSystemId);
                    }

                protected Object getValueObject(ResultSet rset)
                    throws SQLException
                    {
                    return newProtocolEndPoint(conn, rset);
                    }

                }.select(forUpdate);
        }
    
    public Collection findByTypeAndManagedSystem(final Connection conn, final int protocolTypeId, final Integer managedSystemId)
        throws SQLException
        {
        return findByTypeAndManagedSystem(conn, false, protocolTypeId, managedSystemId);
        }
    
    /**
     * Returns every end point of one managed system, sorted by port ascending.
     */
    private Collection findByManagedSystem(
        final Connection conn,
        boolean forUpdate,
        final Integer managedSystemId)
        throws SQLException
        {
        return new SqlStatementTemplate(conn)
                {
                protected String getSql()
                    {
                    return " SELECT "
                        + FIELDS
                        + " FROM "
                        + "    protocol_end_point pep"
                        + "    ,dcm_object DcmObject"
                        + " WHERE "
                        + "    pep.managed_system_id = ?"
                        + "    AND pep.id = DcmObject.id"
                        + " ORDER BY pep.port";
                    }

                protected void bindParams(PreparedStatement stmt)
                    throws SQLException
                    {
                    SqlStatementTemplate.setInteger(stmt, 1, managedSystemId);
                    }

                protected Object getValueObject(ResultSet rset)
                    throws SQLException
                    {
                    return newProtocolEndPoint(conn, rset);
                    }

                }.select(forUpdate);
        }
    
    public Collection findByManagedSystem(final Connection conn, final Integer managedSystemId)
        throws SQLException
        {
        return findByManagedSystem(conn, false, managedSystemId);
        }
    
    /**
     * Matches on the name column of dcm_object, not a protocol_end_point column, and expects a
     * single row through selectOne.
     */
    private ProtocolEndPoint findByName(
        final Connection conn,
        boolean forUpdate,
        final String name)
        throws SQLException
        {
        return (ProtocolEndPoint)
            new SqlStatementTemplate(conn)
                {
                protected String getSql()
                    {
                    return " SELECT "
                        + FIELDS
                        + " FROM "
                        + "    protocol_end_point pep"
                        + "    ,dcm_object DcmObject"
                        + " WHERE "
                        + "    DcmObject.name = ?"
                        + "    AND pep.id = DcmObject.id";
                    }

                protected void bindParams(PreparedStatement stmt)
                    throws SQLException
                    {
                    stmt.setString(1, name);
                    }

                protected Object getValueObject(ResultSet rset)
                    throws SQLException
                    {
                    return newProtocolEndPoint(conn, rset);
                    }

                }.selectOne(forUpdate);
        }
    
    public ProtocolEndPoint findByName(final Connection conn, final String name)
        throws SQLException
        {
        return findByName(conn, false, name);
        }
    
    /**
     * Looks up the single end point attached to an interface card port id. The id is bound as a
     * nullable Integer.
     */
    private ProtocolEndPoint findByInterfaceCardPort(
        final Connection conn,
        boolean forUpdate,
        final Integer icPortId)
        throws SQLException
        {
        return (ProtocolEndPoint)
            new SqlStatementTemplate(conn)
                {
                protected String getSql()
                    {
                    return " SELECT "
                        + FIELDS
                        + " FROM "
                        + "    protocol_end_point pep"
                        + "    ,dcm_object DcmObject"
                        + " WHERE "
                        + "    pep.ic_port_id = ?"
                        + "    AND pep.id = DcmObject.id";
                    }

                protected void bindParams(PreparedStatement stmt)
                    throws SQLException
                    {
                    SqlStatementTemplate.setInteger(stmt, 1, icPortId);
                    }

                protected Object getValueObject(ResultSet rset)
                    throws SQLException
                    {
                    return newProtocolEndPoint(conn, rset);
                    }

                }.selectOne(forUpdate);
        }
    
    public ProtocolEndPoint findByInterfaceCardPort(final Connection conn, final Integer icPortId)
        throws SQLException
        {
        return findByInterfaceCardPort(conn, false, icPortId);
        }
    
    /**
     * Filters on managed system, application protocol and the host flag, sorted by port.
     */
    private Collection findByManagedSystemAppProtocolHost(
        final Connection conn,
        boolean forUpdate,
        final Integer managedSystemId, final int appProtocolId, final boolean host)
        throws SQLException
        {
        return new SqlStatementTemplate(conn)
                {
                protected String getSql()
                    {
                    return " SELECT "
                        + FIELDS
                        + " FROM "
                        + "    protocol_end_point pep"
                        + "    ,dcm_object DcmObject"
                        + " WHERE "
                        + "    pep.managed_system_id = ?"
                        + "    AND pep.app_protocol_id = ?"
                        + "    AND pep.host = ?"
                        + "    AND pep.id = DcmObject.id"
                        + " ORDER BY pep.port";
                    }

                protected void bindParams(PreparedStatement stmt)
                    throws SQLException
                    {
                    SqlStatementTemplate.setInteger(stmt, 1, managedSystemId);
                    stmt.setInt(2, appProtocolId);
                    // The flag is bound with the same setBoolean helper bindPep uses when writing
                    // host, so the comparison matches the stored form.
                    SqlStatementTemplate.setBoolean(stmt, 3, host);
                    }

                protected Object getValueObject(ResultSet rset)
                    throws SQLException
                    {
                    return newProtocolEndPoint(conn, rset);
                    }

                }.select(forUpdate);
        }
    
    public Collection findByManagedSystemAppProtocolHost(final Connection conn, final Integer managedSystemId, final int appProtocolId, final boolean host)
        throws SQLException
        {
        return findByManagedSystemAppProtocolHost(conn, false, managedSystemId, appProtocolId, host);
        }
    
    /**
     * Adds a third table: an end point qualifies when its app_protocol_id appears in
     * app_protocol_operation with the requested operation type. Because this is a join, one end
     * point is returned once per matching app_protocol_operation row. For example, two such rows
     * for the same protocol and operation return it twice.
     */
    private Collection findHostsByManagedSystemAndOperationType(
        final Connection conn,
        boolean forUpdate,
        final Integer managedSystemId, final int operationTypeId)
        throws SQLException
        {
        return new SqlStatementTemplate(conn)
                {
                protected String getSql()
                    {
                    return " SELECT "
                        + FIELDS
                        + " FROM "
                        + "    protocol_end_point pep"
                        + "    ,dcm_object DcmObject"
                        + "    ,app_protocol_operation apo"
                        + " WHERE "
                        + "    pep.managed_system_id = ?"
                        + "    AND apo.operation_type_id = ?"
                        + "    AND pep.id = DcmObject.id"
                        + "    AND pep.app_protocol_id = apo.app_protocol_id"
                        + "    AND pep.host='Y'"
                        + " ORDER BY pep.port";
                    }

                protected void bindParams(PreparedStatement stmt)
                    throws SQLException
                    {
                    SqlStatementTemplate.setInteger(stmt, 1, managedSystemId);
                    stmt.setInt(2, operationTypeId);
                    }

                protected Object getValueObject(ResultSet rset)
                    throws SQLException
                    {
                    return newProtocolEndPoint(conn, rset);
                    }

                }.select(forUpdate);
        }
    
    public Collection findHostsByManagedSystemAndOperationType(final Connection conn, final Integer managedSystemId, final int operationTypeId)
        throws SQLException
        {
        return findHostsByManagedSystemAndOperationType(conn, false, managedSystemId, operationTypeId);
        }
    
    /**
     * Filters on managed system, protocol type and port together. It still returns a Collection,
     * so several end points may share these three values.
     */
    private Collection findBySystemProtocolPort(
        final Connection conn,
        boolean forUpdate,
        final Integer managedSystemId, final int protocolTypeId, final int port)
        throws SQLException
        {
        return new SqlStatementTemplate(conn)
                {
                protected String getSql()
                    {
                    return " SELECT "
                        + FIELDS
                        + " FROM "
                        + "    protocol_end_point pep"
                        + "    ,dcm_object DcmObject"
                        + " WHERE "
                        + "    pep.managed_system_id = ?"
                        + "    AND pep.protocol_type_id = ?"
                        + "    AND pep.port = ?"
                        + "    AND pep.id = DcmObject.id"
                        + " ORDER BY pep.protocol_type_id, pep.managed_system_id, pep.port";
                    }

                protected void bindParams(PreparedStatement stmt)
                    throws SQLException
                    {
                    SqlStatementTemplate.setInteger(stmt, 1, managedSystemId);
                    stmt.setInt(2, protocolTypeId);
                    stmt.setInt(3, port);
                    }

                protected Object getValueObject(ResultSet rset)
                    throws SQLException
                    {
                    return newProtocolEndPoint(conn, rset);
                    }

                }.select(forUpdate);
        }
    
    public Collection findBySystemProtocolPort(final Connection conn, final Integer managedSystemId, final int protocolTypeId, final int port)
        throws SQLException
        {
        return findBySystemProtocolPort(conn, false, managedSystemId, protocolTypeId, port);
        }
    
    /**
     * Adds context to the system, protocol type and port filter and reads one row through
     * selectOne. context is bound with setString and compared with =.
     */
    private ProtocolEndPoint findBySystemProtocolPortContext(
        final Connection conn,
        boolean forUpdate,
        final Integer managedSystemId, final int protocolTypeId, final int port, final String context)
        throws SQLException
        {
        return (ProtocolEndPoint)
            new SqlStatementTemplate(conn)
                {
                protected String getSql()
                    {
                    return " SELECT "
                        + FIELDS
                        + " FROM "
                        + "    protocol_end_point pep"
                        + "    ,dcm_object DcmObject"
                        + " WHERE "
                        + "    pep.managed_system_id = ?"
                        + "    AND pep.protocol_type_id = ?"
                        + "    AND pep.port = ?"
                        + "    AND pep.context = ?"
                        + "    AND pep.id = DcmObject.id";
                    }

                protected void bindParams(PreparedStatement stmt)
                    throws SQLException
                    {
                    SqlStatementTemplate.setInteger(stmt, 1, managedSystemId);
                    stmt.setInt(2, protocolTypeId);
                    stmt.setInt(3, port);
                    stmt.setString(4, context);
                    }

                protected Object getValueObject(ResultSet rset)
                    throws SQLException
                    {
                    return newProtocolEndPoint(conn, rset);
                    }

                }.selectOne(forUpdate);
        }
    
    public ProtocolEndPoint findBySystemProtocolPortContext(final Connection conn, final Integer managedSystemId, final int protocolTypeId, final int port, final String context)
        throws SQLException
        {
        return findBySystemProtocolPortContext(conn, false, managedSystemId, protocolTypeId, port, context);
        }
    
    /**
     * Same lookup as findBySystemProtocolPortContext, but keyed on the application protocol id
     * instead of the protocol type id.
     */
    private ProtocolEndPoint findBySystemAppProtocolPortContext(
        final Connection conn,
        boolean forUpdate,
        final Integer managedSystemId, final int appProtocolId, final int port, final String context)
        throws SQLException
        {
        return (ProtocolEndPoint)
            new SqlStatementTemplate(conn)
                {
                protected String getSql()
                    {
                    return " SELECT "
                        + FIELDS
                        + " FROM "
                        + "    protocol_end_point pep"
                        + "    ,dcm_object DcmObject"
                        + " WHERE "
                        + "    pep.managed_system_id = ?"
                        + "    AND pep.app_protocol_id = ?"
                        + "    AND pep.port = ?"
                        + "    AND pep.context = ?"
                        + "    AND pep.id = DcmObject.id";
                    }

                protected void bindParams(PreparedStatement stmt)
                    throws SQLException
                    {
                    SqlStatementTemplate.setInteger(stmt, 1, managedSystemId);
                    stmt.setInt(2, appProtocolId);
                    stmt.setInt(3, port);
                    stmt.setString(4, context);
                    }

                protected Object getValueObject(ResultSet rset)
                    throws SQLException
                    {
                    return newProtocolEndPoint(conn, rset);
                    }

                }.selectOne(forUpdate);
        }
    
    public ProtocolEndPoint findBySystemAppProtocolPortContext(final Connection conn, final Integer managedSystemId, final int appProtocolId, final int port, final String context)
        throws SQLException
        {
        return findBySystemAppProtocolPortContext(conn, false, managedSystemId, appProtocolId, port, context);
        }
    
    /**
     * Matches system, application protocol and context with no port. The query has no ORDER BY, so
     * the order of the returned end points is whatever the database yields.
     */
    private Collection findBySystemAppProtocolContext(
        final Connection conn,
        boolean forUpdate,
        final Integer managedSystemId, final int appProtocolId, final String context)
        throws SQLException
        {
        return new SqlStatementTemplate(conn)
                {
                protected String getSql()
                    {
                    return " SELECT "
                        + FIELDS
                        + " FROM "
                        + "    protocol_end_point pep"
                        + "    ,dcm_object DcmObject"
                        + " WHERE "
                        + "    pep.managed_system_id = ?"
                        + "    AND pep.app_protocol_id = ?"
                        + "    AND pep.context = ?"
                        + "    AND pep.id = DcmObject.id";
                    }

                protected void bindParams(PreparedStatement stmt)
                    throws SQLException
                    {
                    SqlStatementTemplate.setInteger(stmt, 1, managedSystemId);
                    stmt.setInt(2, appProtocolId);
                    stmt.setString(3, context);
                    }

                protected Object getValueObject(ResultSet rset)
                    throws SQLException
                    {
                    return newProtocolEndPoint(conn, rset);
                    }

                }.select(forUpdate);
        }
    
    public Collection findBySystemAppProtocolContext(final Connection conn, final Integer managedSystemId, final int appProtocolId, final String context)
        throws SQLException
        {
        return findBySystemAppProtocolContext(conn, false, managedSystemId, appProtocolId, context);
        }
    
    /**
     * Reads every end point present in both tables, with no filter and no ordering.
     */
    private Collection findAll(
        final Connection conn,
        boolean forUpdate)
        throws SQLException
        {
        return new SqlStatementTemplate(conn)
                {
                protected String getSql()
                    {
                    return " SELECT "
                        + FIELDS
                        + " FROM "
                        + "    protocol_end_point pep"
                        + "    ,dcm_object DcmObject"
                        + " WHERE "
                        + "    pep.id = DcmObject.id";
                    }

                // The SQL has no placeholders, so nothing is bound.
                protected void bindParams(PreparedStatement stmt)
                    throws SQLException
                    {
                    }

                protected Object getValueObject(ResultSet rset)
                    throws SQLException
                    {
                    return newProtocolEndPoint(conn, rset);
                    }

                }.select(forUpdate);
        }
    
    /**
     * Delegates with forUpdate false, like every public finder here.
     */
    public Collection findAll(final Connection conn)
        throws SQLException
        {
        return findAll(conn, false);
        }
    
    }
