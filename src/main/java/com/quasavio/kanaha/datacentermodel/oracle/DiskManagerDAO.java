/*
 * Stores disk managers, whose own table holds only the object id, and reads them back joined with
 * dcm_object for the name, locale, container, model and CMDB columns. Insert resolves an id and
 * writes the disk_manager row, and delete removes it; neither statement touches dcm_object. Every
 * finder uses the eight-column select that newDiskManager maps by position, so a disk manager is
 * found only when a dcm_object row shares its id.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.DiskManager;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class DiskManagerDAO implements
  com.quasavio.kanaha.datacentermodel.dao.DiskManagerDAO {
    /**
     * Base element for selecting fields from Join operations. Defined to allow
     * derived DAOs to insert other data into query
     */
    protected static final java.lang.String FIELDS = " DcmObject.name "
      + ",DcmObject.device_model_id " + ",DcmObject.physical_container_id "
      + ",DcmObject.locale " + ",DcmObject.cmdb_me_guid "
      + ",DcmObject.cmdb_cls_guid " + ",dm.id " + ",DcmObject.type_id";

    /**
     * Utility function that creates a new instance and populates it from the
     * current row of the ResultSet.
     * 
     * @param conn
     *            the connection.
     * @param rset
     *            the result set. Must have a row.
     * @return the created object
     * @throws SQLException
     *             if the jdbc call fails.
     */
    protected DiskManager newDiskManager(Connection conn, ResultSet rset)
      throws SQLException {
        // Positions 1 to 8 follow the select list: name, device_model_id, physical_container_id,
        // locale, the two CMDB GUIDs, the id from disk_manager, then type_id. locked_until is not
        // selected, so it is never set on the result here.
        DiskManager newObject = new DiskManager();
        newObject.setName(rset.getString(1));
        newObject
          .setDeviceModelId(SqlStatementTemplate.getInteger(rset, 2));
        newObject.setPhysicalContainerId(SqlStatementTemplate.getInteger(
          rset, 3));
        newObject.setLocale(rset.getString(4));
        newObject.setGuid(SqlStatementTemplate.getGuid(rset, 5));
        newObject.setCmdbObjectType(SqlStatementTemplate.getClassType(rset,
          6));
        newObject.setId(rset.getInt(7));
        // type_id becomes a DcmObjectType by lookup; getInt gives 0 if the column were NULL, and
        // that 0 is what gets looked up.
        newObject.setObjectType(DcmObjectType.getDcmObjectType(rset
          .getInt(8)));
        return newObject;
    }

    /**
     * Add the parameters to the prepared statement.
     * 
     * @param stmt
     *            the statement
     * @param id
     *            id value to put in parameter 1
     * @param value
     *            the object with data to put into the statement
     */
    protected void bindDm(PreparedStatement stmt, final int id,
      final DiskManager value) throws SQLException {
        // disk_manager has id as its only written column, so the value object adds nothing else to
        // the INSERT.
        stmt.setInt(1, id);
    }

    public int insert(Connection conn, final DiskManager value)
      throws SQLException {
        // Uses the same id rule as the other object DAOs. An id of 0 or more is kept, so 12 stays
        // 12, while a negative id such as -1 takes the next sq_object_id value. The chosen id is
        // returned and not set on value.
        final int id = (value.getId() >= 0) ? value.getId() : DatabaseHelper
          .getNextId(conn, "sq_object_id");
        // Writes only disk_manager. A dcm_object row with the same id has to exist for the
        // finders' join to return this object.
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " INSERT INTO disk_manager (    id ) VALUES ( ? )";
            }

            protected void bindParams(PreparedStatement stmt)
              throws SQLException {
                bindDm(stmt, id, value);
            }
        }.update();
        return id;
    }

    /**
     * Deletes only the disk_manager row by id; the dcm_object row is left in place.
     */
    public void delete(Connection conn, final int id) throws SQLException {
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " DELETE FROM disk_manager WHERE    id = ?";
            }

            protected void bindParams(PreparedStatement stmt)
              throws SQLException {
                stmt.setInt(1, id);
            }
        }.update();
    }

    /**
     * Primary-key lookup on dm.id; forUpdate goes to selectOne, and the public overload passes
     * false.
     */
    private DiskManager findByPrimaryKey(final Connection conn,
      boolean forUpdate, final int id) throws SQLException {
        return (DiskManager) new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT DcmObject.name "
                  + ",DcmObject.device_model_id "
                  + ",DcmObject.physical_container_id "
                  + ",DcmObject.locale "
                  + ",DcmObject.cmdb_me_guid "
                  + ",DcmObject.cmdb_cls_guid "
                  + ",dm.id "
                  + ",DcmObject.type_id FROM    disk_manager dm    ,dcm_object DcmObject WHERE    dm.id = ?    AND dm.id = DcmObject.id";
            }

            protected void bindParams(PreparedStatement stmt)
              throws SQLException {
                stmt.setInt(1, id);
            }

            protected Object getValueObject(ResultSet rset)
              throws SQLException {
                return newDiskManager(conn, rset);
            }
        }.selectOne(forUpdate);
    }

    public DiskManager findByPrimaryKey(final Connection conn, final int id)
      throws SQLException {
        return findByPrimaryKey(conn, false, id);
    }

    /**
     * Matches on the dcm_object name while still requiring a disk_manager row with the same id, so
     * other object kinds with that name are not returned.
     */
    private DiskManager findByName(final Connection conn, boolean forUpdate,
      final String name) throws SQLException {
        return (DiskManager) new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT DcmObject.name "
                  + ",DcmObject.device_model_id "
                  + ",DcmObject.physical_container_id "
                  + ",DcmObject.locale "
                  + ",DcmObject.cmdb_me_guid "
                  + ",DcmObject.cmdb_cls_guid "
                  + ",dm.id "
                  + ",DcmObject.type_id FROM    disk_manager dm    ,dcm_object DcmObject WHERE    DcmObject.name = ?    AND dm.id = DcmObject.id";
            }

            protected void bindParams(PreparedStatement stmt)
              throws SQLException {
                stmt.setString(1, name);
            }

            protected Object getValueObject(ResultSet rset)
              throws SQLException {
                return newDiskManager(conn, rset);
            }
        }.selectOne(forUpdate);
    }

    public DiskManager findByName(final Connection conn, final String name)
      throws SQLException {
        return findByName(conn, false, name);
    }

    /**
     * Lists all disk managers sorted by name. There are no placeholders, so bindParams is empty.
     */
    private Collection findAll(final Connection conn, boolean forUpdate)
      throws SQLException {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT DcmObject.name "
                  + ",DcmObject.device_model_id "
                  + ",DcmObject.physical_container_id "
                  + ",DcmObject.locale "
                  + ",DcmObject.cmdb_me_guid "
                  + ",DcmObject.cmdb_cls_guid "
                  + ",dm.id "
                  + ",DcmObject.type_id FROM    disk_manager dm    ,dcm_object DcmObject WHERE    dm.id = DcmObject.id ORDER BY DcmObject.name";
            }

            protected void bindParams(PreparedStatement stmt)
              throws SQLException {
            }

            protected Object getValueObject(ResultSet rset)
              throws SQLException {
                return newDiskManager(conn, rset);
            }
        }.select(forUpdate);
    }

    public Collection findAll(final Connection conn) throws SQLException {
        return findAll(conn, false);
    }
}
