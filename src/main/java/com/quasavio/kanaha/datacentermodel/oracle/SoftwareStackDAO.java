/*
 * Maps software stacks between Java objects and two joined tables: each stack is one dcm_object
 * row and one software_stack row that share the same id (dcm_object.id = software_stack.stack_id).
 * Writes go through CMDBHelper first and then through anonymous SqlStatementTemplate subclasses,
 * each supplying SQL, parameter binding and, for reads, row mapping. The bindSs and bindDcmObject
 * helpers feed both the INSERT and UPDATE statements, so their parameter order must match both.
 * Every finder selects the same thirteen columns in the same order, and newSoftwareStack reads
 * them by position. Public finders delegate to private overloads with forUpdate set to false.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.CMDBHelper;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.SoftwareStack;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class SoftwareStackDAO implements com.quasavio.kanaha.datacentermodel.dao.SoftwareStackDAO {
   /**
    * Column list in the exact order newSoftwareStack reads by index; each finder repeats this list
    * inline in its own SQL, so a change to the columns has to be made in every query and in
    * newSoftwareStack together.
    */
   protected static final String FIELDS = " DcmObject.name ,DcmObject.device_model_id ,DcmObject.physical_container_id ,DcmObject.locale ,DcmObject.cmdb_me_guid ,DcmObject.cmdb_cls_guid ,ss.stack_id ,ss.description ,DcmObject.type_id ,ss.stack_type_id ,ss.boot_server_id ,ss.imageStack ,DcmObject.locked_until";

   /**
    * Builds a stack from the current row purely by column position, so index 7 must be ss.stack_id
    * and index 9 the numeric type id that DcmObjectType resolves. Nullable numeric, boolean and
    * GUID columns go through SqlStatementTemplate helpers, while stack_id, type_id and
    * stack_type_id use getInt, which yields 0 for a SQL NULL.
    */
   protected SoftwareStack newSoftwareStack(Connection conn, ResultSet rset) throws SQLException {
      SoftwareStack newObject = new SoftwareStack();
      newObject.setName(rset.getString(1));
      newObject.setDeviceModelId(SqlStatementTemplate.getInteger(rset, 2));
      newObject.setPhysicalContainerId(SqlStatementTemplate.getInteger(rset, 3));
      newObject.setLocale(rset.getString(4));
      newObject.setGuid(SqlStatementTemplate.getGuid(rset, 5));
      newObject.setCmdbObjectType(SqlStatementTemplate.getClassType(rset, 6));
      newObject.setStackId(rset.getInt(7));
      newObject.setDescription(rset.getString(8));
      newObject.setObjectType(DcmObjectType.getDcmObjectType(rset.getInt(9)));
      newObject.setStackType(rset.getInt(10));
      newObject.setBootServerId(SqlStatementTemplate.getInteger(rset, 11));
      newObject.setImageStack(SqlStatementTemplate.getBoolean(rset, 12));
      newObject.setLockedUntil(SqlStatementTemplate.getLong(rset, 13));
      return newObject;
   }

   /**
    * Binds positions 1-4 to description, stack type, boot server and image flag, and position 5 to
    * the id. This order fits both the software_stack INSERT, where stack_id is the last column,
    * and the UPDATE, where stack_id is the WHERE parameter after four SET values.
    */
   protected void bindSs(PreparedStatement stmt, int stackId, SoftwareStack value) throws SQLException {
      stmt.setString(1, value.getDescription());
      stmt.setInt(2, value.getStackType());
      SqlStatementTemplate.setInteger(stmt, 3, value.getBootServerId());
      SqlStatementTemplate.setBoolean(stmt, 4, value.isImageStack());
      stmt.setInt(5, stackId);
   }

   /**
    * Binds eight dcm_object columns and the id as parameter 9. The order matches the INSERT column
    * list and the UPDATE SET list followed by its WHERE id, so both statements can share this
    * method. value.getObjectType() must be non-null or getId() throws.
    */
   protected void bindDcmObject(PreparedStatement stmt, int stackId, SoftwareStack value) throws SQLException {
      stmt.setString(1, value.getName());
      SqlStatementTemplate.setLong(stmt, 2, value.getLockedUntil());
      SqlStatementTemplate.setInteger(stmt, 3, value.getDeviceModelId());
      SqlStatementTemplate.setInteger(stmt, 4, value.getPhysicalContainerId());
      stmt.setString(5, value.getLocale());
      SqlStatementTemplate.setGuid(stmt, 6, value.getGuid());
      SqlStatementTemplate.setClassType(stmt, 7, value.getCmdbObjectType());
      stmt.setInt(8, value.getObjectType().getId());
      stmt.setInt(9, stackId);
   }

   public int insert(final Connection conn, final SoftwareStack value) throws SQLException {
      // A non-negative id on the value is used as given; a negative one takes the next value of
      // sq_object_id. For example, getStackId() of 42 inserts rows with id 42, while -1 draws a
      // fresh sequence number.
      final int stackId = value.getStackId() >= 0 ? value.getStackId() : DatabaseHelper.getNextId(conn, "sq_object_id");
      // The CMDB step runs with the chosen id before either table row is written, so all three
      // writes use the same id.
      CMDBHelper.insert(conn, value, stackId);

      (new SqlStatementTemplate(conn) {
         protected String getSql() {
            // The dcm_object row is written first and the software_stack row second, both keyed by
            // stackId, so the join used by every finder matches them.
            return " INSERT INTO dcm_object (    name,    locked_until,    device_model_id,    physical_container_id,    locale,    cmdb_me_guid,    cmdb_cls_guid,    type_id,    id ) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ? )";
         }

         protected void bindParams(PreparedStatement stmt) throws SQLException {
            SoftwareStackDAO.this.bindDcmObject(stmt, stackId, value);
         }
      }).update();

      (new SqlStatementTemplate(conn) {
         protected String getSql() {
            return " INSERT INTO software_stack (    description,    stack_type_id,    boot_server_id,    imageStack,    stack_id ) VALUES ( ?, ?, ?, ?, ? )";
         }

         protected void bindParams(PreparedStatement stmt) throws SQLException {
            SoftwareStackDAO.this.bindSs(stmt, stackId, value);
         }
      }).update();
      // The id actually used is returned because it may have come from the sequence; callers
      // should take it from here rather than from the value.
      return stackId;
   }

   public void update(final Connection conn, final SoftwareStack value) throws SQLException {
      // Both UPDATE statements are keyed by value.getStackId(), so the value must carry the id of
      // an existing stack; only the CMDB step and two row updates run, and no new id is drawn.
      CMDBHelper.update(conn, value);
      (new SqlStatementTemplate(conn) {
         protected String getSql() {
            return " UPDATE software_stack SET    description = ?,    stack_type_id = ?,    boot_server_id = ?,    imageStack = ? WHERE     stack_id = ?";
         }

         protected void bindParams(PreparedStatement stmt) throws SQLException {
            SoftwareStackDAO.this.bindSs(stmt, value.getStackId(), value);
         }
      }).update();
      (new SqlStatementTemplate(conn) {
         protected String getSql() {
            return " UPDATE dcm_object SET    name = ?,    locked_until = ?,    device_model_id = ?,    physical_container_id = ?,    locale = ?,    cmdb_me_guid = ?,    cmdb_cls_guid = ?,    type_id = ? WHERE     id = ?";
         }

         protected void bindParams(PreparedStatement stmt) throws SQLException {
            SoftwareStackDAO.this.bindDcmObject(stmt, value.getStackId(), value);
         }
      }).update();
   }

   public void delete(final Connection conn, final int stackId) throws SQLException {
      // Rows are removed in reverse of insert order: software_stack first, then the shared
      // dcm_object row, both matched by the same id.
      CMDBHelper.delete(conn, stackId);
      (new SqlStatementTemplate(conn) {
         protected String getSql() {
            return " DELETE FROM software_stack WHERE    stack_id = ?";
         }

         protected void bindParams(PreparedStatement stmt) throws SQLException {
            stmt.setInt(1, stackId);
         }
      }).update();
      (new SqlStatementTemplate(conn) {
         protected String getSql() {
            return " DELETE FROM dcm_object WHERE    id = ?";
         }

         protected void bindParams(PreparedStatement stmt) throws SQLException {
            stmt.setInt(1, stackId);
         }
      }).update();
   }

   /**
    * Looks a stack up by its dcm_object name; the join with software_stack limits matches to
    * objects that have a stack row. forUpdate is handed straight to selectOne.
    */
   private SoftwareStack findByName(final Connection conn, boolean forUpdate, final String name) throws SQLException {
      return (SoftwareStack)(new SqlStatementTemplate(conn) {
         protected String getSql() {
            return " SELECT DcmObject.name ,DcmObject.device_model_id ,DcmObject.physical_container_id ,DcmObject.locale ,DcmObject.cmdb_me_guid ,DcmObject.cmdb_cls_guid ,ss.stack_id ,ss.description ,DcmObject.type_id ,ss.stack_type_id ,ss.boot_server_id ,ss.imageStack ,DcmObject.locked_until FROM    software_stack ss    ,dcm_object DcmObject WHERE    DcmObject.name = ?    AND ss.stack_id = DcmObject.id";
         }

         protected void bindParams(PreparedStatement stmt) throws SQLException {
            stmt.setString(1, name);
         }

         protected Object getValueObject(ResultSet rset) throws SQLException {
            return newSoftwareStack(conn, rset);
         }
      }).selectOne(forUpdate);
   }

   /**
    * Public read-only lookup by name; passes forUpdate as false.
    */
   public SoftwareStack findByName(Connection conn, String name) throws SQLException {
      return this.findByName(conn, false, name);
   }

   public SoftwareStack findByStackId(final Connection conn, boolean forUpdate, final int stackId) throws SQLException {
      // With forUpdate set, the shared id row is first read through DcmObjectIdDAO with forUpdate
      // true; the join query below then always runs with false.
      if (forUpdate) {
         (new DcmObjectIdDAO()).findByPrimaryKey(conn, true, stackId);
      }

      return (SoftwareStack)(new SqlStatementTemplate(conn) {
         protected String getSql() {
            return " SELECT DcmObject.name ,DcmObject.device_model_id ,DcmObject.physical_container_id ,DcmObject.locale ,DcmObject.cmdb_me_guid ,DcmObject.cmdb_cls_guid ,ss.stack_id ,ss.description ,DcmObject.type_id ,ss.stack_type_id ,ss.boot_server_id ,ss.imageStack ,DcmObject.locked_until FROM    software_stack ss    ,dcm_object DcmObject WHERE    ss.stack_id = ?    AND ss.stack_id = DcmObject.id";
         }

         protected void bindParams(PreparedStatement stmt) throws SQLException {
            stmt.setInt(1, stackId);
         }

         protected Object getValueObject(ResultSet rset) throws SQLException {
            return newSoftwareStack(conn, rset);
         }
      }).selectOne(false);
   }

   /**
    * Read-only lookup by id, without the DcmObjectIdDAO step.
    */
   public SoftwareStack findByStackId(Connection conn, int stackId) throws SQLException {
      return this.findByStackId(conn, false, stackId);
   }

   /**
    * Returns every stack whose stack_type_id equals the given value, mapped row by row through
    * newSoftwareStack.
    */
   private Collection findByStackType(final Connection conn, boolean forUpdate, final int stackType) throws SQLException {
      return (new SqlStatementTemplate(conn) {
         protected String getSql() {
            return " SELECT DcmObject.name ,DcmObject.device_model_id ,DcmObject.physical_container_id ,DcmObject.locale ,DcmObject.cmdb_me_guid ,DcmObject.cmdb_cls_guid ,ss.stack_id ,ss.description ,DcmObject.type_id ,ss.stack_type_id ,ss.boot_server_id ,ss.imageStack ,DcmObject.locked_until FROM    software_stack ss    ,dcm_object DcmObject WHERE    ss.stack_type_id = ?    AND ss.stack_id = DcmObject.id";
         }

         protected void bindParams(PreparedStatement stmt) throws SQLException {
            stmt.setInt(1, stackType);
         }

         protected Object getValueObject(ResultSet rset) throws SQLException {
            return newSoftwareStack(conn, rset);
         }
      }).select(forUpdate);
   }

   public Collection findByStackType(Connection conn, int stackType) throws SQLException {
      return this.findByStackType(conn, false, stackType);
   }

   /**
    * The boot server id is an Integer and is bound through the SqlStatementTemplate helper rather
    * than setInt.
    */
   private Collection findByBootServerId(final Connection conn, boolean forUpdate, final Integer bootServerId) throws SQLException {
      return (new SqlStatementTemplate(conn) {
         protected String getSql() {
            // Only this finder orders its result, sorting by object name.
            return " SELECT DcmObject.name ,DcmObject.device_model_id ,DcmObject.physical_container_id ,DcmObject.locale ,DcmObject.cmdb_me_guid ,DcmObject.cmdb_cls_guid ,ss.stack_id ,ss.description ,DcmObject.type_id ,ss.stack_type_id ,ss.boot_server_id ,ss.imageStack ,DcmObject.locked_until FROM    software_stack ss    ,dcm_object DcmObject WHERE    ss.boot_server_id = ?    AND ss.stack_id = DcmObject.id ORDER BY DcmObject.name";
         }

         protected void bindParams(PreparedStatement stmt) throws SQLException {
            SqlStatementTemplate.setInteger(stmt, 1, bootServerId);
         }

         protected Object getValueObject(ResultSet rset) throws SQLException {
            return newSoftwareStack(conn, rset);
         }
      }).select(forUpdate);
   }

   public Collection findByBootServerId(Connection conn, Integer bootServerId) throws SQLException {
      return this.findByBootServerId(conn, false, bootServerId);
   }

   /**
    * Selects stacks by the imageStack column, binding the Java boolean through the same helper
    * that insert and update use for that column.
    */
   private Collection findByImageType(final Connection conn, boolean forUpdate, final boolean imageStack) throws SQLException {
      return (new SqlStatementTemplate(conn) {
         protected String getSql() {
            return " SELECT DcmObject.name ,DcmObject.device_model_id ,DcmObject.physical_container_id ,DcmObject.locale ,DcmObject.cmdb_me_guid ,DcmObject.cmdb_cls_guid ,ss.stack_id ,ss.description ,DcmObject.type_id ,ss.stack_type_id ,ss.boot_server_id ,ss.imageStack ,DcmObject.locked_until FROM    software_stack ss    ,dcm_object DcmObject WHERE    ss.imageStack = ?    AND ss.stack_id = DcmObject.id";
         }

         protected void bindParams(PreparedStatement stmt) throws SQLException {
            SqlStatementTemplate.setBoolean(stmt, 1, imageStack);
         }

         protected Object getValueObject(ResultSet rset) throws SQLException {
            return newSoftwareStack(conn, rset);
         }
      }).select(forUpdate);
   }

   public Collection findByImageType(Connection conn, boolean imageStack) throws SQLException {
      return this.findByImageType(conn, false, imageStack);
   }

   /**
    * Returns every stack that has both rows, because the only condition is the id join.
    */
   private Collection findAll(final Connection conn, boolean forUpdate) throws SQLException {
      return (new SqlStatementTemplate(conn) {
         protected String getSql() {
            return " SELECT DcmObject.name ,DcmObject.device_model_id ,DcmObject.physical_container_id ,DcmObject.locale ,DcmObject.cmdb_me_guid ,DcmObject.cmdb_cls_guid ,ss.stack_id ,ss.description ,DcmObject.type_id ,ss.stack_type_id ,ss.boot_server_id ,ss.imageStack ,DcmObject.locked_until FROM    software_stack ss    ,dcm_object DcmObject WHERE    ss.stack_id = DcmObject.id";
         }

         // Nothing to bind: the query has no placeholders.
         protected void bindParams(PreparedStatement stmt) throws SQLException {
         }

         protected Object getValueObject(ResultSet rset) throws SQLException {
            return newSoftwareStack(conn, rset);
         }
      }).select(forUpdate);
   }

   public Collection findAll(Connection conn) throws SQLException {
      return this.findAll(conn, false);
   }
}
