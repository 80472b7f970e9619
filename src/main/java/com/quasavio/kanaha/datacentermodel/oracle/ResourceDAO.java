/*
 * Maps Resource objects onto two joined tables. dcm_object holds the generic object columns and
 * dcm_resource holds the resource-specific ones, linked by dcm_resource.resource_id =
 * dcm_object.id. Each write first calls CMDBHelper and then runs one statement per table through
 * anonymous SqlStatementTemplate subclasses, whose getSql, bindParams and getValueObject hooks
 * supply the SQL, the parameter binding and the row mapping. Every query selects the FIELDS list,
 * so newResource can read the same fourteen column positions. Insert and update share the two bind
 * helpers, so those helpers' parameter order must fit both statement shapes.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.CMDBHelper;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.Resource;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Data Access Object (DAO) for resource
 *
 */
public class ResourceDAO implements com.quasavio.kanaha.datacentermodel.dao.ResourceDAO {

    /**
     * Column list shared by every SELECT in this class. newResource reads these columns by
     * position, so adding or reordering a column means changing the getter indexes there as well.
     * The aliases DcmObject and DcmResource must match the table aliases declared in each query's
     * FROM clause.
     */
    protected static final String FIELDS = " DcmObject.name "
        + ",DcmObject.locked_until "
        + ",DcmObject.device_model_id "
        + ",DcmObject.physical_container_id "
        + ",DcmObject.locale "
        + ",DcmObject.cmdb_me_guid "
        + ",DcmObject.cmdb_cls_guid "
        + ",DcmResource.system_id "
        + ",DcmResource.resource_type "
        + ",DcmResource.group_name "
        + ",DcmResource.managed "
        + ",DcmResource.partitionable "
        + ",DcmResource.resource_id "
        + ",DcmObject.type_id";

    /**
     * Builds a Resource from the current row by reading positions 1 to 14 in the order laid out in
     * FIELDS. Nullable object columns go through SqlStatementTemplate helpers. system_id,
     * resource_type and resource_id use rset.getInt, which yields 0 for SQL NULL. Position 13,
     * resource_id, becomes the id, and the join makes it equal to dcm_object.id. The type_id
     * integer in position 14 is turned back into a DcmObjectType.
     */
    protected Resource newResource(Connection conn, ResultSet rset) throws SQLException {
        Resource newObject = new Resource();
        newObject.setName(rset.getString(1));
        newObject.setLockedUntil(SqlStatementTemplate.getLong(rset, 2));
        newObject.setDeviceModelId(SqlStatementTemplate.getInteger(rset, 3));
        newObject.setPhysicalContainerId(SqlStatementTemplate.getInteger(rset, 4));
        newObject.setLocale(rset.getString(5));
        newObject.setGuid(SqlStatementTemplate.getGuid(rset, 6));
        newObject.setCmdbObjectType(SqlStatementTemplate.getClassType(rset, 7));
        newObject.setSystemId(rset.getInt(8));
        newObject.setResourceType(rset.getInt(9));
        newObject.setGroupName(rset.getString(10));
        newObject.setManaged(SqlStatementTemplate.getBoolean(rset, 11));
        newObject.setPartitionable(SqlStatementTemplate.getBoolean(rset, 12));
        newObject.setId(rset.getInt(13));
        newObject.setObjectType(DcmObjectType.getDcmObjectType(rset.getInt(14)));
    
    
        return newObject;
    }


