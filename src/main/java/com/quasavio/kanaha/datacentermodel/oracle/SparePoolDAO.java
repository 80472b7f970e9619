/*
 * Maps spare pools between Java objects and two tables that share one id: a dcm_object row and a
 * spare_pool row whose pool_id equals dcm_object.id. Writes call CMDBHelper first and then run SQL
 * through anonymous SqlStatementTemplate subclasses. Insert writes dcm_object before spare_pool
 * and delete removes them in reverse order. Every finder joins the two tables, selects ten columns
 * in one fixed order and maps each row with newSparePool. Public finders call private overloads
 * with forUpdate false.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.CMDBHelper;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.SparePool;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class SparePoolDAO implements com.quasavio.kanaha.datacentermodel.dao.SparePoolDAO {
   /**
    * Column order here differs from the stack DAO: locked_until is second, and newSparePool's
    * indexes follow this order.
    */
   protected static final String FIELDS = " DcmObject.name ,DcmObject.locked_until ,DcmObject.device_model_id ,DcmObject.physical_container_id ,DcmObject.locale ,DcmObject.cmdb_me_guid ,DcmObject.cmdb_cls_guid ,pool.pool_id ,DcmObject.type_id ,pool.vlan_id";

   /**
    * Reads the ten columns by position; pool_id at index 8 becomes the id and vlan_id at index 10
    * is read with getInt, so a NULL vlan_id comes back as 0.
    */
   protected SparePool newSparePool(Connection conn, ResultSet rset) throws SQLException {
      SparePool newObject = new SparePool();
      newObject.setName(rset.getString(1));
      newObject.setLockedUntil(SqlStatementTemplate.getLong(rset, 2));
      newObject.setDeviceModelId(SqlStatementTemplate.getInteger(rset, 3));
      newObject.setPhysicalContainerId(SqlStatementTemplate.getInteger(rset, 4));
      newObject.setLocale(rset.getString(5));
      newObject.setGuid(SqlStatementTemplate.getGuid(rset, 6));
      newObject.setCmdbObjectType(SqlStatementTemplate.getClassType(rset, 7));
      newObject.setId(rset.getInt(8));
      newObject.setObjectType(DcmObjectType.getDcmObjectType(rset.getInt(9)));
      newObject.setVlanId(rset.getInt(10));
      return newObject;
   }

   /**
    * Parameter 1 is vlan_id and parameter 2 the id, which fits both the INSERT column order
    * (vlan_id, pool_id) and the UPDATE's SET followed by WHERE pool_id.
    */
   protected void bindPool(PreparedStatement stmt, int id, SparePool value) throws SQLException {
      stmt.setInt(1, value.getVlanId());
      stmt.setInt(2, id);
   }

   /**
    * Same nine-parameter layout as the dcm_object INSERT and UPDATE, with the id last;
    * value.getObjectType() must not be null.
    */
   protected void bindDcmObject(PreparedStatement stmt, int id, SparePool value) throws SQLException {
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

   public int insert(final Connection conn, final SparePool value) throws SQLException {
      // A non-negative id on the value is kept; a negative one is replaced by the next
      // sq_object_id value, e.g. -1 becomes a fresh sequence number while 7 stays 7.
      final int id = value.getId() >= 0 ? value.getId() : DatabaseHelper.getNextId(conn, "sq_object_id");
      CMDBHelper.insert(conn, value, id);

      (new SqlStatementTemplate(conn) {
         protected String getSql() {
            // The shared dcm_object row goes in before the spare_pool row that carries the same
            // id.
            return " INSERT INTO dcm_object (    name,    locked_until,    device_model_id,    physical_container_id,    locale,    cmdb_me_guid,    cmdb_cls_guid,    type_id,    id ) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ? )";
         }

         protected void bindParams(PreparedStatement stmt) throws SQLException {
            SparePoolDAO.this.bindDcmObject(stmt, id, value);
         }
      }).update();

      (new SqlStatementTemplate(conn) {
         protected String getSql() {
            return " INSERT INTO spare_pool (    vlan_id,    pool_id ) VALUES ( ?, ? )";
         }

         protected void bindParams(PreparedStatement stmt) throws SQLException {
            SparePoolDAO.this.bindPool(stmt, id, value);
         }
      }).update();
      // Callers should use this returned id, since it may differ from the value's id.
      return id;
   }

   public void update(final Connection conn, final SparePool value) throws SQLException {
      // Both updates use value.getId() as the key, so the pool must already exist under that id.
      CMDBHelper.update(conn, value);
      (new SqlStatementTemplate(conn) {
         protected String getSql() {
            return " UPDATE spare_pool SET    vlan_id = ? WHERE     pool_id = ?";
         }

         protected void bindParams(PreparedStatement stmt) throws SQLException {
            SparePoolDAO.this.bindPool(stmt, value.getId(), value);
         }
      }).update();
      (new SqlStatementTemplate(conn) {
         protected String getSql() {
            return " UPDATE dcm_object SET    name = ?,    locked_until = ?,    device_model_id = ?,    physical_container_id = ?,    locale = ?,    cmdb_me_guid = ?,    cmdb_cls_guid = ?,    type_id = ? WHERE     id = ?";
         }

         protected void bindParams(PreparedStatement stmt) throws SQLException {
            SparePoolDAO.this.bindDcmObject(stmt, value.getId(), value);
         }
      }).update();
   }

   public void delete(final Connection conn, final int id) throws SQLException {
      // spare_pool is deleted before dcm_object, the reverse of insert order.
      CMDBHelper.delete(conn, id);
      (new SqlStatementTemplate(conn) {
         protected String getSql() {
            return " DELETE FROM spare_pool WHERE    pool_id = ?";
         }

         protected void bindParams(PreparedStatement stmt) throws SQLException {
            stmt.setInt(1, id);
         }
      }).update();
      (new SqlStatementTemplate(conn) {
         protected String getSql() {
            return " DELETE FROM dcm_object WHERE    id = ?";
         }

         protected void bindParams(PreparedStatement stmt) throws SQLException {
            stmt.setInt(1, id);
         }
      }).update();
   }

   /**
    * forUpdate goes straight to selectOne, with no separate locking step through DcmObjectIdDAO.
    */
   private SparePool findByPrimaryKey(final Connection conn, boolean forUpdate, final int id) throws SQLException {
      return (SparePool)(new SqlStatementTemplate(conn) {
         protected String getSql() {
            return " SELECT DcmObject.name ,DcmObject.locked_until ,DcmObject.device_model_id ,DcmObject.physical_container_id ,DcmObject.locale ,DcmObject.cmdb_me_guid ,DcmObject.cmdb_cls_guid ,pool.pool_id ,DcmObject.type_id ,pool.vlan_id FROM    spare_pool pool    ,dcm_object DcmObject WHERE    pool.pool_id = ?    AND pool.pool_id = DcmObject.id";
         }

         protected void bindParams(PreparedStatement stmt) throws SQLException {
            stmt.setInt(1, id);
         }

         protected Object getValueObject(ResultSet rset) throws SQLException {
            return newSparePool(conn, rset);
         }
      }).selectOne(forUpdate);
   }

   public SparePool findByPrimaryKey(Connection conn, int id) throws SQLException {
      return this.findByPrimaryKey(conn, false, id);
   }

   /**
    * Matches on the dcm_object name; the join keeps only objects that also have a spare_pool row.
    */
   private SparePool findByName(final Connection conn, boolean forUpdate, final String name) throws SQLException {
      return (SparePool)(new SqlStatementTemplate(conn) {
         protected String getSql() {
            return " SELECT DcmObject.name ,DcmObject.locked_until ,DcmObject.device_model_id ,DcmObject.physical_container_id ,DcmObject.locale ,DcmObject.cmdb_me_guid ,DcmObject.cmdb_cls_guid ,pool.pool_id ,DcmObject.type_id ,pool.vlan_id FROM    spare_pool pool    ,dcm_object DcmObject WHERE    DcmObject.name = ?    AND pool.pool_id = DcmObject.id";
         }

         protected void bindParams(PreparedStatement stmt) throws SQLException {
            stmt.setString(1, name);
         }

         protected Object getValueObject(ResultSet rset) throws SQLException {
            return newSparePool(conn, rset);
         }
      }).selectOne(forUpdate);
   }

   public SparePool findByName(Connection conn, String name) throws SQLException {
      return this.findByName(conn, false, name);
   }

   /**
    * The only condition is the id join, so every pool with both rows is returned, in no stated
    * order.
    */
   private Collection findAll(final Connection conn, boolean forUpdate) throws SQLException {
      return (new SqlStatementTemplate(conn) {
         protected String getSql() {
            return " SELECT DcmObject.name ,DcmObject.locked_until ,DcmObject.device_model_id ,DcmObject.physical_container_id ,DcmObject.locale ,DcmObject.cmdb_me_guid ,DcmObject.cmdb_cls_guid ,pool.pool_id ,DcmObject.type_id ,pool.vlan_id FROM    spare_pool pool    ,dcm_object DcmObject WHERE    pool.pool_id = DcmObject.id";
         }

         protected void bindParams(PreparedStatement stmt) throws SQLException {
         }

         protected Object getValueObject(ResultSet rset) throws SQLException {
            return newSparePool(conn, rset);
         }
      }).select(forUpdate);
   }

   public Collection findAll(Connection conn) throws SQLException {
      return this.findAll(conn, false);
   }
}
