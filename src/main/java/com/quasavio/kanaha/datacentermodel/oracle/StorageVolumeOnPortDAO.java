/*
 * Maps rows of the storage_volume_on_port table to and from StorageVolumeOnPort objects over a
 * Connection the caller supplies. Each row links a storage volume to a port under a LUN number,
 * with a managed flag. Every operation builds an anonymous SqlStatementTemplate that supplies the
 * SQL and binds parameters, then runs update, select or selectOne. Reads share FIELDS and
 * newStorageVolumeOnPort, which decode columns by position. Insert and update share bindSvop, so
 * FIELDS, the reader, the binder and the SQL text must stay in step. Every public finder delegates
 * to a private variant with forUpdate set to false.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.StorageVolumeOnPort;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class StorageVolumeOnPortDAO implements com.quasavio.kanaha.datacentermodel.dao.StorageVolumeOnPortDAO {

  /**
   * Column list shared by every SELECT below; its order fixes positions 1 to 5 read in
   * newStorageVolumeOnPort, so adding or moving a column means changing both.
   */
  protected static final String FIELDS = " svop.id "
    + ",svop.storage_volume_id "
    + ",svop.port_id "
    + ",svop.lun_number "
    + ",svop.managed";

  /**
   * Builds one object from the current row by position in FIELDS order: 1 id, 2 storage_volume_id,
   * 3 port_id, 4 lun_number, 5 managed. Storage volume id and managed go through
   * SqlStatementTemplate helpers, while id, port and LUN are read as primitive ints.
   */
  protected StorageVolumeOnPort newStorageVolumeOnPort(
        final Connection conn,
        final ResultSet rset) throws SQLException {
    final StorageVolumeOnPort newObject = new StorageVolumeOnPort();
    newObject.setId (rset.getInt (1));
    newObject.setStorageVolumeId (SqlStatementTemplate.getInteger (rset, 2));
    newObject.setPortId (rset.getInt (3));
    newObject.setLunNumber (rset.getInt (4));
    newObject.setManaged (SqlStatementTemplate.getBoolean (rset, 5));
    return newObject;
  }

  /**
   * Binds the four data columns to parameters 1 to 4 and the id to parameter 5. That order fits
   * both the INSERT, whose column list puts id last, and the UPDATE, whose WHERE id = ? is the
   * fifth placeholder. The id is passed separately so insert can bind a newly allocated key that
   * is not on the object.
   */
  protected void bindSvop(
        PreparedStatement stmt,
        final int id,
        final StorageVolumeOnPort value) throws SQLException {
    SqlStatementTemplate.setInteger (stmt, 1, value.getStorageVolumeId ());
    stmt.setInt (2, value.getPortId ());
    stmt.setInt (3, value.getLunNumber ());
    SqlStatementTemplate.setBoolean (stmt, 4, value.isManaged ());
    stmt.setInt (5, id);
  }

  public int insert (
        final Connection conn,
        final StorageVolumeOnPort value) throws SQLException {
    // A non-negative id on the object is kept as is, so 0 stays 0. Only a negative id, for example
    // -1, draws a new key from DatabaseHelper.getNextId with the sq_storage_volume sequence name.
    // The chosen key is returned but not set on value.
    final int id = (value.getId () >= 0)
      ? value.getId ()
      : DatabaseHelper.getNextId (conn, "sq_storage_volume");
      
    new SqlStatementTemplate (conn) {
      protected String getSql () {
        return " INSERT INTO storage_volume_on_port ("
          + "    storage_volume_id"
          + ",    port_id"
          + ",    lun_number"
          + ",    managed"
          + ",    id"
          + " ) VALUES ("
          + " ?"
          + ", ?"
          + ", ?"
          + ", ?"
          + ", ?"
          + " )";
      }

      protected void bindParams (PreparedStatement stmt) throws SQLException {
        bindSvop (stmt, id, value);
      }
    }.update ();
    return id;

  }

  /**
   * Rewrites all four data columns of the row keyed by value.getId(), reusing bindSvop so that id
   * lands in the WHERE placeholder.
   */
  public void update (
        final Connection conn,
        final StorageVolumeOnPort value) throws SQLException {

    new SqlStatementTemplate (conn) {
      protected String getSql () {
        return " UPDATE storage_volume_on_port SET"
          + "    storage_volume_id = ?"
          + ",    port_id = ?"
          + ",    lun_number = ?"
          + ",    managed = ?"
          + " WHERE "
          + "    id = ?";
      }
      
      protected void bindParams (PreparedStatement stmt) throws SQLException {
        bindSvop (stmt, value.getId (), value);
      }
    }.update ();

  }

  /**
   * Deletes by primary key only, with the id bound as the single parameter.
   */
  public void delete (
        final Connection conn,
        final int id) throws SQLException {

    new SqlStatementTemplate (conn) {
      protected String getSql () {
        return " DELETE FROM storage_volume_on_port"
          + " WHERE"
          + "    id = ?";
      }

      protected void bindParams (PreparedStatement stmt) throws SQLException {
        stmt.setInt (1, id);
      }
    }.update ();

  }

  /**
   * Passes forUpdate through to selectOne and casts the template's Object result, which
   * newStorageVolumeOnPort builds; the public overload below always passes false.
   */
  private StorageVolumeOnPort findByPrimaryKey (
        final Connection conn,
        final boolean forUpdate,
        final int id) throws SQLException {
    return (StorageVolumeOnPort) new SqlStatementTemplate (conn) {
      protected String getSql () {
        return " SELECT" + FIELDS
          + " FROM"
          + "    storage_volume_on_port svop"
          + " WHERE"
          + "    svop.id = ?";
      }

      protected void bindParams (PreparedStatement stmt) throws SQLException {
        stmt.setInt (1, id);
      }

      protected Object getValueObject (ResultSet rset) throws SQLException {
        return newStorageVolumeOnPort (conn, rset);
      }
    }.selectOne (forUpdate);
  }


  public StorageVolumeOnPort findByPrimaryKey (
        final Connection conn,
        final int id) throws SQLException {
    return findByPrimaryKey (conn, false, id);
  }

  /**
   * Returns every link for one storage volume as a raw Collection; the boxed id is bound with
   * setInteger, matching how insert and update write that column.
   */
  private Collection findByStorageVolumeId (
        final Connection conn,
        final boolean forUpdate,
        final Integer storageVolumeId) throws SQLException {
    return new SqlStatementTemplate (conn) {
      protected String getSql () {
        return " SELECT" + FIELDS
          + " FROM"
          + "    storage_volume_on_port svop"
          + " WHERE"
          + "    svop.storage_volume_id = ?";
      }

      protected void bindParams (PreparedStatement stmt) throws SQLException {
        SqlStatementTemplate.setInteger (stmt, 1, storageVolumeId);
      }

      protected Object getValueObject (ResultSet rset) throws SQLException {
        return newStorageVolumeOnPort (conn, rset);
      }
    }.select (forUpdate);
  }

  public Collection findByStorageVolumeId (
        final Connection conn,
        final Integer storageVolumeId) throws SQLException {
    return findByStorageVolumeId (conn, false, storageVolumeId);
  }

  /**
   * Lists every volume mapping on one port; the SQL has no ORDER BY, so row order is left to the
   * database.
   */
  private Collection findByPortId (
        final Connection conn,
        final boolean forUpdate,
        final int portId) throws SQLException {
    return new SqlStatementTemplate (conn) {
      protected String getSql () {
        return " SELECT" + FIELDS
          + " FROM"
          + "    storage_volume_on_port svop"
          + " WHERE"
          + "    svop.port_id = ?";
      }

      protected void bindParams (PreparedStatement stmt) throws SQLException {
        stmt.setInt (1, portId);
      }

      protected Object getValueObject (ResultSet rset) throws SQLException {
        return newStorageVolumeOnPort (conn, rset);
      }
    }.select (forUpdate);
  }

  public Collection findByPortId (
        final Connection conn,
        final int portId) throws SQLException {
    return findByPortId (conn, false, portId);
  }

  /**
   * Matches on both port and LUN number yet uses select rather than selectOne, so callers get a
   * Collection of all rows sharing that pair.
   */
  private Collection findByPortAndLunNumber (
        final Connection conn,
        final boolean forUpdate,
        final int portId,
        final int lunNumber) throws SQLException {
    return new SqlStatementTemplate (conn) {
      protected String getSql () {
        return " SELECT" + FIELDS
          + " FROM"
          + "    storage_volume_on_port svop"
          + " WHERE"
          + "    svop.port_id = ?"
          + "    AND svop.lun_number = ?";
      }

      protected void bindParams (PreparedStatement stmt) throws SQLException {
        stmt.setInt (1, portId);
        stmt.setInt (2, lunNumber);
      }

      protected Object getValueObject (ResultSet rset) throws SQLException {
        return newStorageVolumeOnPort (conn, rset);
      }
    }.select (forUpdate);
  }

  public Collection findByPortAndLunNumber (
        final Connection conn,
        final int portId,
        final int lunNumber) throws SQLException {
    return findByPortAndLunNumber (conn, false, portId, lunNumber);
  }

  /**
   * Fetches the single link between a volume and a port through selectOne. The volume id is bound
   * with setInteger and the port id with setInt, in WHERE-clause order.
   */
  private StorageVolumeOnPort findByStorageVolumeIdAndPortId (
        final Connection conn,
        final boolean forUpdate,
        final Integer storageVolumeId,
        final int portId) throws SQLException {
    return (StorageVolumeOnPort) new SqlStatementTemplate (conn) {
      protected String getSql () {
        return " SELECT" + FIELDS
          + " FROM"
          + "    storage_volume_on_port svop"
          + " WHERE"
          + "    svop.storage_volume_id = ?"
          + "    AND svop.port_id = ?";
      }

      protected void bindParams (PreparedStatement stmt) throws SQLException {
        SqlStatementTemplate.setInteger (stmt, 1, storageVolumeId);
        stmt.setInt (2, portId);
      }

      protected Object getValueObject (ResultSet rset) throws SQLException {
        return newStorageVolumeOnPort (conn, rset);
      }
    }.selectOne (forUpdate);
  }

  public StorageVolumeOnPort findByStorageVolumeIdAndPortId (
        final Connection conn,
        final Integer storageVolumeId,
        final int portId) throws SQLException {
    return findByStorageVolumeIdAndPortId (conn, false, storageVolumeId, portId);
  }

  /**
   * Reads the whole table without filter or ordering; bindParams is empty because the SQL has no
   * placeholders.
   */
  private Collection findAll (
        final Connection conn,
        final boolean forUpdate) throws SQLException {
    return new SqlStatementTemplate (conn) {
      protected String getSql () {
        return " SELECT" + FIELDS
          + " FROM"
          + "    storage_volume_on_port svop";
      }

      protected void bindParams (PreparedStatement stmt) throws SQLException {
        // does nothing
      }

      protected Object getValueObject (ResultSet rset) throws SQLException {
        return newStorageVolumeOnPort (conn, rset);
      }
    }.select (forUpdate);
  }

  public Collection findAll (final Connection conn) throws SQLException {
    return findAll (conn, false);
  }

}
