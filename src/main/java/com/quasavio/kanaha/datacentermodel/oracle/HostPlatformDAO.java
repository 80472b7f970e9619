/*
 * Maps host platforms to HostPlatform objects; each is stored as a host_platform row keyed by
 * host_platform_id plus a dcm_object row with the same id. Every query joins the two tables on
 * that id and reads mostly dcm_object columns through FIELDS, building objects with
 * newHostPlatform. Writes touch only host_platform: insert adds the id row and delete removes it.
 * A platform is therefore visible to the finders only once a dcm_object row with the same id also
 * exists. Each public finder delegates to a private variant with forUpdate false.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.HostPlatform;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class HostPlatformDAO implements
        com.quasavio.kanaha.datacentermodel.dao.HostPlatformDAO {
    /**
     * All columns except host_platform_id come from dcm_object. The order fixes the positions read
     * in newHostPlatform, with the id at 8 and type_id at 9.
     */
    protected static final String FIELDS = " DcmObject.name ,"
            + "DcmObject.locked_until ," + "DcmObject.device_model_id ,"
            + "DcmObject.physical_container_id ," + "DcmObject.locale ,"
            + "DcmObject.cmdb_me_guid ," + "DcmObject.cmdb_cls_guid ,"
            + "hp.host_platform_id ," + "DcmObject.type_id";

    /**
     * locked_until, device_model_id and physical_container_id are read through
     * SqlStatementTemplate helpers rather than plain getInt or getLong, which turn SQL NULL into
     * 0. cmdb_me_guid and cmdb_cls_guid go through getGuid and getClassType. The numeric type_id
     * becomes an object type via DcmObjectType.getDcmObjectType.
     */
    protected HostPlatform newHostPlatform(Connection conn, ResultSet rset)
            throws SQLException {
        HostPlatform newObject = new HostPlatform();
        newObject.setName(rset.getString(1));
        newObject.setLockedUntil(SqlStatementTemplate.getLong(rset, 2));
        newObject.setDeviceModelId(SqlStatementTemplate.getInteger(rset, 3));
        newObject.setPhysicalContainerId(SqlStatementTemplate.getInteger(rset, 4));
        newObject.setLocale(rset.getString(5));
        newObject.setGuid(SqlStatementTemplate.getGuid(rset, 6));
        newObject.setCmdbObjectType(SqlStatementTemplate.getClassType(rset, 7));
        newObject.setId(rset.getInt(8));
        newObject.setObjectType(DcmObjectType.getDcmObjectType(rset.getInt(9)));
        return newObject;
    }

    protected void bindHp(PreparedStatement stmt, int id, HostPlatform value)
            throws SQLException {
        // Only the id is bound, filling the single host_platform_id placeholder of the INSERT.
        stmt.setInt(1, id);
    }

    @Override
    public int insert(final Connection conn, final HostPlatform value)
            throws SQLException {
        // A non-negative id such as 42 is inserted as is, while a negative id draws the next value
        // of the sq_object_id sequence. The id used is returned and is not set on value.
        final int id = value.getId() >= 0 ? value.getId()
                : DatabaseHelper.getNextId(conn, "sq_object_id");
        new SqlStatementTemplate(conn) {
            @Override
            protected String getSql() {
                return " INSERT INTO host_platform ( " + "   host_platform_id "
                        + ") VALUES ( ? " + ")";
            }

            @Override
            protected void bindParams(PreparedStatement stmt)
                    throws SQLException {
                bindHp(stmt, id, value);
            }

        }.update();
        return id;
    }

    @Override
    public void update(final Connection conn, final HostPlatform value)
            throws SQLException {
    }

    @Override
    public void delete(final Connection conn, final int id) throws SQLException {
        // Deletes only the host_platform row; the dcm_object row with the same id stays in place.
        new SqlStatementTemplate(conn) {
            @Override
            protected String getSql() {
                return " DELETE FROM host_platform " + "WHERE    host_platform_id = ?";
            }

            @Override
            protected void bindParams(PreparedStatement stmt)
                    throws SQLException {
                stmt.setInt(1, id);
            }

        }.update();
    }

    /**
     * Filters on the host_platform id and joins to dcm_object, with selectOne turning the match
     * into one HostPlatform.
     */
    private HostPlatform findByPrimaryKey(final Connection conn,
            boolean forUpdate, final int id) throws SQLException {
        return (HostPlatform) new SqlStatementTemplate(conn) {
            
            @Override
            protected String getSql() {
                return " SELECT" + FIELDS + " FROM    host_platform hp "
                        + "   ,dcm_object DcmObject "
                        + "WHERE    hp.host_platform_id = ? "
                        + "   AND hp.host_platform_id = DcmObject.id";
            }

            @Override
            protected void bindParams(PreparedStatement stmt)
                    throws SQLException {
                stmt.setInt(1, id);
            }

            @Override
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newHostPlatform(conn, rset);
            }

        }.selectOne(forUpdate);
    }

    @Override
    public HostPlatform findByPrimaryKey(Connection conn, int id)
            throws SQLException {
        return findByPrimaryKey(conn, false, id);
    }

    /**
     * Matches on dcm_object.name, so only objects that also have a host_platform row with the same
     * id qualify.
     */
    private HostPlatform findByName(final Connection conn,
            boolean forUpdate, final String name)
            throws SQLException {
        return (HostPlatform) new SqlStatementTemplate(conn) {
            
            @Override
            protected String getSql() {
                return " SELECT" + FIELDS + " FROM    host_platform hp "
                        + "   ,dcm_object DcmObject "
                        + "WHERE    DcmObject.name = ? "
                        + "   AND hp.host_platform_id = DcmObject.id";
            }

            @Override
            protected void bindParams(PreparedStatement stmt)
                    throws SQLException {
                stmt.setString(1, name);
            }

            @Override
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newHostPlatform(conn, rset);
            }

        }.selectOne(forUpdate);
    }

    @Override
    public HostPlatform findByName(Connection conn, String name)
            throws SQLException {
        return findByName(conn, false, name);
    }

    /**
     * Walks from a virtual server to its host, starting from the resource_allocation rows with
     * server_id = ?, which give resource_allocation_id values. resource_alloc_resource_assoc maps
     * those to resource_id values, and dcm_resource maps those to system_id, which is compared
     * with host_platform_id. The result is read with selectOne.
     */
    private HostPlatform findByVirtualServerId(final Connection conn,
            boolean forUpdate, final int virtualServerId)
            throws SQLException {
        return (HostPlatform) new SqlStatementTemplate(conn) {
            
            @Override
            protected String getSql() {
                return " SELECT" + FIELDS + " FROM    host_platform hp "
                        + "   ,dcm_object DcmObject "
                        + "WHERE   hp.host_platform_id in (select system_id from dcm_resource where resource_id in (select resource_id from resource_alloc_resource_assoc where resource_allocation_id in (select resource_allocation_id from resource_allocation where server_id = ?))) "
                        + "   AND hp.host_platform_id = DcmObject.id";
            }

            @Override
            protected void bindParams(PreparedStatement stmt)
                    throws SQLException {
                stmt.setInt(1, virtualServerId);
            }

            @Override
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newHostPlatform(conn, rset);
            }

        }.selectOne(forUpdate);
    }

    @Override
    public HostPlatform findByVirtualServerId(Connection conn,
            int virtualServerId) throws SQLException {
        return findByVirtualServerId(conn, false, virtualServerId);
    }

    /**
     * Returns every host platform that has its dcm_object row, with no ORDER BY; there are no
     * placeholders to bind.
     */
    private Collection findAll(final Connection conn, boolean forUpdate)
            throws SQLException {
        return new SqlStatementTemplate(conn) {
            @Override
            protected String getSql() {
                return " SELECT" + FIELDS + " FROM    host_platform hp "
                        + "   ,dcm_object DcmObject "
                        + "WHERE    hp.host_platform_id = DcmObject.id";
            }

            @Override
            protected void bindParams(PreparedStatement stmt)
                    throws SQLException {
            }

            @Override
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newHostPlatform(conn, rset);
            }

        }.select(forUpdate);
    }

    @Override
    public Collection findAll(Connection conn) throws SQLException {
        return findAll(conn, false);
    }
}
