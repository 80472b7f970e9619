/*
 * Persists device models across two tables that share one object id: dcm_object holds the generic
 * object columns and device_model holds category and driver. Insert, update and delete each call
 * CMDBHelper first and then run two statements through anonymous SqlStatementTemplate subclasses,
 * which supply the SQL, the parameter binding and the row mapping. The bindDcmObject and bindDm
 * helpers fill positional parameters in the column order of the SQL they serve. newDeviceModel
 * reads the eleven-column join result by position. Every finder joins on dm.device_model_id =
 * DcmObject.id, so a model is returned only when both rows exist.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.CMDBHelper;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.DeviceModel;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class DeviceModelDAO implements
  com.quasavio.kanaha.datacentermodel.dao.DeviceModelDAO {
    /**
     * Base element for selecting fields from Join operations. Defined to allow
     * derived DAOs to insert other data into query
     */
    protected static final java.lang.String FIELDS = " DcmObject.name "
      + ",DcmObject.locked_until " + ",DcmObject.device_model_id "
      + ",DcmObject.physical_container_id " + ",DcmObject.locale "
      + ",DcmObject.cmdb_me_guid " + ",DcmObject.cmdb_cls_guid "
      + ",DcmObject.id " + ",DcmObject.type_id " + ",dm.category_id "
      + ",dm.tcdriver_id";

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
    protected DeviceModel newDeviceModel(Connection conn, ResultSet rset)
      throws SQLException {
        // Columns are read by position, so indexes 1 to 11 must follow the SELECT list used by
        // every finder: name, locked_until, the object's own device_model_id,
        // physical_container_id, locale, the two CMDB GUIDs, id, type_id, then category_id and
        // tcdriver_id from device_model.
        DeviceModel newObject = new DeviceModel();
        newObject.setName(rset.getString(1));
        // locked_until, device_model_id, physical_container_id and tcdriver_id go through
        // SqlStatementTemplate helpers, while id, type_id and category_id use plain getInt, which
        // yields 0 for a SQL NULL.
        newObject.setLockedUntil(SqlStatementTemplate.getLong(rset, 2));
        newObject
          .setDeviceModelId(SqlStatementTemplate.getInteger(rset, 3));
        newObject.setPhysicalContainerId(SqlStatementTemplate.getInteger(
          rset, 4));
        newObject.setLocale(rset.getString(5));
        newObject.setGuid(SqlStatementTemplate.getGuid(rset, 6));
        newObject.setCmdbObjectType(SqlStatementTemplate.getClassType(rset,
          7));
        newObject.setId(rset.getInt(8));
        // The numeric type_id is turned into a DcmObjectType by lookup; bindDcmObject writes it
        // back with getObjectType().getId(), so the two stay symmetric.
        newObject.setObjectType(DcmObjectType.getDcmObjectType(rset
          .getInt(9)));
        newObject.setCategoryId(rset.getInt(10));
        newObject.setTcDriverId(SqlStatementTemplate.getInteger(rset, 11));
        return newObject;
    }

    /**
     * Add the parameters to the prepared statement.
     * 
     * @param stmt
     *            the statement
     * @param id
     *            id value to put in parameter 3
     * @param value
     *            the object with data to put into the statement
     */
    protected void bindDm(PreparedStatement stmt, final int id,
      final DeviceModel value) throws SQLException {
        // The parameter order fits both statements that use it: in the INSERT the third slot is
        // the device_model_id value, and in the UPDATE it is the WHERE key, so both get the object
        // id.
        stmt.setInt(1, value.getCategoryId());
        SqlStatementTemplate.setInteger(stmt, 2, value.getTcDriverId());
        stmt.setInt(3, id);
    }

    protected void bindDcmObject(PreparedStatement stmt, final int id,
      final DeviceModel value) throws SQLException {
        // Binds nine parameters: eight data columns in the order of the dcm_object INSERT column
        // list and UPDATE SET list, then the id as ninth, which is the VALUES slot for id on
        // insert and the WHERE id on update.
        stmt.setString(1, value.getName());
        SqlStatementTemplate.setLong(stmt, 2, value.getLockedUntil());
        SqlStatementTemplate.setInteger(stmt, 3, value.getDeviceModelId());
        SqlStatementTemplate.setInteger(stmt, 4, value
          .getPhysicalContainerId());
        stmt.setString(5, value.getLocale());
        SqlStatementTemplate.setGuid(stmt, 6, value.getGuid());
        SqlStatementTemplate.setClassType(stmt, 7, value.getCmdbObjectType());
        // value.getObjectType() is dereferenced here, so a DeviceModel must have its object type
        // set before insert or update, or a NullPointerException is thrown before the statement
        // runs.
        stmt.setInt(8, value.getObjectType().getId());
        stmt.setInt(9, id);
    }

    public int insert(Connection conn, final DeviceModel value)
      throws SQLException {
        // Chooses the id. A value of zero or more is kept, so a DeviceModel with id 7 is stored
        // under 7. A negative id such as -1 draws the next value from the sq_object_id sequence.
        final int id = (value.getId() >= 0) ? value.getId() : DatabaseHelper
          .getNextId(conn, "sq_object_id");
        // CMDBHelper gets the resolved id before either table row is written, so it works with the
        // same id the two rows will carry.
        CMDBHelper.insert(conn, value, id);
        // dcm_object is written before device_model, and both statements bind the same id, which
        // is what the finders' join links on.
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " INSERT INTO dcm_object (    name,    locked_until,    device_model_id,    physical_container_id,    locale,    cmdb_me_guid,    cmdb_cls_guid,    type_id,    id ) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ? )";
            }

            protected void bindParams(PreparedStatement stmt)
              throws SQLException {
                bindDcmObject(stmt, id, value);
            }
        }.update();
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " INSERT INTO device_model (    category_id,    tcdriver_id,    device_model_id ) VALUES ( ?, ?, ? )";
            }

            protected void bindParams(PreparedStatement stmt)
              throws SQLException {
                bindDm(stmt, id, value);
            }
        }.update();
        // The resolved id is returned but never set on value, so after a sequence draw value still
        // holds its negative id and callers must use this result.
        return id;
    }

    /**
     * No id is generated here: value.getId() is the key for both UPDATE statements, so it must
     * already name a stored object. CMDBHelper.update runs first, then device_model, then
     * dcm_object.
     */
    public void update(Connection conn, final DeviceModel value)
      throws SQLException {
        CMDBHelper.update(conn, value);
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " UPDATE device_model SET    category_id = ?,    tcdriver_id = ? WHERE     device_model_id = ?";
            }

            protected void bindParams(PreparedStatement stmt)
              throws SQLException {
                bindDm(stmt, value.getId(), value);
            }
        }.update();
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " UPDATE dcm_object SET    name = ?,    locked_until = ?,    device_model_id = ?,    physical_container_id = ?,    locale = ?,    cmdb_me_guid = ?,    cmdb_cls_guid = ?,    type_id = ? WHERE     id = ?";
            }

            protected void bindParams(PreparedStatement stmt)
              throws SQLException {
                bindDcmObject(stmt, value.getId(), value);
            }
        }.update();
    }

    /**
     * Runs CMDBHelper.delete first, then deletes the device_model row and finally the dcm_object
     * row, the reverse of the table order used by insert. No row count is checked, so an unknown
     * id passes without error at this level.
     */
    public void delete(Connection conn, final int id) throws SQLException {
        CMDBHelper.delete(conn, id);
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " DELETE FROM device_model WHERE    device_model_id = ?";
            }

            protected void bindParams(PreparedStatement stmt)
              throws SQLException {
                stmt.setInt(1, id);
            }
        }.update();
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " DELETE FROM dcm_object WHERE    id = ?";
            }

            protected void bindParams(PreparedStatement stmt)
              throws SQLException {
                stmt.setInt(1, id);
            }
        }.update();
    }

    /**
     * Shared body of the primary-key lookup. forUpdate is handed to selectOne, and the public
     * overload always passes false. The cast is needed because getValueObject returns Object.
     */
    private DeviceModel findByPrimaryKey(final Connection conn,
      boolean forUpdate, final int id) throws SQLException {
        return (DeviceModel) new SqlStatementTemplate(conn) {
            protected String getSql() {
                // The column list must keep the order newDeviceModel reads. The WHERE matches the
                // object id, and the join requires a device_model row with the same key.
                return " SELECT DcmObject.name "
                  + ",DcmObject.locked_until "
                  + ",DcmObject.device_model_id "
                  + ",DcmObject.physical_container_id "
                  + ",DcmObject.locale "
                  + ",DcmObject.cmdb_me_guid "
                  + ",DcmObject.cmdb_cls_guid "
                  + ",DcmObject.id "
                  + ",DcmObject.type_id "
                  + ",dm.category_id "
                  + ",dm.tcdriver_id FROM    device_model dm    ,dcm_object DcmObject WHERE    DcmObject.id = ?    AND dm.device_model_id = DcmObject.id";
            }

            protected void bindParams(PreparedStatement stmt)
              throws SQLException {
                stmt.setInt(1, id);
            }

            protected Object getValueObject(ResultSet rset)
              throws SQLException {
                return newDeviceModel(conn, rset);
            }
        }.selectOne(forUpdate);
    }

    public DeviceModel findByPrimaryKey(final Connection conn, final int id)
      throws SQLException {
        return findByPrimaryKey(conn, false, id);
    }

    /**
     * Matches on the dcm_object name through the same join and column list, so a name belonging to
     * an object without a device_model row is not found.
     */
    private DeviceModel findByName(final Connection conn,
      boolean forUpdate, final String name) throws SQLException {
        return (DeviceModel) new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT DcmObject.name "
                  + ",DcmObject.locked_until "
                  + ",DcmObject.device_model_id "
                  + ",DcmObject.physical_container_id "
                  + ",DcmObject.locale "
                  + ",DcmObject.cmdb_me_guid "
                  + ",DcmObject.cmdb_cls_guid "
                  + ",DcmObject.id "
                  + ",DcmObject.type_id "
                  + ",dm.category_id "
                  + ",dm.tcdriver_id FROM    device_model dm    ,dcm_object DcmObject WHERE    DcmObject.name = ?    AND dm.device_model_id = DcmObject.id";
            }

            protected void bindParams(PreparedStatement stmt)
              throws SQLException {
                stmt.setString(1, name);
            }

            protected Object getValueObject(ResultSet rset)
              throws SQLException {
                return newDeviceModel(conn, rset);
            }
        }.selectOne(forUpdate);
    }

    public DeviceModel findByName(final Connection conn, final String name)
      throws SQLException {
        return findByName(conn, false, name);
    }

    /**
     * Returns every model in the category as a Collection of DeviceModel objects built by
     * newDeviceModel, sorted by name through the SQL ORDER BY.
     */
    private Collection findByCategoryId(final Connection conn,
      boolean forUpdate, final int categoryId) throws SQLException {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT DcmObject.name "
                  + ",DcmObject.locked_until "
                  + ",DcmObject.device_model_id "
                  + ",DcmObject.physical_container_id "
                  + ",DcmObject.locale "
                  + ",DcmObject.cmdb_me_guid "
                  + ",DcmObject.cmdb_cls_guid "
                  + ",DcmObject.id "
                  + ",DcmObject.type_id "
                  + ",dm.category_id "
                  + ",dm.tcdriver_id FROM    device_model dm    ,dcm_object DcmObject WHERE    dm.category_id = ?    AND dm.device_model_id = DcmObject.id ORDER BY DcmObject.name";
            }

            protected void bindParams(PreparedStatement stmt)
              throws SQLException {
                stmt.setInt(1, categoryId);
            }

            protected Object getValueObject(ResultSet rset)
              throws SQLException {
                return newDeviceModel(conn, rset);
            }
        }.select(forUpdate);
    }

    public Collection findByCategoryId(final Connection conn,
      final int categoryId) throws SQLException {
        return findByCategoryId(conn, false, categoryId);
    }

    /**
     * The driver id is an Integer and is bound with SqlStatementTemplate.setInteger, the same way
     * bindDm writes tcdriver_id. Unlike the category and all-rows queries, this one has no ORDER
     * BY, so the result order is left to the database.
     */
    private Collection findByTCDriverId(final Connection conn,
      boolean forUpdate, final Integer tcDriverId) throws SQLException {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT DcmObject.name "
                  + ",DcmObject.locked_until "
                  + ",DcmObject.device_model_id "
                  + ",DcmObject.physical_container_id "
                  + ",DcmObject.locale "
                  + ",DcmObject.cmdb_me_guid "
                  + ",DcmObject.cmdb_cls_guid "
                  + ",DcmObject.id "
                  + ",DcmObject.type_id "
                  + ",dm.category_id "
                  + ",dm.tcdriver_id FROM    device_model dm    ,dcm_object DcmObject WHERE    dm.tcdriver_id = ?    AND dm.device_model_id = DcmObject.id";
            }

            protected void bindParams(PreparedStatement stmt)
              throws SQLException {
                SqlStatementTemplate.setInteger(stmt, 1, tcDriverId);
            }

            protected Object getValueObject(ResultSet rset)
              throws SQLException {
                return newDeviceModel(conn, rset);
            }
        }.select(forUpdate);
    }

    public Collection findByTCDriverId(final Connection conn,
      final Integer tcDriverId) throws SQLException {
        return findByTCDriverId(conn, false, tcDriverId);
    }

    /**
     * Lists every device model sorted by name. bindParams is empty because this SQL has no
     * placeholders.
     */
    private Collection findAll(final Connection conn, boolean forUpdate)
      throws SQLException {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT DcmObject.name "
                  + ",DcmObject.locked_until "
                  + ",DcmObject.device_model_id "
                  + ",DcmObject.physical_container_id "
                  + ",DcmObject.locale "
                  + ",DcmObject.cmdb_me_guid "
                  + ",DcmObject.cmdb_cls_guid "
                  + ",DcmObject.id "
                  + ",DcmObject.type_id "
                  + ",dm.category_id "
                  + ",dm.tcdriver_id FROM    device_model dm    ,dcm_object DcmObject WHERE    dm.device_model_id = DcmObject.id ORDER BY DcmObject.name";
            }

            protected void bindParams(PreparedStatement stmt)
              throws SQLException {
            }

            protected Object getValueObject(ResultSet rset)
              throws SQLException {
                return newDeviceModel(conn, rset);
            }
        }.select(forUpdate);
    }

    public Collection findAll(final Connection conn) throws SQLException {
        return findAll(conn, false);
    }
}
