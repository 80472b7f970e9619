/*
 * Reads and updates rows of the dcm_object table over a caller-supplied JDBC Connection, mapping
 * each row to a DcmObjectImpl that is returned as a DcmObject. Each statement is an anonymous
 * SqlStatementTemplate that supplies SQL, binds parameters and maps rows through newDcmObject.
 * Only update, lookup by id and lookup by device model id are offered; this class has no insert or
 * delete.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class DcmObjectDAO implements
        com.quasavio.kanaha.datacentermodel.dao.DcmObjectDAO {

    /**
     * Select list in the order newDcmObject reads it. id and type_id come last, at positions 8 and
     * 9, so any change here must be matched by index in newDcmObject.
     */
    protected static final String FIELDS = " DcmObject.name "
            + ",DcmObject.locked_until "
            + ",DcmObject.device_model_id "
            + ",DcmObject.physical_container_id "
            + ",DcmObject.locale "
            + ",DcmObject.cmdb_me_guid "
            + ",DcmObject.cmdb_cls_guid "
            + ",DcmObject.id " + ",DcmObject.type_id";

    /**
     * Builds a DcmObjectImpl from the current row by position. cmdb_me_guid and cmdb_cls_guid pass
     * through getGuid and getClassType, locked_until is read with getLong, and type_id is turned
     * into a DcmObjectType by DcmObjectType.getDcmObjectType.
     */
    protected DcmObject newDcmObject(final Connection conn,
            final ResultSet rset) throws SQLException {
        final DcmObjectImpl newObject = new DcmObjectImpl();
        newObject.setName(rset.getString(1));
        newObject.setLockedUntil(SqlStatementTemplate.getLong(rset, 2));
        newObject.setDeviceModelId(SqlStatementTemplate.getInteger(rset, 3));
        newObject
                .setPhysicalContainerId(SqlStatementTemplate.getInteger(rset, 4));
        newObject.setLocale(rset.getString(5));
        newObject.setGuid(SqlStatementTemplate.getGuid(rset, 6));
        newObject.setCmdbObjectType(SqlStatementTemplate.getClassType(rset, 7));
        newObject.setId(rset.getInt(8));
        newObject.setObjectType(DcmObjectType.getDcmObjectType(rset.getInt(9)));

        return newObject;
    }

    /**
     * Binds eight writable columns to positions 1 to 8 and the id to position 9, matching the
     * UPDATE's SET list followed by its WHERE clause. getObjectType() must not be null, because
     * its getId() is called directly; a null type throws NullPointerException before the statement
     * runs.
     */
    protected void bindDcmObject(final PreparedStatement stmt, final int id,
            final DcmObject value) throws SQLException {
        stmt.setString(1, value.getName());
        SqlStatementTemplate.setLong(stmt, 2, value.getLockedUntil());
        SqlStatementTemplate.setInteger(stmt, 3, value.getDeviceModelId());
        SqlStatementTemplate
                .setInteger(stmt, 4, value.getPhysicalContainerId());
        stmt.setString(5, value.getLocale());
        SqlStatementTemplate.setGuid(stmt, 6, value.getGuid());
        SqlStatementTemplate.setClassType(stmt, 7, value.getCmdbObjectType());
        stmt.setInt(8, value.getObjectType().getId());
        stmt.setInt(9, id);
    }

    /**
     * Writes every mapped column, including type_id, back to the row whose id is value.getId().
     */
    public void update(final Connection conn, final DcmObject value)
            throws SQLException {
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " UPDATE dcm_object SET"
                        + "    name = ?"
                        + ",    locked_until = ?"
                        + ",    device_model_id = ?"
                        + ",    physical_container_id = ?"
                        + ",    locale = ?"
                        + ",    cmdb_me_guid = ?"
                        + ",    cmdb_cls_guid = ?"
                        + ",    type_id = ?"
                        + " WHERE "
                        + "    id = ?";

            }

            protected void bindParams(final PreparedStatement stmt)
                    throws SQLException {
                bindDcmObject(stmt, value.getId(), value);
            }
        }.update();
    }

    /**
     * This forUpdate variant is public, so callers can pass the flag to selectOne themselves; the
     * two-argument overload passes false.
     */
    public DcmObject findByPrimaryKey(final Connection conn,
            final boolean forUpdate, final int id) throws SQLException {
        return (DcmObject) new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT" + FIELDS + " FROM" + "    dcm_object DcmObject"
                        + " WHERE" + "    DcmObject.id = ?";
            }

            protected void bindParams(final PreparedStatement stmt)
                    throws SQLException {
                stmt.setInt(1, id);
            }

            protected Object getValueObject(final ResultSet rset)
                    throws SQLException {
                return newDcmObject(conn, rset);
            }
        }.selectOne(forUpdate);
    }

    public DcmObject findByPrimaryKey(final Connection conn, final int id)
            throws SQLException {
        return findByPrimaryKey(conn, false, id);
    }

    /**
     * Returns all dcm_object rows with the given device_model_id as a Collection of DcmObject.
     */
    private Collection findByDeviceModelId(final Connection conn,
            final boolean forUpdate, final Integer deviceModelId)
            throws SQLException {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT" + FIELDS + " FROM" + "    dcm_object DcmObject"
                        + " WHERE" + "    DcmObject.device_model_id = ?";
            }

            protected void bindParams(final PreparedStatement stmt)
                    throws SQLException {
                SqlStatementTemplate.setInteger(stmt, 1, deviceModelId);
            }

            protected Object getValueObject(final ResultSet rset)
                    throws SQLException {
                return newDcmObject(conn, rset);
            }
        }.select(forUpdate);
    }

    public Collection findByDeviceModelId(final Connection conn,
            final Integer deviceModelId) throws SQLException {
        return findByDeviceModelId(conn, false, deviceModelId);
    }

}
