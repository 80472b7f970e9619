/*
 * Persists SwitchFabric objects across two tables. dcm_object holds name, lock time, model,
 * container, locale, CMDB identifiers and type, while switch_fabric holds only the id; reads join
 * them on switch_fabric.switch_fabric_id = DcmObject.id. Each write calls CMDBHelper first, then
 * runs its SQL: insert writes dcm_object before switch_fabric, delete removes switch_fabric before
 * dcm_object, and update touches only dcm_object. Rows are decoded by newSwitchFabric and bound by
 * bindDcmObject and bindSwitch_fabric. Public finders delegate to private ones with forUpdate
 * false.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.CMDBHelper;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.SwitchFabric;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class SwitchFabricDAO implements com.quasavio.kanaha.datacentermodel.dao.SwitchFabricDAO {

  /**
   * Select list for the joined query. The id is column 8 and type_id column 9 here, the reverse of
   * the parameter order in bindDcmObject, so each side must be edited on its own terms.
   */
  protected static final String FIELDS = " DcmObject.name "
    + ",DcmObject.locked_until "
    + ",DcmObject.device_model_id "
    + ",DcmObject.physical_container_id "
    + ",DcmObject.locale "
    + ",DcmObject.cmdb_me_guid "
    + ",DcmObject.cmdb_cls_guid "
    + ",switch_fabric.switch_fabric_id "
    + ",DcmObject.type_id";

  /**
   * Decodes one joined row by position in FIELDS order. The numeric type id in column 9 becomes a
   * DcmObjectType through DcmObjectType.getDcmObjectType, and the GUID and class type columns use
   * dedicated SqlStatementTemplate readers.
   */
  protected SwitchFabric newSwitchFabric(
        final Connection conn,
        final ResultSet rset) throws SQLException {
    final SwitchFabric newObject = new SwitchFabric();
    newObject.setName (rset.getString (1));
    newObject.setLockedUntil (SqlStatementTemplate.getLong (rset, 2));
    newObject.setDeviceModelId (SqlStatementTemplate.getInteger (rset, 3));
    newObject.setPhysicalContainerId (SqlStatementTemplate.getInteger (rset, 4));
    newObject.setLocale (rset.getString (5));
    newObject.setGuid (SqlStatementTemplate.getGuid (rset, 6));
    newObject.setCmdbObjectType (SqlStatementTemplate.getClassType (rset, 7));
    newObject.setId (rset.getInt (8));
    newObject.setObjectType (DcmObjectType.getDcmObjectType (rset.getInt (9)));
    return newObject;
  }

  /**
   * Binds the single placeholder of the switch_fabric INSERT, since that table stores only the id.
   */
  protected void bindSwitch_fabric(
        PreparedStatement stmt,
        final int id,
        final SwitchFabric value) throws SQLException {
    stmt.setInt (1, id);
  }

  /**
   * Binds parameters 1 to 8 to the dcm_object columns, with type_id eighth and the id ninth. That
   * order matches both the INSERT column list and the UPDATE, whose WHERE id = ? is the ninth
   * placeholder. value.getObjectType() must be non-null, or calling getId() on it throws.
   */
  protected void bindDcmObject(
        PreparedStatement stmt,
        final int id,
        final SwitchFabric value) throws SQLException {
    stmt.setString (1, value.getName ());
    SqlStatementTemplate.setLong (stmt, 2, value.getLockedUntil ());
    SqlStatementTemplate.setInteger (stmt, 3, value.getDeviceModelId ());
    SqlStatementTemplate.setInteger (stmt, 4, value.getPhysicalContainerId ());
    stmt.setString (5, value.getLocale ());
    SqlStatementTemplate.setGuid (stmt, 6, value.getGuid ());
    SqlStatementTemplate.setClassType (stmt, 7, value.getCmdbObjectType ());
    stmt.setInt (8, value.getObjectType ().getId ());
    stmt.setInt (9, id);
  }

  public int insert (
        final Connection conn,
        final SwitchFabric value) throws SQLException {
    // Keeps a non-negative id such as 0 or 42; a negative one takes the next value of the
    // sq_object_id sequence. Either way, the CMDB entry and both tables receive the same key,
    // which is returned but not set on value.
    final int id = (value.getId () >= 0)
      ? value.getId ()
      : DatabaseHelper.getNextId (conn, "sq_object_id");
      
    // CMDBHelper.insert receives the resolved id before either table row is written.
    CMDBHelper.insert (conn, value, id);
    new SqlStatementTemplate (conn) {
      protected String getSql () {
        return " INSERT INTO dcm_object ("
          + "    name"
          + ",    locked_until"
          + ",    device_model_id"
          + ",    physical_container_id"
          + ",    locale"
          + ",    cmdb_me_guid"
          + ",    cmdb_cls_guid"
          + ",    type_id"
          + ",    id"
          + " ) VALUES ("
          + " ?"
          + ", ?"
          + ", ?"
          + ", ?"
          + ", ?"
          + ", ?"
          + ", ?"
          + ", ?"
          + ", ?"
          + " )";
      }

      protected void bindParams (PreparedStatement stmt) throws SQLException {
        bindDcmObject (stmt, id, value);
      }
    }.update ();

    // The switch_fabric row reuses the dcm_object id as its switch_fabric_id and is written after
    // the dcm_object row, the reverse of the order used by delete.
    new SqlStatementTemplate (conn) {
      protected String getSql () {
        return " INSERT INTO switch_fabric ("
          + "    switch_fabric_id"
          + " ) VALUES ("
          + " ?"
          + " )";
      }

      protected void bindParams (PreparedStatement stmt) throws SQLException {
        bindSwitch_fabric (stmt, id, value);
      }
    }.update ();

    return id;

  }

  public void update (
        final Connection conn,
        final SwitchFabric value) throws SQLException {
    // Only dcm_object is rewritten, because switch_fabric holds nothing but the key;
    // CMDBHelper.update runs before the SQL.
    CMDBHelper.update (conn, value);
    new SqlStatementTemplate (conn) {
      protected String getSql () {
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
      
      protected void bindParams (PreparedStatement stmt) throws SQLException {
        bindDcmObject (stmt, value.getId (), value);
      }
    }.update ();

  }

  public void delete (
        final Connection conn,
        final int id) throws SQLException {
    // CMDBHelper.delete runs first with the id, then the switch_fabric and dcm_object rows are
    // removed in the opposite order from insert.
    CMDBHelper.delete (conn, id);
    new SqlStatementTemplate (conn) {
      protected String getSql () {
        return " DELETE FROM switch_fabric"
          + " WHERE"
          + "    switch_fabric_id = ?";
      }

      protected void bindParams (PreparedStatement stmt) throws SQLException {
        stmt.setInt (1, id);
      }
    }.update ();

    new SqlStatementTemplate (conn) {
      protected String getSql () {
        return " DELETE FROM dcm_object"
          + " WHERE"
          + "    id = ?";
      }

      protected void bindParams (PreparedStatement stmt) throws SQLException {
        stmt.setInt (1, id);
      }
    }.update ();

  }

  /**
   * Joins the two tables on the id and passes forUpdate to selectOne; the public overload always
   * passes false.
   */
  private SwitchFabric findByPrimaryKey (
        final Connection conn,
        final boolean forUpdate,
        final int id) throws SQLException {
    return (SwitchFabric) new SqlStatementTemplate (conn) {
      protected String getSql () {
        return " SELECT" + FIELDS
          + " FROM"
          + "    switch_fabric switch_fabric"
          + "    ,dcm_object DcmObject"
          + " WHERE"
          + "    switch_fabric.switch_fabric_id = ?"
          + "    AND switch_fabric.switch_fabric_id = DcmObject.id";
      }

      protected void bindParams (PreparedStatement stmt) throws SQLException {
        stmt.setInt (1, id);
      }

      protected Object getValueObject (ResultSet rset) throws SQLException {
        return newSwitchFabric (conn, rset);
      }
    }.selectOne (forUpdate);
  }


  public SwitchFabric findByPrimaryKey (
        final Connection conn,
        final int id) throws SQLException {
    return findByPrimaryKey (conn, false, id);
  }

  /**
   * Looks up by DcmObject.name through selectOne. The join limits matches to dcm_object rows that
   * also have a switch_fabric row.
   */
  private SwitchFabric findByName (
        final Connection conn,
        final boolean forUpdate,
        final String name) throws SQLException {
    return (SwitchFabric) new SqlStatementTemplate (conn) {
      protected String getSql () {
        return " SELECT" + FIELDS
          + " FROM"
          + "    switch_fabric switch_fabric"
          + "    ,dcm_object DcmObject"
          + " WHERE"
          + "    DcmObject.name = ?"
          + "    AND switch_fabric.switch_fabric_id = DcmObject.id";
      }

      protected void bindParams (PreparedStatement stmt) throws SQLException {
        stmt.setString (1, name);
      }

      protected Object getValueObject (ResultSet rset) throws SQLException {
        return newSwitchFabric (conn, rset);
      }
    }.selectOne (forUpdate);
  }

  public SwitchFabric findByName (
        final Connection conn,
        final String name) throws SQLException {
    return findByName (conn, false, name);
  }

  /**
   * Returns all switch fabrics sorted by DcmObject.name; unlike the single-row finders it uses
   * select and binds no parameters.
   */
  private Collection findAll (
        final Connection conn,
        final boolean forUpdate) throws SQLException {
    return new SqlStatementTemplate (conn) {
      protected String getSql () {
        return " SELECT" + FIELDS
          + " FROM"
          + "    switch_fabric switch_fabric"
          + "    ,dcm_object DcmObject"
          + " WHERE"
          + "    switch_fabric.switch_fabric_id = DcmObject.id"
          + " ORDER BY DcmObject.name";
      }

      protected void bindParams (PreparedStatement stmt) throws SQLException {
        // does nothing
      }

      protected Object getValueObject (ResultSet rset) throws SQLException {
        return newSwitchFabric (conn, rset);
      }
    }.select (forUpdate);
  }

  public Collection findAll (final Connection conn) throws SQLException {
    return findAll (conn, false);
  }

}