    /**
     * Binds six parameters in the column order shared by the dcm_resource INSERT and UPDATE below.
     * The five data columns come first, then the id in position 6. That id is the resource_id
     * value in the INSERT and the WHERE key in the UPDATE, so both statements must keep this
     * order.
     */
    protected void bindDcmResource(PreparedStatement stmt, int id, Resource value) throws SQLException {
        stmt.setInt(1, value.getSystemId());
        stmt.setInt(2, value.getResourceType());
        stmt.setString(3, value.getGroupName());
        SqlStatementTemplate.setBoolean(stmt, 4, value.isManaged());
        SqlStatementTemplate.setBoolean(stmt, 5, value.isPartitionable());
        stmt.setInt(6, id);
    }

    
    /**
     * Binds nine parameters that match the dcm_object INSERT column list and also the UPDATE SET
     * list followed by its WHERE id. In both statements type_id sits at 8 and id at 9.
     * value.getObjectType() is dereferenced directly, so a Resource without an object type fails
     * here with a NullPointerException.
     */
    protected void bindDcmObject(PreparedStatement stmt, int id, Resource value) throws SQLException {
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
     * Insert value into the database
     * @return id
     */
    public int insert(final Connection conn, final Resource value) throws SQLException {

        // A non-negative id on the value is kept as the key; only a negative id draws a new one
        // from DatabaseHelper.getNextId under the name sq_object_id. For example, an id of 57 is
        // written as 57, while -1 is replaced by the next generated value. An id of 0 counts as
        // already assigned. The id is final so the anonymous statements below can capture it.
        final int id = (value.getId() >= 0) ? value.getId() : DatabaseHelper.getNextId(conn, "sq_object_id");

        // Create CMDB object 
        CMDBHelper.insert(conn, value, id);

        // Insert into DcmObject table
        new SqlStatementTemplate(conn) {
            // These nine columns must stay in the order bindDcmObject binds them, with id last.
            protected String getSql() {
                return " INSERT INTO dcm_object ( "
                    + "   name, "
                    + "   locked_until, "
                    + "   device_model_id, "
                    + "   physical_container_id, "
                    + "   locale, "
                    + "   cmdb_me_guid, "
                    + "   cmdb_cls_guid, "
                    + "   type_id, "
                    + "   id "
                    + ") VALUES ( "
                    + "?, ?, ?, ?, ?, ?, ?, ?, ? )";
            }

            // Binds the id chosen above rather than value.getId(), so a resource that arrived with
            // a negative id is stored under the allocated key.
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindDcmObject(stmt, id, value);
            }
        }.update();


        // Insert into DcmResource table
        new SqlStatementTemplate(conn) {
            // This row is written after the dcm_object row and reuses the same id as resource_id,
            // which is what the join condition in every query here relies on.
            protected String getSql() {
                return " INSERT INTO dcm_resource ( "
                    + "   system_id, "
                    + "   resource_type, "
                    + "   group_name, "
                    + "   managed, "
                    + "   partitionable, "
                    + "   resource_id "
                    + ") VALUES ( "
                    + "?, ?, ?, ?, ?, ? )";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindDcmResource(stmt, id, value);
            }
        }.update();

        // The caller receives the key actually used; this method does not itself write the key
        // back into value.
        return id;
    }


    /**
     * Update the database with the given value
     *
     */
    public void update(Connection conn, final Resource value) throws SQLException {

        // Update CMDB object
        CMDBHelper.update(conn, value);

        // Update into DcmResource
        new SqlStatementTemplate(conn) {
            // Rows are keyed by resource_id, which bindDcmResource places last as parameter 6
            // after the five SET values.
            protected String getSql() {
                return " UPDATE dcm_resource SET "
            + "   system_id = ?, "
            + "   resource_type = ?, "
            + "   group_name = ?, "
            + "   managed = ?, "
            + "   partitionable = ? "
            + " WHERE "
            + "    resource_id = ?";
            }

            // Unlike insert, update takes the key from value.getId(), so the Resource must already
            // carry the id it was stored under.
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindDcmResource(stmt, value.getId(), value);
            }
        }.update();


