/*
 * Maps Acl objects onto two tables joined on acl.acl_id = DcmObject.id: a dcm_object row holds the
 * shared columns and an acl row holds only the id. Writes call CMDBHelper first, then run SQL
 * through anonymous SqlStatementTemplate subclasses that supply the statement and bind its
 * parameters. Reads use the same templates, with getValueObject delegating to newAcl. FIELDS,
 * newAcl and bindDcmObject share one column order, so a new column must go into all three at the
 * same position.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.CMDBHelper;
import com.quasavio.kanaha.datacentermodel.Acl;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Oracle version of the JDBC DAO class for Acl objects.
 *
 *@see com.quasavio.kanaha.datacentermodel.Acl
 *@see com.quasavio.kanaha.datacentermodel.dao.AclDAO
 *
 */
public class AclDAO implements com.quasavio.kanaha.datacentermodel.dao.AclDAO {

  /*************************************************************************
   * Helper methods for mapping between the object and the column values
   *************************************************************************/


  /** The selected columns, in the order read by newAcl. */
  protected static final String FIELDS =
    " DcmObject.name"
    +" ,DcmObject.locked_until"
    +" ,DcmObject.device_model_id"
    +" ,DcmObject.physical_container_id"
    +" ,DcmObject.locale"
    +" ,DcmObject.cmdb_me_guid"
    +" ,DcmObject.cmdb_cls_guid"
    +" ,acl.acl_id" +" ,DcmObject.type_id";

  /**
   * Reads columns by position in FIELDS order: 1 to 7 are name through cmdb_cls_guid, 8 is
   * acl.acl_id used as the id, and 9 is type_id turned into a DcmObjectType.
   */
  protected Acl newAcl(Connection conn, ResultSet rset)
    throws SQLException
  {
      Acl newObject = new Acl();
      newObject.setName(rset.getString(1));
      newObject.setLockedUntil(SqlStatementTemplate.getLong(rset,2));
      newObject.setDeviceModelId(SqlStatementTemplate.getInteger(rset,3));
      newObject.setPhysicalContainerId(SqlStatementTemplate.getInteger(rset,4));
      newObject.setLocale(rset.getString(5));
      newObject.setGuid(SqlStatementTemplate.getGuid(rset, 6));
      newObject.setCmdbObjectType(SqlStatementTemplate.getClassType(rset, 7));
      newObject.setId(rset.getInt(8));
      newObject.setObjectType(DcmObjectType.getDcmObjectType(rset.getInt(9)));
      return newObject;
  }

  /**
   * Binds only the id, at position 1 of the acl INSERT; value is not read.
   */
  protected void bindAcl( PreparedStatement stmt, int id, Acl value )
    throws SQLException
  {

    stmt.setInt ( 1, id);
  }

  /**
   * Positions 1 to 8 follow the column list of both the INSERT and the UPDATE SET clause. The id
   * goes last at 9, where it fills the id column of the INSERT and the WHERE id = ? of the UPDATE.
   */
  protected void bindDcmObject( PreparedStatement stmt, int id, Acl value )
    throws SQLException
  {

    stmt.setString ( 1, value.getName());
    SqlStatementTemplate.setLong ( stmt, 2, value.getLockedUntil());
    SqlStatementTemplate.setInteger (stmt, 3, value.getDeviceModelId());
    SqlStatementTemplate.setInteger (stmt, 4, value.getPhysicalContainerId());
    stmt.setString ( 5, value.getLocale());
    SqlStatementTemplate.setGuid(stmt,6,value.getGuid());
    SqlStatementTemplate.setClassType(stmt,7,value.getCmdbObjectType());
    stmt.setInt ( 8, value.getObjectType().getId());
    stmt.setInt ( 9, id);
  }


  /*************************************************************************
   * Insert, update and delete methods
   *************************************************************************/


  public int insert( Connection conn, final Acl value )
    throws SQLException
  {
    // A caller id of zero or more is kept, so 42 stays 42. A negative id such as -1 is replaced by
    // a value drawn through DatabaseHelper.getNextId for sequence sq_object_id.
    final int id = (value.getId()>=0) 
                     ? value.getId() 
                     : DatabaseHelper.getNextId( conn, "sq_object_id");
    // CMDBHelper.insert runs with the chosen id before either table row is written, so an
    // exception there stops the insert before any row is added.
    CMDBHelper.insert(conn,value,id);
    new SqlStatementTemplate(conn) {
      protected String getSql() {
        return
            " INSERT INTO dcm_object ("
          +"    name,"
          +"    locked_until,"
          +"    device_model_id,"
          +"    physical_container_id,"
          +"    locale,"
          +"    cmdb_me_guid,"
          +"    cmdb_cls_guid,"
          +"    type_id,"
          +"    id"
          +" ) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ? )";
      }

      protected void bindParams(PreparedStatement stmt)
        throws SQLException
      {
        bindDcmObject( stmt, id, value );
      }
    }.update();

    // The acl row reuses the same id and is written after the dcm_object row that it joins to.
    new SqlStatementTemplate(conn) {
      protected String getSql() {
        return
            " INSERT INTO acl ("
          +"    acl_id"
          +" ) VALUES ( ? )";
      }

      protected void bindParams(PreparedStatement stmt)
        throws SQLException
      {
        bindAcl( stmt, id, value );
      }
    }.update();
    // Returns the id actually used, whether it came from the caller or was newly drawn.
    return id;
  }


