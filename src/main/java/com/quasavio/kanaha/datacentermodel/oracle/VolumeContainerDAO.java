/*
 * Persists VolumeContainer objects whose data is split across two tables that share one id. The
 * dcm_object row holds the name, lock time, model, container, locale, CMDB identifiers and type,
 * and the volume_container row holds the volume manager id. Each write calls CMDBHelper first and
 * then runs one statement per table, with bindDcmObject and bindVc supplying parameters. Inserts
 * write dcm_object before volume_container, and deletes remove them in the reverse order. Queries
 * join the tables on id, select FIELDS and convert rows with newVolumeContainer; public finders
 * pass forUpdate as false.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.CMDBHelper;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.VolumeContainer;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class VolumeContainerDAO implements
        com.quasavio.kanaha.datacentermodel.dao.VolumeContainerDAO {

  /**
   * Positions here are read by newVolumeContainer. vc.id is position 7 and type_id is position 8,
   * so inserting a column shifts every later index.
   */
  protected static final String FIELDS =

    " DcmObject.name "
    + ",DcmObject.device_model_id "
    + ",DcmObject.physical_container_id "
    + ",DcmObject.locale "
    + ",DcmObject.cmdb_me_guid "
    + ",DcmObject.cmdb_cls_guid "
    + ",vc.id "
    + ",DcmObject.type_id "
    + ",vc.volume_manager_id"
    + ",DcmObject.locked_until";

  /**
   * Reads all ten FIELDS columns by position. This order differs from bindDcmObject's:
   * locked_until is read tenth but bound second, so read and bind indexes cannot be copied between
   * the two. Integer, Long, GUID and class-type columns go through SqlStatementTemplate helpers,
   * while plain ints and strings use the ResultSet getters. The type id is converted to a
   * DcmObjectType by lookup.
   */
  protected VolumeContainer newVolumeContainer(
            Connection conn,
            ResultSet rset)
          throws SQLException {

    VolumeContainer newObject = new VolumeContainer();

        newObject.setName(
        rset.getString(1));
        newObject.setDeviceModelId(
        SqlStatementTemplate.getInteger(rset, 2));
        newObject.setPhysicalContainerId(
        SqlStatementTemplate.getInteger(rset, 3));
        newObject.setLocale(
        rset.getString(4));
        newObject.setGuid(
        SqlStatementTemplate.getGuid(rset, 5));
        newObject.setCmdbObjectType(
        SqlStatementTemplate.getClassType(rset, 6));
        newObject.setId(
        rset.getInt(7));
        newObject.setObjectType(
        DcmObjectType.getDcmObjectType(
        rset.getInt(8)));
        newObject.setVolumeManagerId(
        rset.getInt(9));
        newObject.setLockedUntil(SqlStatementTemplate.getLong(rset, 10));

    return newObject;
  }

  /**
   * Binds volume_manager_id and then id, which matches both the volume_container INSERT column
   * list and the UPDATE's SET-then-WHERE order.
   */
  protected void bindVc(
            PreparedStatement stmt,
            final int id,
            final VolumeContainer value)
            throws SQLException {

    stmt.setInt(1, value.getVolumeManagerId());
    stmt.setInt(2, id);
  }

  /**
   * Binds nine placeholders in the order the dcm_object INSERT lists its columns and the UPDATE
   * lists SET then WHERE, with id always ninth. getObjectType() must be non-null, because its id
   * is read directly.
   */
  protected void bindDcmObject(
            PreparedStatement stmt,
            final int id,
            final VolumeContainer value)
            throws SQLException {

    stmt.setString(1, value.getName());
        SqlStatementTemplate.setLong(
        stmt, 2, value.getLockedUntil());
        SqlStatementTemplate.setInteger(
        stmt, 3, value.getDeviceModelId());
        SqlStatementTemplate.setInteger(
        stmt, 4, value.getPhysicalContainerId());
    stmt.setString(5, value.getLocale());
        SqlStatementTemplate.setGuid(
        stmt, 6, value.getGuid());
        SqlStatementTemplate.setClassType(
        stmt, 7, value.getCmdbObjectType());
    stmt.setInt(8, value.getObjectType().getId());
    stmt.setInt(9, id);
  }

  /**
   * A non-negative value id is kept and a negative one draws from sq_object_id. That one id then
   * goes to CMDBHelper.insert and into both table rows, so all three writes share a key. The
   * value's own id field is left unchanged.
   */
  public int insert(
            Connection conn,
            final VolumeContainer value)
            throws SQLException {

    // determine primary key for this object

    int id = (value.getId() >= 0)
          ? value.getId()
          : DatabaseHelper.getNextId(conn, "sq_object_id");

    CMDBHelper.insert(conn, value, id);

    // insert into the base table

    new SqlStatementTemplate(conn) {
      protected String getSql() {
        return

          " INSERT INTO dcm_object ("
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
          + " ?, ?, ?, ?, ?, ?, ?, ?, ?"
          + " )";
      }

      protected void bindParams(PreparedStatement stmt) throws SQLException {
        bindDcmObject(stmt, id, value);
      }
    }.update();

    // The subtype row is written second and takes the same id as the dcm_object row just inserted.
    new SqlStatementTemplate(conn) {
      protected String getSql() {
        return

          " INSERT INTO volume_container ("
          + "    volume_manager_id"
          + ",    id"
          + " ) VALUES ("
          + " ?, ?"
          + " )";
      }

      protected void bindParams(PreparedStatement stmt) throws SQLException {
        bindVc(stmt, id, value);
      }
    }.update();

    // return primary key to caller

    return id;
  }

  /**
   * Uses value.getId() as the key for both statements, so the object must already carry the id
   * returned by insert. CMDBHelper.update runs before either table is changed.
   */
  public void update(
            Connection conn,
            final VolumeContainer value)
            throws SQLException {

    CMDBHelper.update(conn, value);

    new SqlStatementTemplate(conn) {
      protected String getSql() {
        return

          " UPDATE volume_container SET"
          + "    volume_manager_id = ?"
          + " WHERE "
          + "    id = ?";
      }

      protected void bindParams(PreparedStatement stmt) throws SQLException {
        bindVc(stmt, value.getId(), value);
      }
    }.update();

    // Overwrites every dcm_object column except id from the value, including locked_until and
    // type_id.
    new SqlStatementTemplate(conn) {
      protected String getSql() {
        return

          " UPDATE dcm_object SET"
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

      protected void bindParams(PreparedStatement stmt) throws SQLException {
        bindDcmObject(stmt, value.getId(), value);
      }
    }.update();
  }

  /**
   * Removes by id in the reverse of insert order: CMDBHelper first, then the volume_container row,
   * then the shared dcm_object row.
   */
  public void delete(
            Connection conn,
            final int id)
            throws SQLException {

    CMDBHelper.delete(conn, id);

    new SqlStatementTemplate(conn) {
      protected String getSql() {
        return

          " DELETE FROM volume_container WHERE"
          + "    id = ?";
      }

      protected void bindParams(PreparedStatement stmt) throws SQLException {
        stmt.setInt(1, id);
      }
    }.update();

    new SqlStatementTemplate(conn) {
      protected String getSql() {
        return

          " DELETE FROM dcm_object WHERE"
          + "    id = ?";
      }

      protected void bindParams(PreparedStatement stmt) throws SQLException {
        stmt.setInt(1, id);
      }
    }.update();
  }

  /**
   * Joins the two tables on id and casts the Object that selectOne returns to VolumeContainer.
   */
  private VolumeContainer findByPrimaryKey(
            Connection conn,
            boolean forUpdate,
            final int id)
            throws SQLException {

    return (VolumeContainer)
        new SqlStatementTemplate(conn) {
      protected String getSql() {
        return

          " SELECT"
          + FIELDS
          + " FROM    volume_container vc"
          + "    ,dcm_object DcmObject"
          + " WHERE"
          + "    vc.id = ?"
          + "    AND vc.id = DcmObject.id";
      }

      protected void bindParams(PreparedStatement stmt) throws SQLException {
        stmt.setInt(1, id);
      }

      protected Object getValueObject(ResultSet rset) throws SQLException {
        return newVolumeContainer(conn, rset);
      }
    }.selectOne(forUpdate);
  }

  public VolumeContainer findByPrimaryKey(
            Connection conn,
            int id)
            throws SQLException {

    return findByPrimaryKey(conn, false, id);
  }

  /**
   * Matches the dcm_object name together with the owning volume manager id, and returns a single
   * object through selectOne rather than a collection.
   */
  private VolumeContainer findByNameAndVolumeManagerId(
            Connection conn,
            boolean forUpdate,
            final String name,
            final int volumeManagerId)
            throws SQLException {

    return (VolumeContainer)
        new SqlStatementTemplate(conn) {
      protected String getSql() {
        return

          " SELECT"
          + FIELDS
          + " FROM    volume_container vc"
          + "    ,dcm_object DcmObject"
          + " WHERE"
          + "    DcmObject.name = ?"
          + "    AND vc.volume_manager_id = ?"
          + "    AND vc.id = DcmObject.id";
      }

      protected void bindParams(PreparedStatement stmt) throws SQLException {
        stmt.setString(1, name);
        stmt.setInt(2, volumeManagerId);
      }

      protected Object getValueObject(ResultSet rset) throws SQLException {
        return newVolumeContainer(conn, rset);
      }
    }.selectOne(forUpdate);
  }

  public VolumeContainer findByNameAndVolumeManagerId(
            Connection conn,
            String name,
            int volumeManagerId)
            throws SQLException {

    return findByNameAndVolumeManagerId(conn, false, name, volumeManagerId);
  }

  /**
   * Returns every container of one volume manager, sorted by dcm_object name.
   */
  private Collection findByVolumeManagerId(
            Connection conn,
            boolean forUpdate,
            final int volumeManagerId)
            throws SQLException {

    return new SqlStatementTemplate(conn) {
      protected String getSql() {
        return

          " SELECT"
          + FIELDS
          + " FROM    volume_container vc"
          + "    ,dcm_object DcmObject"
          + " WHERE"
          + "    vc.volume_manager_id = ?"
          + "    AND vc.id = DcmObject.id"
          + " ORDER BY DcmObject.name";
      }

      protected void bindParams(PreparedStatement stmt) throws SQLException {
        stmt.setInt(1, volumeManagerId);
      }

      protected Object getValueObject(ResultSet rset) throws SQLException {
        return newVolumeContainer(conn, rset);
      }
    }.select(forUpdate);
  }

  public Collection findByVolumeManagerId(
            Connection conn,
            int volumeManagerId)
            throws SQLException {

    return findByVolumeManagerId(conn, false, volumeManagerId);
  }

  /**
   * Joins four tables. volume_container_access links servers to containers, storage_manager (alias
   * vm) supplies manage_remote for each container's manager, and dcm_object supplies the common
   * columns. A container appears once for each matching access row of the server. Example: server
   * 5 with remoteManager true yields the containers reachable from server 5 whose manager's stored
   * flag equals true.
   */
  private Collection findByVolumeContainerAccessServerAndRemoteManager(
            Connection conn,
            boolean forUpdate,
            final int vcaServer,
            final boolean remoteManager)
            throws SQLException {

    return new SqlStatementTemplate(conn) {
      protected String getSql() {
        return

          " SELECT"
          + FIELDS
          + " FROM    volume_container vc"
          + "    ,storage_manager vm"
          + "    ,volume_container_access vca"
          + "    ,dcm_object DcmObject"
          + " WHERE"
          + "    vca.server_id = ?"
          + "    AND vm.manage_remote = ?"
          + "    AND vc.volume_manager_id = vm.id"
          + "    AND vc.id = vca.volume_container_id"
          + "    AND vc.id = DcmObject.id";
      }

      protected void bindParams(PreparedStatement stmt) throws SQLException {
        stmt.setInt(1, vcaServer);
        // The flag goes through SqlStatementTemplate.setBoolean rather than stmt.setBoolean, so
        // that helper decides how it is compared with manage_remote.
        SqlStatementTemplate.setBoolean(stmt, 2, remoteManager);
      }

      protected Object getValueObject(ResultSet rset) throws SQLException {
        return newVolumeContainer(conn, rset);
      }
    }.select(forUpdate);
  }

  public Collection findByVolumeContainerAccessServerAndRemoteManager(
            Connection conn,
            int vcaServer,
            boolean remoteManager)
            throws SQLException {

    return findByVolumeContainerAccessServerAndRemoteManager(conn, false, vcaServer, remoteManager);
  }

  /**
   * Returns every container that has a matching dcm_object row, sorted by name.
   */
  private Collection findAll(
            Connection conn,
            boolean forUpdate)
            throws SQLException {

    return new SqlStatementTemplate(conn) {
      protected String getSql() {
        return

          " SELECT"
          + FIELDS
          + " FROM    volume_container vc"
          + "    ,dcm_object DcmObject"
          + " WHERE"
          + "    vc.id = DcmObject.id"
          + " ORDER BY DcmObject.name";
      }

      // Empty because the query has no placeholders.
      protected void bindParams(PreparedStatement stmt) throws SQLException {
      }

      protected Object getValueObject(ResultSet rset) throws SQLException {
        return newVolumeContainer(conn, rset);
      }
    }.select(forUpdate);
  }

  public Collection findAll(
            Connection conn)
            throws SQLException {

    return findAll(conn, false);
  }
}
