/*
 * Looks up dcm_object rows but reads only their id and type_id, producing light DcmObjectId values
 * instead of full DcmObject objects. Lookups go either by primary key or by object type plus name.
 * Each lookup is an anonymous SqlStatementTemplate whose getValueObject calls newDcmObjectId and
 * which runs through selectOne.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.DcmObjectId;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class DcmObjectIdDAO implements
        com.quasavio.kanaha.datacentermodel.dao.DcmObjectIdDAO {

    /**
     * Two-column select list: newDcmObjectId reads id at position 1 and type_id at position 2, so
     * the order here is fixed.
     */
    protected static final String FIELDS = " DcmObject.id "
            + ",DcmObject.type_id";

    protected DcmObjectId newDcmObjectId(final Connection conn,
            final ResultSet rset) throws SQLException {
        final DcmObjectId newObject = new DcmObjectId();
        newObject.setId(rset.getInt(1));
        newObject.setObjectType(DcmObjectType.getDcmObjectType(rset.getInt(2)));

        return newObject;
    }

    /**
     * The forUpdate flag is passed straight to selectOne; the two-argument overload fixes it to
     * false.
     */
    public DcmObjectId findByPrimaryKey(final Connection conn,
            final boolean forUpdate, final int id) throws SQLException {
        return (DcmObjectId) new SqlStatementTemplate(conn) {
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
                return newDcmObjectId(conn, rset);
            }
        }.selectOne(forUpdate);
    }

    public DcmObjectId findByPrimaryKey(final Connection conn, final int id)
            throws SQLException {
        return findByPrimaryKey(conn, false, id);
    }

    /**
     * Finds the row with this type and name, binding the type's numeric id first and the name
     * second, in the order of the WHERE clause. objectType must not be null, because
     * objectType.getId() is called while binding.
     */
    private DcmObjectId findByTypeAndName(final Connection conn,
            final boolean forUpdate, final DcmObjectType objectType,
            final String name) throws SQLException {
        return (DcmObjectId) new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT" + FIELDS + " FROM" + "    dcm_object DcmObject"
                        + " WHERE" + "    DcmObject.type_id = ?"
                        + "    AND DcmObject.name = ?";
            }

            protected void bindParams(final PreparedStatement stmt)
                    throws SQLException {
                stmt.setInt(1, objectType.getId());
                stmt.setString(2, name);
            }

            protected Object getValueObject(final ResultSet rset)
                    throws SQLException {
                return newDcmObjectId(conn, rset);
            }
        }.selectOne(forUpdate);
    }

    public DcmObjectId findByTypeAndName(final Connection conn,
            final DcmObjectType objectType, final String name)
            throws SQLException {
        return findByTypeAndName(conn, false, objectType, name);
    }

}
