/*
 * Maps resource allocations onto two tables that share one id: common attributes live in a
 * dcm_object row, and allocation details live in a resource_allocation row whose
 * resource_allocation_id equals dcm_object.id. Each write first calls CMDBHelper, then runs its
 * SQL through anonymous SqlStatementTemplate subclasses that supply the statement text, the
 * parameter binding and, for queries, the row mapping. Reads join both tables on the shared id and
 * select FIELDS, whose column order newResourceAllocation decodes by position. The private finders
 * pass a forUpdate flag on to select or selectOne, and the public ones always pass false.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.CMDBHelper;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.ResourceAllocation;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class ResourceAllocationDAO implements com.quasavio.kanaha.datacentermodel.dao.ResourceAllocationDAO {

  //---------------------------------------------------------------------------
  //- ResourceAllocation
  //---------------------------------------------------------------------------
  protected ResourceAllocation newResourceAllocation(Connection conn, ResultSet rset) throws SQLException {
    ResourceAllocation newObject = new ResourceAllocation();
    newObject.setName(rset.getString(1));
    newObject.setLockedUntil(SqlStatementTemplate.getLong(rset, 2));
    newObject.setDeviceModelId(SqlStatementTemplate.getInteger(rset, 3));
    newObject.setPhysicalContainerId(SqlStatementTemplate.getInteger(rset, 4));
    newObject.setLocale(rset.getString(5));
    newObject.setGuid(SqlStatementTemplate.getGuid(rset, 6));
    newObject.setCmdbObjectType(SqlStatementTemplate.getClassType(rset, 7));
    newObject.setId(rset.getInt(8));
    newObject.setObjectType(DcmObjectType.getDcmObjectType(rset.getInt(9)));
    newObject.setServerId(rset.getInt(10));
    newObject.setResourceType(rset.getInt(11));
    newObject.setHowMany(rset.getInt(12));
    newObject.setSize(rset.getDouble(13));
    newObject.setGroupName(rset.getString(14));
    newObject.setShared(SqlStatementTemplate.getBoolean(rset, 15));
    return newObject;
  }

  /**
   * Column list shared by every SELECT in this class. It uses the aliases ra and DcmObject, so
   * each query must name its tables with those aliases, and adding or reordering a column means
   * changing the indexes in newResourceAllocation too.
   */
  protected final static String FIELDS = 
    " DcmObject.name ,DcmObject.locked_until ,DcmObject.device_model_id ,DcmObject.physical_container_id ,DcmObject.locale ,DcmObject.cmdb_me_guid ,DcmObject.cmdb_cls_guid ,ra.resource_allocation_id ,DcmObject.type_id ,ra.server_id ,ra.resource_type ,ra.how_many ,ra.resource_size ,ra.group_name ,ra.shared";

  /**
   * Binds the six resource_allocation values at positions 1 to 6 and the id at position 7. This
   * fits both the INSERT, where resource_allocation_id is the last column, and the UPDATE, where
   * the id is the only WHERE parameter.
   */
  protected void bindRa(PreparedStatement stmt, int id, ResourceAllocation value) throws SQLException {
    stmt.setInt(1, value.getServerId());
    stmt.setInt(2, value.getResourceType());
    stmt.setInt(3, value.getHowMany());
    stmt.setDouble(4, value.getSize());
    stmt.setString(5, value.getGroupName());
    SqlStatementTemplate.setBoolean(stmt, 6, value.isShared());
    stmt.setInt(7, id);
  }

  /**
   * Follows the same scheme for dcm_object: eight attribute values at positions 1 to 8 and the id
   * at position 9, matching the INSERT column list that ends in id and the UPDATE that ends in
   * WHERE id = ?. The object type must be non-null, because its getId is called directly.
   */
  protected void bindDcmObject(PreparedStatement stmt, int id, ResourceAllocation value) throws SQLException {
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
   * Writes a new allocation and returns the id used for both rows. The id is not written back to
   * value, so callers need the return value.
   */
  public int insert(final Connection conn, final ResourceAllocation value) throws SQLException {
    // An id of zero or more is kept as given; otherwise a fresh one is fetched through
    // DatabaseHelper.getNextId with the name sq_object_id. For example, a getId() of -1 leads to a
    // fetched value, while a getId() of 0 is used as the id.
    int id = value.getId() >= 0 ? value.getId() : DatabaseHelper.getNextId(conn, "sq_object_id");
    // CMDBHelper receives the same id that the two inserts below use.
    CMDBHelper.insert(conn, value, id);
    new SqlStatementTemplate(conn) {
      protected String getSql() {
        return 
          " INSERT INTO dcm_object ("
          + "    name,"
          + "    locked_until,"
          + "    device_model_id,"
          + "    physical_container_id,"
          + "    locale,"
          + "    cmdb_me_guid,"
          + "    cmdb_cls_guid,"
          + "    type_id,"
          + "    id"
          + " ) VALUES ("
          + " ?, ?, ?, ?, ?, ?, ?, ?, ?"
          + " )";
      }
      protected void bindParams(PreparedStatement stmt) throws SQLException {
        bindDcmObject(stmt, id, value);
      }
    }.update();
    // The resource_allocation row reuses the same id as its resource_allocation_id, which the
    // finders' join condition relies on.
    new SqlStatementTemplate(conn) {
      protected String getSql() {
        return 
          " INSERT INTO resource_allocation ("
          + "    server_id,"
          + "    resource_type,"
          + "    how_many,"
          + "    resource_size,"
          + "    group_name,"
          + "    shared,"
          + "    resource_allocation_id"
          + " ) VALUES ("
          + " ?, ?, ?, ?, ?, ?, ?"
          + " )";
      }
      protected void bindParams(PreparedStatement stmt) throws SQLException {
        bindRa(stmt, id, value);
      }
    }.update();
    return id;
  }

  /**
   * Rewrites both rows keyed by value.getId() after calling CMDBHelper.update. The id itself is
   * never changed by this method.
   */
  public void update(final Connection conn, final ResourceAllocation value) throws SQLException {
    CMDBHelper.update(conn, value);
    new SqlStatementTemplate(conn) {
      protected String getSql() {
        return 
          " UPDATE resource_allocation SET"
          + "    server_id = ?,"
          + "    resource_type = ?,"
          + "    how_many = ?,"
          + "    resource_size = ?,"
          + "    group_name = ?,"
          + "    shared = ?"
          + " WHERE "
          + "    resource_allocation_id = ?";
      }
      protected void bindParams(PreparedStatement stmt) throws SQLException {
        bindRa(stmt, value.getId(), value);
      }
    }.update();
    new SqlStatementTemplate(conn) {
      protected String getSql() {
        return 
          " UPDATE dcm_object SET"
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
      protected void bindParams(PreparedStatement stmt) throws SQLException {
        bindDcmObject(stmt, value.getId(), value);
      }
    }.update();
  }

  /**
   * Removes the allocation by id from both tables after calling CMDBHelper.delete. It deletes from
   * resource_allocation first and dcm_object second, the reverse of the insert order.
   */
  public void delete(final Connection conn, final int id) throws SQLException {
    CMDBHelper.delete(conn, id);
    new SqlStatementTemplate(conn) {
      protected String getSql() {
        return
          " DELETE FROM resource_allocation"
          + " WHERE"
          + "    resource_allocation_id = ?";
      }
      protected void bindParams(PreparedStatement stmt) throws SQLException {
        stmt.setInt(1, id);
      }
    }.update();
    new SqlStatementTemplate(conn) {
      protected String getSql() {
        return
          " DELETE FROM dcm_object"
          + " WHERE"
          + "    id = ?";
      }
      protected void bindParams(PreparedStatement stmt) throws SQLException {
        stmt.setInt(1, id);
      }
    }.update();
  }

  /**
   * Loads one allocation by joining its two rows on the shared id. The cast is needed because
   * getValueObject returns Object.
   */
  private ResourceAllocation findByPrimaryKey(
      final Connection conn,
      boolean forUpdate,
      final int id) throws SQLException {
    return (ResourceAllocation)  new SqlStatementTemplate(conn) {
      protected String getSql() {
        return 
            " SELECT" + FIELDS
            + " FROM"
            + "    resource_allocation ra"
            + "    ,dcm_object DcmObject"
            + " WHERE"
            + "    ra.resource_allocation_id = ?"
            + "    AND ra.resource_allocation_id = DcmObject.id";
      }
      protected void bindParams(PreparedStatement stmt) throws SQLException {
        stmt.setInt(1, id);
      }
      protected Object getValueObject(ResultSet rset) throws SQLException {
        return newResourceAllocation(conn, rset);
      }
    }.selectOne(forUpdate);
  }

  /**
   * Public lookup that passes false as the forUpdate flag to selectOne.
   */
  public ResourceAllocation findByPrimaryKey(
      Connection conn,
      int id) throws SQLException {
    return findByPrimaryKey(conn, false, id);
  }

  /**
   * Returns every allocation whose server_id matches, with each row mapped through
   * newResourceAllocation.
   */
  private Collection findByServerId(
      final Connection conn,
      boolean forUpdate,
      final int serverId) throws SQLException {
    return new SqlStatementTemplate(conn) {
      protected String getSql() {
        return 
            " SELECT" + FIELDS
            + " FROM"
            + "    resource_allocation ra"
            + "    ,dcm_object DcmObject"
            + " WHERE"
            + "    ra.server_id = ?"
            + "    AND ra.resource_allocation_id = DcmObject.id";
      }
      protected void bindParams(PreparedStatement stmt) throws SQLException {
        stmt.setInt(1, serverId);
      }
      protected Object getValueObject(ResultSet rset) throws SQLException {
        return newResourceAllocation(conn, rset);
      }
    }.select(forUpdate);
  }

  public Collection findByServerId(
      Connection conn,
      int serverId) throws SQLException {
    return findByServerId(conn, false, serverId);
  }

  /**
   * Narrows the server query to one resource type. Parameters are bound in the order the WHERE
   * clause names them: resourceType first, serverId second.
   */
  private Collection findByResourceTypeAndServerId(
      final Connection conn,
      boolean forUpdate,
      final int resourceType,
      final int serverId) throws SQLException {
    return new SqlStatementTemplate(conn) {
      protected String getSql() {
        return 
            " SELECT" + FIELDS
            + " FROM"
            + "    resource_allocation ra"
            + "    ,dcm_object DcmObject"
            + " WHERE"
            + "    ra.resource_type = ?"
            + "    AND ra.server_id = ?"
            + "    AND ra.resource_allocation_id = DcmObject.id";
      }
      protected void bindParams(PreparedStatement stmt) throws SQLException {
        stmt.setInt(1, resourceType);
        stmt.setInt(2, serverId);
      }
      protected Object getValueObject(ResultSet rset) throws SQLException {
        return newResourceAllocation(conn, rset);
      }
    }.select(forUpdate);
  }

  public Collection findByResourceTypeAndServerId(
      Connection conn,
      int resourceType,
      int serverId) throws SQLException {
    return findByResourceTypeAndServerId(conn, false, resourceType, serverId);
  }

}
