/*
 * Persists software associations, each stored as a dcm_object row and a software_association row
 * that share one id, with every write also going through CMDBHelper. insert picks the id, calls
 * CMDBHelper.insert, then writes dcm_object before software_association. update and delete call
 * CMDBHelper first and then touch software_association before dcm_object. Every finder selects the
 * FIELDS list over the join sa.id = DcmObject.id and maps each row through newSoftwareAssociation.
 * SqlStatementTemplate runs each statement through the anonymous subclass's getSql, bindParams and
 * getValueObject overrides.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.CMDBHelper;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.SoftwareAssociation;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class SoftwareAssociationDAO
    implements com.quasavio.kanaha.datacentermodel.dao.SoftwareAssociationDAO {
  /**
   * The column order here is what newSoftwareAssociation reads by position: name is column 1,
   * sa.id is 8, DcmObject.type_id is 9 and sa.state is 12. Adding, removing or reordering a column
   * means shifting every index in that method to match.
   */
  protected static final String FIELDS = 
           " DcmObject.name "
        + ",DcmObject.locked_until "
        + ",DcmObject.device_model_id "
        + ",DcmObject.physical_container_id "
        + ",DcmObject.locale "
        + ",DcmObject.cmdb_me_guid "
        + ",DcmObject.cmdb_cls_guid "
        + ",sa.id "
        + ",DcmObject.type_id "
        + ",sa.product_id "
        + ",sa.managed_system_id "
        + ",sa.state"
          ;
  /**
   * Builds one value from the current row by reading columns in FIELDS order. locked_until,
   * device_model_id and physical_container_id go through SqlStatementTemplate helpers rather than
   * plain getInt, while id, product, managed system and state use rset.getInt. The numeric type_id
   * is turned into a DcmObjectType through DcmObjectType.getDcmObjectType.
   */
  protected SoftwareAssociation newSoftwareAssociation(Connection conn, ResultSet rset) throws SQLException {
    SoftwareAssociation newSoftwareAssociation = new SoftwareAssociation();
    newSoftwareAssociation.setName(rset.getString(1));
    newSoftwareAssociation.setLockedUntil(SqlStatementTemplate.getLong(rset, 2));
    newSoftwareAssociation.setDeviceModelId(SqlStatementTemplate.getInteger(rset, 3));
    newSoftwareAssociation.setPhysicalContainerId(SqlStatementTemplate.getInteger(rset, 4));
    newSoftwareAssociation.setLocale(rset.getString(5));
    newSoftwareAssociation.setGuid(SqlStatementTemplate.getGuid(rset, 6));
    newSoftwareAssociation.setCmdbObjectType(SqlStatementTemplate.getClassType(rset, 7));
    newSoftwareAssociation.setId(rset.getInt(8));
    newSoftwareAssociation.setObjectType(DcmObjectType.getDcmObjectType(rset.getInt(9)));
    newSoftwareAssociation.setProductId(rset.getInt(10));
    newSoftwareAssociation.setManagedSystemId(rset.getInt(11));
    newSoftwareAssociation.setSoftwareState(rset.getInt(12));
    return newSoftwareAssociation;
  }
  /**
   * One binder serves both the software_association INSERT and UPDATE because both put product_id,
   * managed_system_id and state at placeholders 1 to 3 and the id at 4. The INSERT lists id last,
   * and the UPDATE has it in WHERE id = ?. If either statement's placeholder order changes, this
   * binder no longer fits it.
   */
  protected void bindSa(PreparedStatement stmt, final int id, SoftwareAssociation value) throws SQLException {
            stmt.setInt( 1, value.getProductId() );
          stmt.setInt( 2, value.getManagedSystemId() );
          stmt.setInt( 3, value.getSoftwareState() );
          stmt.setInt( 4, id );
  }
  /**
   * Binds the eight dcm_object columns at positions 1 to 8 and the id at 9, matching both the
   * INSERT column list and the UPDATE SET list followed by WHERE id = ?. value.getObjectType() is
   * dereferenced for its id, so it must not be null.
   */
  protected void bindDcmObject(PreparedStatement stmt, final int id, SoftwareAssociation value) throws SQLException {
            stmt.setString( 1, value.getName() );
          SqlStatementTemplate.setLong( stmt, 2, value.getLockedUntil() );
          SqlStatementTemplate.setInteger( stmt, 3, value.getDeviceModelId() );
          SqlStatementTemplate.setInteger( stmt, 4, value.getPhysicalContainerId() );
          stmt.setString( 5, value.getLocale() );
          SqlStatementTemplate.setGuid( stmt, 6, value.getGuid() );
          SqlStatementTemplate.setClassType( stmt, 7, value.getCmdbObjectType() );
          stmt.setInt( 8, value.getObjectType().getId() );
          stmt.setInt( 9, id );
  }
  public int insert(final Connection conn, final SoftwareAssociation value) throws SQLException {
	  // A non-negative id on the value is kept, so an id of 42 is inserted as 42. Any negative id,
	  // for example -1, draws the next number from the sq_object_id sequence instead. The chosen
	  // id is what the method returns.
	  final int id = value.getId() >= 0 ? value.getId() : DatabaseHelper.getNextId(conn, "sq_object_id");   
      // The CMDB call comes first, with the same id used for both table rows.
      CMDBHelper.insert(conn, value, id);
      (new SqlStatementTemplate(conn) {
        protected String getSql() {
          return " INSERT INTO   dcm_object ( "
                  + "   name"
                  + ",   locked_until"
                  + ",   device_model_id"
                  + ",   physical_container_id"
                  + ",   locale"
                  + ",   cmdb_me_guid"
                  + ",   cmdb_cls_guid"
                  + ",   type_id"
                  + ",   id"
                  + ") VALUES ( "
                  + " ?"
                  + ", ?"
                  + ", ?"
                  + ", ?"
                  + ", ?"
                  + ", ?"
                  + ", ?"
                  + ", ?"
                  + ", ?"
                  + ")";
        }
        protected void bindParams(PreparedStatement stmt) throws SQLException {
          bindDcmObject(stmt, id, value);
        }
      }).update();
      (new SqlStatementTemplate(conn) {
        // Written second, after the dcm_object row with the same id, so both halves of the join
        // exist once insert returns.
        protected String getSql() {
          return " INSERT INTO   software_association ( "
                  + "   product_id"
                  + ",   managed_system_id"
                  + ",   state"
                  + ",   id"
                  + ") VALUES ( "
                  + " ?"
                  + ", ?"
                  + ", ?"
                  + ", ?"
                  + ")";
        }
        protected void bindParams(PreparedStatement stmt) throws SQLException {
          bindSa(stmt, id, value);
        }
      }).update();
    return id;
  }
  /**
   * Keys every write on value.getId() as it stands, with no sequence fallback. It calls
   * CMDBHelper.update, then updates software_association, then dcm_object, which is the reverse of
   * insert's table order.
   */
  public void update(final Connection conn, final SoftwareAssociation value) throws SQLException {
    CMDBHelper.update(conn, value);
    (new SqlStatementTemplate(conn) {
        protected String getSql() {
          return " UPDATE   software_association "
              + " SET"
          + "   product_id = ?"          + ",   managed_system_id = ?"          + ",   state = ?"              + " WHERE "
          + "    id = ?";
        }
        protected void bindParams(PreparedStatement stmt) throws SQLException {
          bindSa(stmt, value.getId(), value);
        }
      }).update();
    (new SqlStatementTemplate(conn) {
        protected String getSql() {
          return " UPDATE   dcm_object "
              + " SET"
          + "   name = ?"          + ",   locked_until = ?"          + ",   device_model_id = ?"          + ",   physical_container_id = ?"          + ",   locale = ?"          + ",   cmdb_me_guid = ?"          + ",   cmdb_cls_guid = ?"          + ",   type_id = ?"              + " WHERE "
          + "    id = ?";
        }
        protected void bindParams(PreparedStatement stmt) throws SQLException {
          bindDcmObject(stmt, value.getId(), value);
        }
      }).update();
  }
  /**
   * Calls CMDBHelper.delete and then removes the software_association row before the dcm_object
   * row, undoing insert in reverse order.
   */
  public void delete(final Connection conn, final int id) throws SQLException {
    CMDBHelper.delete(conn, id);
    (new SqlStatementTemplate(conn) {
      protected String getSql() {
        return " DELETE FROM   software_association WHERE "
        + "    id = ?";
      }
      protected void bindParams(PreparedStatement stmt) throws SQLException {
          stmt.setInt(1, id);
      }
    }).update();
    (new SqlStatementTemplate(conn) {
      protected String getSql() {
        return " DELETE FROM   dcm_object WHERE "
        + "    id = ?";
      }
      protected void bindParams(PreparedStatement stmt) throws SQLException {
          stmt.setInt(1, id);
      }
    }).update();
  }
  /**
   * Because of the join on sa.id = DcmObject.id, an id that has only one of its two rows is not
   * returned. The forUpdate flag is passed straight to selectOne.
   */
  private SoftwareAssociation findByPrimaryKey(final Connection conn, boolean forUpdate, final int id) throws SQLException {
    return (SoftwareAssociation)(new SqlStatementTemplate(conn) {
      protected String getSql() {
        return " SELECT "
          + FIELDS
          + " FROM   software_association sa"
        + " ,dcm_object DcmObject "
          + " WHERE "
        + "    sa.id = ?"
                 + " AND sa.id = DcmObject.id"
;
      }
      protected void bindParams(PreparedStatement stmt) throws SQLException {
              stmt.setInt( 1, id );
      }
      protected Object getValueObject(ResultSet rset) throws SQLException {
        return newSoftwareAssociation(conn, rset);
      }
    }).selectOne(forUpdate);
  }
  public SoftwareAssociation findByPrimaryKey(final Connection conn, final int id) throws SQLException {
    return findByPrimaryKey(conn, false, id);
  }
  /**
   * When forUpdate is true, it first calls DcmObjectIdDAO.findByPrimaryKey with productId and
   * true, and discards the result. The association query itself always runs with selectOne(false),
   * so the flag affects only that first call.
   */
  public SoftwareAssociation findByProductAndManagedSystemId(final Connection conn, boolean forUpdate, final int productId, final int managedSystemId) throws SQLException {
    if (forUpdate) {
        DcmObjectIdDAO dcmObjectIdDAO = new DcmObjectIdDAO();
        dcmObjectIdDAO.findByPrimaryKey(conn, true, productId);
    }
    return (SoftwareAssociation)(new SqlStatementTemplate(conn) {
      protected String getSql() {
        return " SELECT "
          + FIELDS
          + " FROM   software_association sa"
        + " ,dcm_object DcmObject "
          + " WHERE "
        + "    sa.product_id = ?"
                 + " AND sa.managed_system_id = ?"
                 + " AND sa.id = DcmObject.id"
;
      }
      protected void bindParams(PreparedStatement stmt) throws SQLException {
              stmt.setInt( 1, productId );
            stmt.setInt( 2, managedSystemId );
      }
      protected Object getValueObject(ResultSet rset) throws SQLException {
        return newSoftwareAssociation(conn, rset);
      }
    }).selectOne(false);
  }
  public SoftwareAssociation findByProductAndManagedSystemId(final Connection conn, final int productId, final int managedSystemId) throws SQLException {
    return findByProductAndManagedSystemId(conn, false, productId, managedSystemId);
  }
  /**
   * Returns every association for the product, one value per joined row. The public overload below
   * always passes false for forUpdate.
   */
  private Collection findByProductId(final Connection conn, boolean forUpdate, final int productId) throws SQLException {
    return (new SqlStatementTemplate(conn) {
      protected String getSql() {
        return " SELECT "
          + FIELDS
          + " FROM   software_association sa"
        + " ,dcm_object DcmObject "
          + " WHERE "
        + "    sa.product_id = ?"
                 + " AND sa.id = DcmObject.id"
;
      }
      protected void bindParams(PreparedStatement stmt) throws SQLException {
              stmt.setInt( 1, productId );
      }
      protected Object getValueObject(ResultSet rset) throws SQLException {
        return newSoftwareAssociation(conn, rset);
      }
    }).select(forUpdate);
  }
  public Collection findByProductId(final Connection conn, final int productId) throws SQLException {
    return findByProductId(conn, false, productId);
  }
  /**
   * Lists all associations on one managed system through the same join. The forUpdate flag is
   * passed to select, and the public overload fixes it at false.
   */
  private Collection findByManagedSystemId(final Connection conn, boolean forUpdate, final int managedSystemId) throws SQLException {
    return (new SqlStatementTemplate(conn) {
      protected String getSql() {
        return " SELECT "
          + FIELDS
          + " FROM   software_association sa"
        + " ,dcm_object DcmObject "
          + " WHERE "
        + "    sa.managed_system_id = ?"
                 + " AND sa.id = DcmObject.id"
;
      }
      protected void bindParams(PreparedStatement stmt) throws SQLException {
              stmt.setInt( 1, managedSystemId );
      }
      protected Object getValueObject(ResultSet rset) throws SQLException {
        return newSoftwareAssociation(conn, rset);
      }
    }).select(forUpdate);
  }
  public Collection findByManagedSystemId(final Connection conn, final int managedSystemId) throws SQLException {
    return findByManagedSystemId(conn, false, managedSystemId);
  }
  /**
   * Filters by state name rather than number by joining software_state on ss.id = sa.state and
   * matching ss.name. The value still carries the numeric state read from sa.state, not the name.
   */
  private Collection findByState(final Connection conn, boolean forUpdate, final String stateName) throws SQLException {
    return (new SqlStatementTemplate(conn) {
      protected String getSql() {
        return " SELECT "
          + FIELDS
          + " FROM   software_association sa"
        + " ,software_state ss"
        + " ,dcm_object DcmObject "
          + " WHERE "
        + "    ss.name = ?"
                 + " AND ss.id = sa.state"
                 + " AND sa.id = DcmObject.id"
;
      }
      protected void bindParams(PreparedStatement stmt) throws SQLException {
              stmt.setString( 1, stateName );
      }
      protected Object getValueObject(ResultSet rset) throws SQLException {
        return newSoftwareAssociation(conn, rset);
      }
    }).select(forUpdate);
  }
  public Collection findByState(final Connection conn, final String stateName) throws SQLException {
    return findByState(conn, false, stateName);
  }
}