        // Update into DcmObject
        new SqlStatementTemplate(conn) {
            // Uses the same nine-parameter layout as the insert, with id moved into the WHERE
            // clause, so that bindDcmObject can serve both statements.
            protected String getSql() {
                return " UPDATE dcm_object SET "
            + "   name = ?, "
            + "   locked_until = ?, "
            + "   device_model_id = ?, "
            + "   physical_container_id = ?, "
            + "   locale = ?, "
            + "   cmdb_me_guid = ?, "
            + "   cmdb_cls_guid = ?, "
            + "   type_id = ? "
            + " WHERE "
            + "    id = ?";
            }

            // Both tables are keyed by the same id, so the two updates change the two halves of
            // one resource.
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindDcmObject(stmt, value.getId(), value);
            }
        }.update();
    }


    /**
     * Delete the value specified by the primary key from the database.
     *
     */
    public void delete(Connection conn, final int id) throws SQLException {

        // Delete CMDB object
        CMDBHelper.delete(conn, id);

        // Delete DcmResource
        new SqlStatementTemplate(conn) {
            // The dcm_resource row is removed before its dcm_object row, the reverse of the insert
            // order. No resource row is therefore left behind whose object row is already gone.
            protected String getSql() {
                return " DELETE FROM dcm_resource WHERE " 
                        + "   resource_id = ?";
            }

            // A single placeholder is enough, because the same id keys both tables.
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, id);
            }
        }.update();


        // Delete DcmObject
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " DELETE FROM dcm_object WHERE " 
                        + "   id = ?";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, id);
            }
        }.update();

     }
   

    /**
     * Internal method to find a value by its primary key.
     * The method can also be called to acquire a row level lock on the found value.
     *
     */
    private Resource findByPrimaryKey(Connection conn, boolean forUpdate, final int id) throws SQLException {

        // Runs through selectOne with the caller's forUpdate flag and maps the row with
        // newResource. The join returns only ids present in both tables, so an object row that has
        // no resource row is not found here.
        return (Resource) new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT " 
                        + FIELDS
                        + " FROM " 
                        + "    dcm_resource DcmResource "
                        + "    ,dcm_object DcmObject"
                        + " WHERE " 
                        + "   DcmResource.resource_id = ? "
                        + "   AND DcmResource.resource_id = DcmObject.id";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, id);
            }

            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newResource(conn, rset);
            }
        }.selectOne(forUpdate);
    }

    /**
     * Find a value by its primary key.
     *
     */
    public Resource findByPrimaryKey(Connection conn, int id) throws SQLException {
        // Public lookups always pass forUpdate as false; no public method of this class asks for
        // the locking read.
        return findByPrimaryKey(conn, false, id);
    }



    /**
     * Returns every resource whose system_id matches. Each row is mapped by newResource into the
     * collection that select builds, with no ORDER BY, so the row order is whatever the database
     * returns.
     */
    private Collection findBySystemId(Connection conn, boolean forUpdate, final int systemId) throws SQLException {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT " 
                        + FIELDS
                        + " FROM " 
                        + "    dcm_resource DcmResource "
                        + "    ,dcm_object DcmObject"
                        + " WHERE " 
                        + "   DcmResource.system_id = ? "
                        + "   AND DcmResource.resource_id = DcmObject.id";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, systemId);
            }

            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newResource(conn, rset);
            }
        }.select(forUpdate);
    }

    /**
     * Find values by system id.
     *
     */
    public Collection findBySystemId(Connection conn, int systemId) throws SQLException {
        return findBySystemId(conn, false, systemId);
    }



    /**
     * Name is matched on dcm_object and the system id on dcm_resource. Because selectOne is used,
     * the caller gets a single Resource rather than a collection.
     */
    private Resource findBySystemIdAndName(Connection conn, boolean forUpdate, final int systemId, final String name) throws SQLException {

        return (Resource) new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT " 
                        + FIELDS
                        + " FROM " 
                        + "    dcm_resource DcmResource "
                        + "    ,dcm_object DcmObject"
                        + " WHERE " 
                        + "   DcmResource.system_id = ? "
                        + "   AND DcmObject.name = ? "
                        + "   AND DcmResource.resource_id = DcmObject.id";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, systemId);
                // A null name binds SQL NULL, and name = NULL is never true in SQL, so a null name
                // finds no row.
                stmt.setString(2, name);
            }

            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newResource(conn, rset);
            }
        }.selectOne(forUpdate);
    }

   
    /*
     * Find a value. The find criteria use AND.
     *
    */
    public Resource findBySystemIdAndName(Connection conn, int systemId, String name) throws SQLException {
        return findBySystemIdAndName(conn, false, systemId, name);

    }


    /**
     * managed is bound through SqlStatementTemplate.setBoolean, the same helper the insert and
     * update use to write it, so the filter compares against the value as it was stored.
     */
    private Collection findByManagedAndSystemId(Connection conn, boolean forUpdate, 
                                final boolean managed, final int systemId) throws SQLException {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT " 
                        + FIELDS
                        + " FROM " 
                        + "    dcm_resource DcmResource "
                        + "    ,dcm_object DcmObject"
                        + " WHERE " 
                        + "   DcmResource.managed = ? "
                        + "   AND DcmResource.system_id = ? "
                        + "   AND DcmResource.resource_id = DcmObject.id";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                SqlStatementTemplate.setBoolean(stmt, 1, managed);
                stmt.setInt(2, systemId);
            }

            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newResource(conn, rset);
            }
        }.select(forUpdate);
    }

    /*
     * Find values by managed and system id.
     *
    */
    public Collection findByManagedAndSystemId(Connection conn, boolean managed, int systemId) throws SQLException {
        return findByManagedAndSystemId(conn, false, managed, systemId);
    }


    /**
     * As with name, a null groupName binds SQL NULL and matches no row, because the clause uses =
     * rather than IS NULL.
     */
    private Collection findByManagedAndSystemIdAndGroupName(Connection conn, boolean forUpdate, final boolean managed, 
            final int systemId, final String groupName) throws SQLException {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT " 
                        + FIELDS
                        + " FROM " 
                        + "    dcm_resource DcmResource "
                        + "    ,dcm_object DcmObject"
                        + " WHERE " 
                        + "   DcmResource.managed = ? "
                        + "   AND DcmResource.system_id = ? "
                        + "   AND DcmResource.group_name = ? "
                        + "   AND DcmResource.resource_id = DcmObject.id";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                SqlStatementTemplate.setBoolean(stmt, 1, managed);
                stmt.setInt(2, systemId);
                stmt.setString(3, groupName);
            }

            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newResource(conn, rset);
            }
        }.select(forUpdate);
    }


    /*
     * Find values by managed, system id and group name.
     *
     */
    public Collection findByManagedAndSystemIdAndGroupName(Connection conn, boolean managed, int systemId, String groupName) throws SQLException {
        return findByManagedAndSystemIdAndGroupName(conn, false, managed, systemId, groupName);
    }



    /*
     * Find values by system id and resource type.
     *
     */

    private Collection findBySystemIdAndResourceType(Connection conn, boolean forUpdate, 
                                         final int systemId, final int resourceType) throws SQLException {

        // resource_type is compared as a plain integer, the same value that newResource reads with
        // getInt and bindDcmResource writes with setInt.
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT " 
                        + FIELDS
                        + " FROM " 
                        + "    dcm_resource DcmResource "
                        + "    ,dcm_object DcmObject"
                        + " WHERE " 
                        + "   DcmResource.system_id = ? "
                        + "   AND DcmResource.resource_type = ? "
                        + "   AND DcmResource.resource_id = DcmObject.id";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, systemId);
                stmt.setInt(2, resourceType);
            }

            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newResource(conn, rset);
            }
        }.select(forUpdate);
    }

    /**
     * Forwards with forUpdate set to false, like the other public finders.
     */
    public Collection findBySystemIdAndResourceType(Connection conn, int systemId, int resourceType) throws SQLException {
        return findBySystemIdAndResourceType(conn, false, systemId, resourceType);
    }
    
    /**
     * Combines three dcm_resource filters. Parameter positions 1 to 3 follow their order in the
     * WHERE clause, with managed first.
     */
    private Collection findByManagedAndSystemIdAndResourceType(Connection conn, boolean forUpdate, 
                                     final boolean managed, final int systemId, final int resourceType) throws SQLException {

        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT " 
                        + FIELDS
                        + " FROM " 
                        + "    dcm_resource DcmResource "
                        + "    ,dcm_object DcmObject"
                        + " WHERE " 
                        + "   DcmResource.managed = ? "
                        + "   AND DcmResource.system_id = ? "
                        + "   AND DcmResource.resource_type = ? "
                        + "   AND DcmResource.resource_id = DcmObject.id";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                SqlStatementTemplate.setBoolean(stmt, 1, managed);
                stmt.setInt(2, systemId);
                stmt.setInt(3, resourceType);
            }

            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newResource(conn, rset);
            }
        }.select(forUpdate);
    }


    public Collection findByManagedAndSystemIdAndResourceType(Connection conn, boolean managed, int systemId, int resourceType) throws SQLException {
        return findByManagedAndSystemIdAndResourceType(conn, false, managed, systemId, resourceType);
    }
    
    

    /**
     * Has four filters, the most of any finder in this class. The parameters are bound in
     * WHERE-clause order: managed, system_id, resource_type, then group_name.
     */
    private Collection findByManagedAndSystemIdAndResourceTypeAndGroupName(Connection conn, boolean forUpdate, 
                        final boolean managed, final int systemId, final int resourceType, final String groupName) throws SQLException {


        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT " 
                        + FIELDS
                        + " FROM " 
                        + "    dcm_resource DcmResource "
                        + "    ,dcm_object DcmObject"
                        + " WHERE " 
                        + "   DcmResource.managed = ? "
                        + "   AND DcmResource.system_id = ? "
                        + "   AND DcmResource.resource_type = ? "
                        + "   AND DcmResource.group_name = ? "
                        + "   AND DcmResource.resource_id = DcmObject.id";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                SqlStatementTemplate.setBoolean(stmt, 1, managed);
                stmt.setInt(2, systemId);
                stmt.setInt(3, resourceType);
                stmt.setString(4, groupName);
            }

            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newResource(conn, rset);
            }
        }.select(forUpdate);
    }


    /*
     * Find values by managed, system id, resource type and group name.
     *
    */
    public Collection findByManagedAndSystemIdAndResourceTypeAndGroupName(Connection conn, boolean managed, int systemId, int resourceType, String groupName) 
                                                                throws SQLException {
        return findByManagedAndSystemIdAndResourceTypeAndGroupName(conn, false, managed, systemId, resourceType, groupName);
    }
    
    

    /*
     * Return all values in the table.
     *
    */
    private Collection findAll(Connection conn, boolean forUpdate) throws SQLException {

            // Only the join condition remains in the WHERE clause, so every resource with rows in
            // both tables is returned. bindParams is left empty because this SQL has no
            // placeholders.
            return new SqlStatementTemplate(conn) {
                protected String getSql() {
                    return " SELECT " 
                        + FIELDS
                        + " FROM " 
                        + "    dcm_resource DcmResource "
                        + "    ,dcm_object DcmObject"
                        + " WHERE " 
                        + "   DcmResource.resource_id = DcmObject.id";
                }

                protected void bindParams(PreparedStatement stmt) throws SQLException {
                }

                protected Object getValueObject(ResultSet rset) throws SQLException {
                    return newResource(conn, rset);
                }
            }.select(forUpdate);
    }


    /**
     * Return all values in the table.
     *
     * @param conn the connection to the database
     * @return list of values
     * @throws SQLException on error from the database
     */
    public Collection findAll(Connection conn) throws SQLException {    
        // Passes forUpdate as false, so reading the whole table never requests the locking variant
        // of select.
        return findAll(conn, false);
    }
}