  /**
   * Only dcm_object is changed, keyed by value.getId(); the acl table holds nothing but that id.
   */
  public void update( Connection conn, final Acl value )
    throws SQLException
  {
    CMDBHelper.update(conn,value);
    new SqlStatementTemplate(conn) {
      protected String getSql() {
        return
            " UPDATE dcm_object SET"
          +"    name = ?,"
          +"    locked_until = ?,"
          +"    device_model_id = ?,"
          +"    physical_container_id = ?,"
          +"    locale = ?,"
          +"    cmdb_me_guid = ?,"
          +"    cmdb_cls_guid = ?,"
          +"    type_id = ?"
          +" WHERE"
          +"     id = ?";
      }

      protected void bindParams(PreparedStatement stmt)
        throws SQLException
      {
        bindDcmObject( stmt, value.getId(), value);
      }
    }.update();
  }


  /**
   * CMDBHelper.delete runs first. The acl row is then removed before the dcm_object row, the
   * reverse of insert order.
   */
  public void delete( Connection conn, final int id )
    throws SQLException
  {
    CMDBHelper.delete(conn,id);
    new SqlStatementTemplate(conn) {
      protected String getSql() {
        return
            " DELETE"
          +" FROM acl"
          +" WHERE"
          +"    acl_id = ?";
      }

      protected void bindParams(PreparedStatement stmt)
        throws SQLException
      {
        stmt.setInt( 1, id);
      }
    }.update();
    new SqlStatementTemplate(conn) {
      protected String getSql() {
        return
            " DELETE"
          +" FROM dcm_object"
          +" WHERE"
          +"    id = ?";
      }

      protected void bindParams(PreparedStatement stmt)
        throws SQLException
      {
        stmt.setInt( 1, id);
      }
    }.update();
  }


  /*************************************************************************
   * Select and load methods
   *************************************************************************/


  private Acl findByPrimaryKey( Connection conn, boolean forUpdate, final int id )
    throws SQLException
  {
    // forUpdate is handed to selectOne; the public overload always passes false.
    return (Acl) new SqlStatementTemplate(conn) {
      protected String getSql() {
        return
            " SELECT"+FIELDS
          +" FROM"
          +"    acl acl"
          +"    ,dcm_object DcmObject"
          +" WHERE"
          +"    acl.acl_id = ?"
          +"    AND acl.acl_id = DcmObject.id";
      }

      protected void bindParams(PreparedStatement stmt)
        throws SQLException
      {
        stmt.setInt( 1, id);
      }

      protected Object getValueObject(ResultSet rset)
        throws SQLException
      {
        return newAcl( conn, rset );
      }
    }.selectOne(forUpdate);
  }


  public Acl findByPrimaryKey( Connection conn, int id )
    throws SQLException
  {
    return findByPrimaryKey ( conn, false, id );
  }


  private Acl findByName( Connection conn, boolean forUpdate, final String name )
    throws SQLException
  {
    // Matches DcmObject.name exactly, and the join keeps only objects that also have an acl row.
    return (Acl) new SqlStatementTemplate(conn) {
      protected String getSql() {
        return
            " SELECT"+FIELDS
          +" FROM"
          +"    acl acl"
          +"    ,dcm_object DcmObject"
          +" WHERE"
          +"    DcmObject.name = ?"
          +"    AND acl.acl_id = DcmObject.id";
      }

      protected void bindParams(PreparedStatement stmt)
        throws SQLException
      {
        stmt.setString( 1, name);
      }

      protected Object getValueObject(ResultSet rset)
        throws SQLException
      {
        return newAcl( conn, rset );
      }
    }.selectOne(forUpdate);
  }


  public Acl findByName( Connection conn, String name )
    throws SQLException
  {
    return findByName ( conn, false, name );
  }


  private Collection findAll( Connection conn, boolean forUpdate)
    throws SQLException
  {
    // Returns every acl joined to its dcm_object row, sorted by name; bindParams is empty because
    // the query has no placeholders.
    return new SqlStatementTemplate(conn) {
      protected String getSql() {
        return
            " SELECT"+FIELDS
          +" FROM"
          +"    acl acl"
          +"    ,dcm_object DcmObject"
          +" WHERE"
          +"    acl.acl_id = DcmObject.id"
          +" ORDER BY DcmObject.name";
      }

      protected void bindParams(PreparedStatement stmt)
        throws SQLException
      {
      }

      protected Object getValueObject(ResultSet rset)
        throws SQLException
      {
        return newAcl( conn, rset );
      }
    }.select(forUpdate);
  }


  public Collection findAll( Connection conn)
    throws SQLException
  {
    return findAll( conn, false );
  }
}
