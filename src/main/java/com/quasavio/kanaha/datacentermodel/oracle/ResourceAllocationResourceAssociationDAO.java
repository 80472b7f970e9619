/*
 * Stores and looks up links between a resource allocation id and a resource id as rows of
 * resource_alloc_resource_assoc, where the pair of ids together identifies a row. Each operation
 * runs through an anonymous SqlStatementTemplate subclass that supplies the SQL, binds the ids
 * and, for queries, maps each row with newResourceAllocationResourceAssociation. Links are only
 * inserted or deleted; there is no update. Lookups go by both ids or by either one alone, so the
 * association can be walked from an allocation to its resources and back.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.ResourceAllocationResourceAssociation;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class ResourceAllocationResourceAssociationDAO implements com.quasavio.kanaha.datacentermodel.dao.ResourceAllocationResourceAssociationDAO {

  //---------------------------------------------------------------------------
  //- ResourceAllocationResourceAssociation
  //---------------------------------------------------------------------------
  protected ResourceAllocationResourceAssociation newResourceAllocationResourceAssociation(Connection conn, ResultSet rset) throws SQLException {
    ResourceAllocationResourceAssociation newObject = new ResourceAllocationResourceAssociation();
    newObject.setResourceAllocationId(rset.getInt(1));
    newObject.setResourceId(rset.getInt(2));
    return newObject;
  }

  /**
   * Both columns carry the rar alias, so every query using this list must alias the table as rar.
   */
  protected final static String FIELDS = 
    " rar.resource_allocation_id ,rar.resource_id";

  /**
   * Puts the allocation id at position 1 and the resource id at position 2, matching the column
   * order of the INSERT.
   */
  protected void bindRar(PreparedStatement stmt, int resourceAllocationId, int resourceId, ResourceAllocationResourceAssociation value) throws SQLException {
    stmt.setInt(1, resourceAllocationId);
    stmt.setInt(2, resourceId);
  }

  /**
   * Adds one link, using the two ids taken from value.
   */
  public void insert(final Connection conn, final ResourceAllocationResourceAssociation value) throws SQLException {
    new SqlStatementTemplate(conn) {
      protected String getSql() {
        return 
          " INSERT INTO resource_alloc_resource_assoc ("
          + "    resource_allocation_id,"
          + "    resource_id"
          + " ) VALUES ("
          + " ?, ?"
          + " )";
      }
      protected void bindParams(PreparedStatement stmt) throws SQLException {
        bindRar(stmt, value.getResourceAllocationId(), value.getResourceId(), value);
      }
    }.update();
  }

  /**
   * Removes only the row where both ids match, so other links of the same allocation or the same
   * resource remain.
   */
  public void delete(final Connection conn, final int resourceAllocationId, final int resourceId) throws SQLException {
    new SqlStatementTemplate(conn) {
      protected String getSql() {
        return
          " DELETE FROM resource_alloc_resource_assoc"
          + " WHERE"
          + "    resource_allocation_id = ?"
          + " AND"
          + "    resource_id = ?";
      }
      protected void bindParams(PreparedStatement stmt) throws SQLException {
        stmt.setInt(1, resourceAllocationId);
        stmt.setInt(2, resourceId);
      }
    }.update();
  }

  /**
   * Fetches the single link for an id pair through selectOne. The cast is needed because
   * getValueObject returns Object.
   */
  private ResourceAllocationResourceAssociation findByPrimaryKey(
      final Connection conn,
      boolean forUpdate,
      final int resourceAllocationId,
      final int resourceId) throws SQLException {
    return (ResourceAllocationResourceAssociation)  new SqlStatementTemplate(conn) {
      protected String getSql() {
        return 
            " SELECT" + FIELDS
            + " FROM"
            + "    resource_alloc_resource_assoc rar"
            + " WHERE"
            + "    rar.resource_allocation_id = ?"
            + "    AND rar.resource_id = ?";
      }
      protected void bindParams(PreparedStatement stmt) throws SQLException {
        stmt.setInt(1, resourceAllocationId);
        stmt.setInt(2, resourceId);
      }
      protected Object getValueObject(ResultSet rset) throws SQLException {
        return newResourceAllocationResourceAssociation(conn, rset);
      }
    }.selectOne(forUpdate);
  }

  /**
   * Delegates with forUpdate set to false, as the other public finders here do.
   */
  public ResourceAllocationResourceAssociation findByPrimaryKey(
      Connection conn,
      int resourceAllocationId,
      int resourceId) throws SQLException {
    return findByPrimaryKey(conn, false, resourceAllocationId, resourceId);
  }

  /**
   * Lists every resource linked to one allocation, as association objects holding both ids.
   */
  private Collection findByResourceAllocationId(
      final Connection conn,
      boolean forUpdate,
      final int resourceAllocationId) throws SQLException {
    return new SqlStatementTemplate(conn) {
      protected String getSql() {
        return 
            " SELECT" + FIELDS
            + " FROM"
            + "    resource_alloc_resource_assoc rar"
            + " WHERE"
            + "    rar.resource_allocation_id = ?";
      }
      protected void bindParams(PreparedStatement stmt) throws SQLException {
        stmt.setInt(1, resourceAllocationId);
      }
      protected Object getValueObject(ResultSet rset) throws SQLException {
        return newResourceAllocationResourceAssociation(conn, rset);
      }
    }.select(forUpdate);
  }

  public Collection findByResourceAllocationId(
      Connection conn,
      int resourceAllocationId) throws SQLException {
    return findByResourceAllocationId(conn, false, resourceAllocationId);
  }

  /**
   * Performs the reverse lookup: every allocation link that points at one resource.
   */
  private Collection findByResourceId(
      final Connection conn,
      boolean forUpdate,
      final int resourceId) throws SQLException {
    return new SqlStatementTemplate(conn) {
      protected String getSql() {
        return 
            " SELECT" + FIELDS
            + " FROM"
            + "    resource_alloc_resource_assoc rar"
            + " WHERE"
            + "    rar.resource_id = ?";
      }
      protected void bindParams(PreparedStatement stmt) throws SQLException {
        stmt.setInt(1, resourceId);
      }
      protected Object getValueObject(ResultSet rset) throws SQLException {
        return newResourceAllocationResourceAssociation(conn, rset);
      }
    }.select(forUpdate);
  }

  public Collection findByResourceId(
      Connection conn,
      int resourceId) throws SQLException {
    return findByResourceId(conn, false, resourceId);
  }

}
