/*
 * Maps rows of the volume_container_acc_settings table to VolumeContainerAccessSettings objects
 * and back. Anonymous SqlStatementTemplate subclasses each supply the SQL text, the parameter
 * binding and, for queries, the row conversion. Both writes share bindVcas and every query selects
 * FIELDS, so the SQL column lists and the positional indexes in the binder and the reader must
 * stay in step. Each public finder delegates to a private overload with forUpdate fixed to false.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.VolumeContainerAccessSettings;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class VolumeContainerAccessSettingsDAO implements
        com.quasavio.kanaha.datacentermodel.dao.VolumeContainerAccessSettingsDAO {

  /**
   * Column list used by every SELECT here. newVolumeContainerAccessSettings reads it by position
   * (id 1, server_id 2, volume_container_settings_id 3), so reordering it means changing those
   * reads. Each query's FROM clause must declare the vcas alias.
   */
  protected static final String FIELDS =

    " vcas.id "
    + ",vcas.server_id "
    + ",vcas.volume_container_settings_id";

  /**
   * Builds one object from the current row of a FIELDS query; it only reads the row and never
   * calls next, so the template drives the cursor.
   */
  protected VolumeContainerAccessSettings newVolumeContainerAccessSettings(
            Connection conn,
            ResultSet rset)
          throws SQLException {

    VolumeContainerAccessSettings newObject = new VolumeContainerAccessSettings();

        newObject.setId(
        rset.getInt(1));
        newObject.setServerId(
        rset.getInt(2));
        newObject.setVolumeContainerSettingsId(
        rset.getInt(3));

    return newObject;
  }

  /**
   * Binds server_id, volume_container_settings_id and then id. The INSERT lists id as its last
   * column and the UPDATE uses it as the last placeholder in WHERE, so one binder serves both. The
   * id is passed separately so insert can bind a newly drawn key instead of value.getId().
   */
  protected void bindVcas(
            PreparedStatement stmt,
            final int id,
            final VolumeContainerAccessSettings value)
            throws SQLException {

    stmt.setInt(1, value.getServerId());
    stmt.setInt(2, value.getVolumeContainerSettingsId());
    stmt.setInt(3, id);
  }

  /**
   * Writes one row and returns its key. An id of zero or more is kept, so an id of 0 is inserted
   * as key 0. Any negative id, such as -1, draws the next number from the sq_storage_settings
   * sequence. The value's own id is not set, so callers must take the key from the return value.
   */
  public int insert(
            Connection conn,
            final VolumeContainerAccessSettings value)
            throws SQLException {

    // determine primary key for this object

    int id = (value.getId() >= 0)
          ? value.getId()
          : DatabaseHelper.getNextId(conn, "sq_storage_settings");

    // insert into the base table

    new SqlStatementTemplate(conn) {
      protected String getSql() {
        return

          " INSERT INTO volume_container_acc_settings ("
          + "    server_id"
          + ",    volume_container_settings_id"
          + ",    id"
          + " ) VALUES ("
          + " ?, ?, ?"
          + " )";
      }

      protected void bindParams(PreparedStatement stmt) throws SQLException {
        bindVcas(stmt, id, value);
      }
    }.update();

    // return primary key to caller

    return id;
  }

  /**
   * Rewrites both non-key columns of the row whose id equals value.getId(); the id itself cannot
   * change through this method.
   */
  public void update(
            Connection conn,
            final VolumeContainerAccessSettings value)
            throws SQLException {

    new SqlStatementTemplate(conn) {
      protected String getSql() {
        return

          " UPDATE volume_container_acc_settings SET"
          + "    server_id = ?"
          + ",    volume_container_settings_id = ?"
          + " WHERE "
          + "    id = ?";
      }

      protected void bindParams(PreparedStatement stmt) throws SQLException {
        bindVcas(stmt, value.getId(), value);
      }
    }.update();
  }

  public void delete(
            Connection conn,
            final int id)
            throws SQLException {

    new SqlStatementTemplate(conn) {
      protected String getSql() {
        return

          " DELETE FROM volume_container_acc_settings WHERE"
          + "    id = ?";
      }

      protected void bindParams(PreparedStatement stmt) throws SQLException {
        stmt.setInt(1, id);
      }
    }.update();
  }

  /**
   * Looks up by id, passes forUpdate straight to the template, and casts the Object that selectOne
   * returns.
   */
  private VolumeContainerAccessSettings findByPrimaryKey(
            Connection conn,
            boolean forUpdate,
            final int id)
            throws SQLException {

    return (VolumeContainerAccessSettings)
        new SqlStatementTemplate(conn) {
      protected String getSql() {
        return

          " SELECT"
          + FIELDS
          + " FROM    volume_container_acc_settings vcas"
          + " WHERE"
          + "    vcas.id = ?";
      }

      protected void bindParams(PreparedStatement stmt) throws SQLException {
        stmt.setInt(1, id);
      }

      protected Object getValueObject(ResultSet rset) throws SQLException {
        return newVolumeContainerAccessSettings(conn, rset);
      }
    }.selectOne(forUpdate);
  }

  public VolumeContainerAccessSettings findByPrimaryKey(
            Connection conn,
            int id)
            throws SQLException {

    return findByPrimaryKey(conn, false, id);
  }

  /**
   * Uses select rather than selectOne and returns a Collection, since several rows may share a
   * server_id.
   */
  private Collection findByServerId(
            Connection conn,
            boolean forUpdate,
            final int serverId)
            throws SQLException {

    return new SqlStatementTemplate(conn) {
      protected String getSql() {
        return

          " SELECT"
          + FIELDS
          + " FROM    volume_container_acc_settings vcas"
          + " WHERE"
          + "    vcas.server_id = ?";
      }

      protected void bindParams(PreparedStatement stmt) throws SQLException {
        stmt.setInt(1, serverId);
      }

      protected Object getValueObject(ResultSet rset) throws SQLException {
        return newVolumeContainerAccessSettings(conn, rset);
      }
    }.select(forUpdate);
  }

  public Collection findByServerId(
            Connection conn,
            int serverId)
            throws SQLException {

    return findByServerId(conn, false, serverId);
  }

  /**
   * Same shape as findByServerId, filtered on the settings id, which several rows may share.
   */
  private Collection findByVolumeContainerSettingsId(
            Connection conn,
            boolean forUpdate,
            final int volumeContainerSettingsId)
            throws SQLException {

    return new SqlStatementTemplate(conn) {
      protected String getSql() {
        return

          " SELECT"
          + FIELDS
          + " FROM    volume_container_acc_settings vcas"
          + " WHERE"
          + "    vcas.volume_container_settings_id = ?";
      }

      protected void bindParams(PreparedStatement stmt) throws SQLException {
        stmt.setInt(1, volumeContainerSettingsId);
      }

      protected Object getValueObject(ResultSet rset) throws SQLException {
        return newVolumeContainerAccessSettings(conn, rset);
      }
    }.select(forUpdate);
  }

  public Collection findByVolumeContainerSettingsId(
            Connection conn,
            int volumeContainerSettingsId)
            throws SQLException {

    return findByVolumeContainerSettingsId(conn, false, volumeContainerSettingsId);
  }

  /**
   * The query has no WHERE and no ORDER BY, so every row comes back in whatever order the database
   * yields.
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
          + " FROM    volume_container_acc_settings vcas";
      }

      // Left empty because the statement has no placeholders.
      protected void bindParams(PreparedStatement stmt) throws SQLException {
      }

      protected Object getValueObject(ResultSet rset) throws SQLException {
        return newVolumeContainerAccessSettings(conn, rset);
      }
    }.select(forUpdate);
  }

  public Collection findAll(
            Connection conn)
            throws SQLException {

    return findAll(conn, false);
  }
}
