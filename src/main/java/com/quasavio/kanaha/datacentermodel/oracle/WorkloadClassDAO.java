/*
 * Stores each workload class as a dcm_object row plus a workload_class row whose workload_class_id
 * equals the dcm_object id, and makes a CMDBHelper call before touching either table. Insert,
 * update and delete each run one SqlStatementTemplate per table. bindDcmObject and bindWclass give
 * INSERT and UPDATE the same parameter order. Finders join both tables and map each row with
 * newWorkloadClass. Each public finder delegates to a private variant with forUpdate set to false.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.CMDBHelper;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.WorkloadClass;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class WorkloadClassDAO
    implements com.quasavio.kanaha.datacentermodel.dao.WorkloadClassDAO
{
    //-------------------------------------------------------------------------
    // Select Fragment and newWorkloadClass()
    //-------------------------------------------------------------------------
    protected static final String FIELDS =
            " DcmObject.name "
        + ",DcmObject.locked_until "
        + ",DcmObject.device_model_id "
        + ",DcmObject.physical_container_id "
        + ",DcmObject.locale "
        + ",DcmObject.cmdb_me_guid "
        + ",DcmObject.cmdb_cls_guid "
        + ",wclass.workload_class_id "
        + ",DcmObject.type_id "
        + ",wclass.cluster_id";

    /**
     * Reads one row of a FIELDS query by position into a new WorkloadClass. The id and cluster_id
     * use plain getInt, which per JDBC gives 0 for SQL NULL.
     */
    protected WorkloadClass newWorkloadClass(Connection conn, ResultSet rset)
        throws SQLException
    {
        WorkloadClass newObject = new WorkloadClass();
        newObject.setName(rset.getString(1));
        newObject.setLockedUntil(SqlStatementTemplate.getLong(rset, 2));
        newObject.setDeviceModelId(SqlStatementTemplate.getInteger(rset, 3));
        newObject.setPhysicalContainerId(SqlStatementTemplate.getInteger(rset, 4));
        newObject.setLocale(rset.getString(5));
        newObject.setGuid(SqlStatementTemplate.getGuid(rset, 6));
        newObject.setCmdbObjectType(SqlStatementTemplate.getClassType(rset, 7));
        newObject.setId(rset.getInt(8));
        newObject.setObjectType(DcmObjectType.getDcmObjectType(rset.getInt(9)));
        newObject.setClusterId(rset.getInt(10));
        return newObject;
    }

    //-------------------------------------------------------------------------
    // Bind procedures
    //-------------------------------------------------------------------------
    protected void bindWclass(PreparedStatement stmt, final int id,
                                  WorkloadClass value)
        throws SQLException
    {
        // cluster_id comes first and the key second. That order fits both INSERT (cluster_id,
        // workload_class_id) and UPDATE SET cluster_id WHERE workload_class_id.
        stmt.setInt(1, value.getClusterId());
        stmt.setInt(2, id);
    }
    
    /**
     * Binds nine parameters in the order of the dcm_object INSERT columns and the UPDATE SET list,
     * with id last at 9 for the VALUES slot or the WHERE clause. getObjectType() must not be null.
     */
    protected void bindDcmObject(PreparedStatement stmt, final int id, WorkloadClass value)
        throws SQLException
    {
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
    

    /**
     * Creates the CMDB record, the dcm_object row and the workload_class row under one id and
     * returns that id.
     */
    public int insert(Connection conn, final WorkloadClass value)
        throws SQLException
    {
        // An id of zero or more is used as given, so 7 stays 7. A negative id takes the next value
        // from sq_object_id, the same sequence the volume manager DAO draws from.
        final int id = 
            ((value.getId() >= 0) ? value.getId()
            : DatabaseHelper.getNextId(conn, "sq_object_id"));
        
        // The CMDB entry is created with the chosen id before either table row.
        CMDBHelper.insert(conn, value, id);
        
        new SqlStatementTemplate(conn) {
            protected String getSql()
            {
                return " INSERT INTO dcm_object ("
                + "    name,"
                + "    locked_until,"
                + "    device_model_id,"
                + "    physical_container_id,"
                + "    locale,"
                + "    cmdb_me_guid,"
                + "    cmdb_cls_guid,"
                + "    type_id,"
                + "    id"
                + " ) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ? )";
            }

            protected void bindParams(PreparedStatement stmt)
                throws SQLException
            {
                bindDcmObject(stmt, id, value);
            }   

        }.update();        
        
        
        // workload_class_id takes the same id as the dcm_object row, which is how the finders join
        // the two tables.
        new SqlStatementTemplate(conn) {
            protected String getSql()
            {
                return " INSERT INTO workload_class ("
                + "    cluster_id,"
                + "    workload_class_id"
                + " ) VALUES ( ?, ? )";
            }

            protected void bindParams(PreparedStatement stmt)
                throws SQLException
            {
                bindWclass(stmt, id, value);
            }   

        }.update();

        
        return id;
    }

    /**
     * Rewrites cluster_id and every dcm_object column for value.getId(). The CMDB update comes
     * first, then workload_class, then dcm_object.
     */
    public void update(Connection conn, final WorkloadClass value)
        throws SQLException
    {
        CMDBHelper.update(conn, value);
        
        new SqlStatementTemplate(conn) {
            protected String getSql()
            {
                return " UPDATE workload_class SET"
                + "    cluster_id = ?"
                + " WHERE "
                + "    workload_class_id = ?";
            }

            protected void bindParams(PreparedStatement stmt)
                throws SQLException
            {
                bindWclass(stmt, value.getId(), value);
            }   

        }.update();
        
        new SqlStatementTemplate(conn) {
            protected String getSql()
            {
                return " UPDATE dcm_object SET"
                + "    name = ?,"
                + "    locked_until = ?,"
                + "    device_model_id = ?,"
                + "    physical_container_id = ?,"
                + "    locale = ?,"
                + "    cmdb_me_guid = ?,"
                + "    cmdb_cls_guid = ?,"
                + "    type_id = ?"
                + " WHERE "
                + "    id = ?";
            }

            protected void bindParams(PreparedStatement stmt)
                throws SQLException
            {
                bindDcmObject(stmt, value.getId(), value);
            }   

        }.update();
    }

    /**
     * Deletes from the CMDB, then workload_class, then dcm_object. This is the reverse of insert's
     * table order.
     */
    public void delete(Connection conn, final int id)
        throws SQLException
    {
        CMDBHelper.delete(conn, id);
        
        new SqlStatementTemplate(conn){
            protected String getSql()
            {
                return " DELETE FROM workload_class WHERE"
                + "    workload_class_id = ?";
            }

            protected void bindParams(PreparedStatement stmt)
                throws SQLException
            {
                stmt.setInt(1, id);
            }
        }.update();
        
        new SqlStatementTemplate(conn){
            protected String getSql()
            {
                return " DELETE FROM dcm_object WHERE"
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
     * Joins on workload_class_id = DcmObject.id and filters by the key, so only ids present in
     * both tables match. The public wrapper always passes forUpdate false.
     */
    private WorkloadClass findByPrimaryKey(final Connection conn, boolean forUpdate, final int id)
        throws SQLException
    {
        return (WorkloadClass)
            new SqlStatementTemplate(conn){
                protected String getSql()
                {
                    return " SELECT" + FIELDS + " FROM"
                    + "    workload_class wclass"
                    + "    ,dcm_object DcmObject"
                    + " WHERE"
                    + "    wclass.workload_class_id = ?"
                    + "    AND wclass.workload_class_id = DcmObject.id";
                }

                protected void bindParams(PreparedStatement stmt)
                    throws SQLException
                {
                    stmt.setInt(1, id);
                }
    
                protected Object getValueObject(ResultSet rset)
                    throws SQLException
                {
                    return newWorkloadClass(conn, rset);
                }
            }.selectOne(forUpdate);
    }

    public WorkloadClass findByPrimaryKey(Connection conn, final int id)
        throws SQLException
    {
        return findByPrimaryKey(conn, false, id);
    }

    /**
     * Returns all workload classes with the given cluster_id. The SQL has no ORDER BY, so their
     * order is not fixed.
     */
    private Collection findByClusterId(final Connection conn, boolean forUpdate, final int clusterId)
        throws SQLException
    {
        return
            new SqlStatementTemplate(conn){
                protected String getSql()
                {
                    return " SELECT" + FIELDS + " FROM"
                    + "    workload_class wclass"
                    + "    ,dcm_object DcmObject"
                    + " WHERE"
                    + "    wclass.cluster_id = ?"
                    + "    AND wclass.workload_class_id = DcmObject.id";
                }

                protected void bindParams(PreparedStatement stmt)
                    throws SQLException
                {
                    stmt.setInt(1, clusterId);
                }
    
                protected Object getValueObject(ResultSet rset)
                    throws SQLException
                {
                    return newWorkloadClass(conn, rset);
                }
            }.select(forUpdate);
    }

    public Collection findByClusterId(Connection conn, final int clusterId)
        throws SQLException
    {
        return findByClusterId(conn, false, clusterId);
    }

}
