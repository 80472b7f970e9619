/*
 * Stores software entity parameters, which are name/value rows in the single table
 * software_entity_parameter keyed by parameter_id. Each row links to a product id and an entry id
 * that are handled as nullable Integers. insert, update and delete share one positional binder,
 * bindSep. Every finder selects FIELDS and maps rows through newSoftwareEntityParameter. The
 * product and entry lookups return rows ordered by name.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.SoftwareEntityParameter;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class SoftwareEntityParameterDAO
    implements com.quasavio.kanaha.datacentermodel.dao.SoftwareEntityParameterDAO {
  /**
   * newSoftwareEntityParameter reads these columns by position, with parameter_id first at column
   * 1. bindSep instead binds parameter_id last, at position 5, so the read order and the write
   * order differ.
   */
  protected static final String FIELDS = 
           " sep.parameter_id "
        + ",sep.product_id "
        + ",sep.entry_id "
        + ",sep.name "
        + ",sep.value"
          ;
  /**
   * product_id and entry_id are read with SqlStatementTemplate.getInteger to fill Integer fields.
   * parameter_id, name and value use plain JDBC getters.
   */
  protected SoftwareEntityParameter newSoftwareEntityParameter(Connection conn, ResultSet rset) throws SQLException {
    SoftwareEntityParameter newSoftwareEntityParameter = new SoftwareEntityParameter();
    newSoftwareEntityParameter.setParameterId(rset.getInt(1));
    newSoftwareEntityParameter.setProductId(SqlStatementTemplate.getInteger(rset, 2));
    newSoftwareEntityParameter.setEntryId(SqlStatementTemplate.getInteger(rset, 3));
    newSoftwareEntityParameter.setName(rset.getString(4));
    newSoftwareEntityParameter.setValue(rset.getString(5));
    return newSoftwareEntityParameter;
  }
  /**
   * Shared by insert and update. Both statements list product_id, entry_id, name and value at
   * placeholders 1 to 4 and put parameter_id at 5, in the INSERT column list and in WHERE
   * parameter_id = ? respectively.
   */
  protected void bindSep(PreparedStatement stmt, final int parameterId, SoftwareEntityParameter value) throws SQLException {
            SqlStatementTemplate.setInteger( stmt, 1, value.getProductId() );
          SqlStatementTemplate.setInteger( stmt, 2, value.getEntryId() );
          stmt.setString( 3, value.getName() );
          stmt.setString( 4, value.getValue() );
          stmt.setInt( 5, parameterId );
  }
  public int insert(final Connection conn, final SoftwareEntityParameter value) throws SQLException {
	  // A non-negative parameter id is kept, so 7 stays 7. A negative one such as -1 draws the
	  // next number from the sq_entity_parameter sequence. The chosen id is returned.
	  final int parameterId = value.getParameterId() >= 0 ? value.getParameterId() : DatabaseHelper.getNextId(conn, "sq_entity_parameter");   
        (new SqlStatementTemplate(conn) {
        protected String getSql() {
          return " INSERT INTO   software_entity_parameter ( "
                  + "   product_id"
                  + ",   entry_id"
                  + ",   name"
                  + ",   value"
                  + ",   parameter_id"
                  + ") VALUES ( "
                  + " ?"
                  + ", ?"
                  + ", ?"
                  + ", ?"
                  + ", ?"
                  + ")";
        }
        protected void bindParams(PreparedStatement stmt) throws SQLException {
          bindSep(stmt, parameterId, value);
        }
      }).update();
    return parameterId;
  }
  /**
   * Uses value.getParameterId() unchanged, with no sequence fallback, so the value must already
   * carry the stored id.
   */
  public void update(final Connection conn, final SoftwareEntityParameter value) throws SQLException {
        (new SqlStatementTemplate(conn) {
        protected String getSql() {
          return " UPDATE   software_entity_parameter "
              + " SET"
          + "   product_id = ?"          + ",   entry_id = ?"          + ",   name = ?"          + ",   value = ?"              + " WHERE "
          + "    parameter_id = ?";
        }
        protected void bindParams(PreparedStatement stmt) throws SQLException {
          bindSep(stmt, value.getParameterId(), value);
        }
      }).update();
  }
  /**
   * Removes the parameter row by id. Only this one table is touched.
   */
  public void delete(final Connection conn, final int parameterId) throws SQLException {
        (new SqlStatementTemplate(conn) {
      protected String getSql() {
        return " DELETE FROM   software_entity_parameter WHERE "
        + "    parameter_id = ?";
      }
      protected void bindParams(PreparedStatement stmt) throws SQLException {
          stmt.setInt(1, parameterId);
      }
    }).update();
  }
  /**
   * When forUpdate is true, it first calls DcmObjectIdDAO.findByPrimaryKey with parameterId and
   * true and discards the result. The parameter query itself always runs with selectOne(false).
   */
  public SoftwareEntityParameter findByParameterId(final Connection conn, boolean forUpdate, final int parameterId) throws SQLException {
    if (forUpdate) {
        DcmObjectIdDAO dcmObjectIdDAO = new DcmObjectIdDAO();
        dcmObjectIdDAO.findByPrimaryKey(conn, true, parameterId);
    }
    return (SoftwareEntityParameter)(new SqlStatementTemplate(conn) {
      protected String getSql() {
        return " SELECT "
          + FIELDS
          + " FROM   software_entity_parameter sep"
          + " WHERE "
        + "    sep.parameter_id = ?"
;
      }
      protected void bindParams(PreparedStatement stmt) throws SQLException {
              stmt.setInt( 1, parameterId );
      }
      protected Object getValueObject(ResultSet rset) throws SQLException {
        return newSoftwareEntityParameter(conn, rset);
      }
    }).selectOne(false);
  }
  public SoftwareEntityParameter findByParameterId(final Connection conn, final int parameterId) throws SQLException {
    return findByParameterId(conn, false, parameterId);
  }
  /**
   * The productId is bound with SqlStatementTemplate.setInteger. Because the filter is product_id
   * = ?, rows whose product_id is NULL can never match it. Results come back sorted by name.
   */
  private Collection findByProductId(final Connection conn, boolean forUpdate, final Integer productId) throws SQLException {
    return (new SqlStatementTemplate(conn) {
      protected String getSql() {
        return " SELECT "
          + FIELDS
          + " FROM   software_entity_parameter sep"
          + " WHERE "
        + "    sep.product_id = ?"
          + " ORDER BY sep.name";
      }
      protected void bindParams(PreparedStatement stmt) throws SQLException {
              SqlStatementTemplate.setInteger(stmt, 1, productId);
      }
      protected Object getValueObject(ResultSet rset) throws SQLException {
        return newSoftwareEntityParameter(conn, rset);
      }
    }).select(forUpdate);
  }
  public Collection findByProductId(final Connection conn, final Integer productId) throws SQLException {
    return findByProductId(conn, false, productId);
  }
  /**
   * Works the same way as the product lookup but filters on entry_id. It has the same NULL
   * behaviour and the same ordering by name.
   */
  private Collection findByEntryId(final Connection conn, boolean forUpdate, final Integer entryId) throws SQLException {
    return (new SqlStatementTemplate(conn) {
      protected String getSql() {
        return " SELECT "
          + FIELDS
          + " FROM   software_entity_parameter sep"
          + " WHERE "
        + "    sep.entry_id = ?"
          + " ORDER BY sep.name";
      }
      protected void bindParams(PreparedStatement stmt) throws SQLException {
              SqlStatementTemplate.setInteger(stmt, 1, entryId);
      }
      protected Object getValueObject(ResultSet rset) throws SQLException {
        return newSoftwareEntityParameter(conn, rset);
      }
    }).select(forUpdate);
  }
  public Collection findByEntryId(final Connection conn, final Integer entryId) throws SQLException {
    return findByEntryId(conn, false, entryId);
  }
  /**
   * Unlike the product and entry lookups, this query has no ORDER BY, so the row order is whatever
   * the database returns.
   */
  private Collection findByName(final Connection conn, boolean forUpdate, final String name) throws SQLException {
    return (new SqlStatementTemplate(conn) {
      protected String getSql() {
        return " SELECT "
          + FIELDS
          + " FROM   software_entity_parameter sep"
          + " WHERE "
        + "    sep.name = ?"
;
      }
      protected void bindParams(PreparedStatement stmt) throws SQLException {
              stmt.setString(1, name);
      }
      protected Object getValueObject(ResultSet rset) throws SQLException {
        return newSoftwareEntityParameter(conn, rset);
      }
    }).select(forUpdate);
  }
  public Collection findByName(final Connection conn, final String name) throws SQLException {
    return findByName(conn, false, name);
  }
  /**
   * Uses selectOne, so it expects at most one row per product and name pair. The forUpdate flag is
   * passed through, and the public overload fixes it at false.
   */
  private SoftwareEntityParameter findByProductIdAndName(final Connection conn, boolean forUpdate, final Integer productId, final String name) throws SQLException {
    return (SoftwareEntityParameter)(new SqlStatementTemplate(conn) {
      protected String getSql() {
        return " SELECT "
          + FIELDS
          + " FROM   software_entity_parameter sep"
          + " WHERE "
        + "    sep.product_id = ?"
                 + " AND sep.name = ?"
;
      }
      protected void bindParams(PreparedStatement stmt) throws SQLException {
              SqlStatementTemplate.setInteger(stmt, 1, productId);
            stmt.setString( 2, name );
      }
      protected Object getValueObject(ResultSet rset) throws SQLException {
        return newSoftwareEntityParameter(conn, rset);
      }
    }).selectOne(forUpdate);
  }
  public SoftwareEntityParameter findByProductIdAndName(final Connection conn, final Integer productId, final String name) throws SQLException {
    return findByProductIdAndName(conn, false, productId, name);
  }
  /**
   * Same single-row lookup as the product variant, keyed on entry_id and name.
   */
  private SoftwareEntityParameter findByEntryIdAndName(final Connection conn, boolean forUpdate, final Integer entryId, final String name) throws SQLException {
    return (SoftwareEntityParameter)(new SqlStatementTemplate(conn) {
      protected String getSql() {
        return " SELECT "
          + FIELDS
          + " FROM   software_entity_parameter sep"
          + " WHERE "
        + "    sep.entry_id = ?"
                 + " AND sep.name = ?"
;
      }
      protected void bindParams(PreparedStatement stmt) throws SQLException {
              SqlStatementTemplate.setInteger(stmt, 1, entryId);
            stmt.setString( 2, name );
      }
      protected Object getValueObject(ResultSet rset) throws SQLException {
        return newSoftwareEntityParameter(conn, rset);
      }
    }).selectOne(forUpdate);
  }
  public SoftwareEntityParameter findByEntryIdAndName(final Connection conn, final Integer entryId, final String name) throws SQLException {
    return findByEntryIdAndName(conn, false, entryId, name);
  }
  /**
   * Has no WHERE clause and no ORDER BY, so it returns every parameter row in the order the
   * database returns them.
   */
  private Collection findAll(final Connection conn, boolean forUpdate) throws SQLException {
    return (new SqlStatementTemplate(conn) {
      protected String getSql() {
        return " SELECT "
          + FIELDS
          + " FROM   software_entity_parameter sep"
          + "";
        
      }
      // Left empty because the statement has no placeholders to bind.
      protected void bindParams(PreparedStatement stmt) throws SQLException {
        
      }
      protected Object getValueObject(ResultSet rset) throws SQLException {
        return newSoftwareEntityParameter(conn, rset);
      }
    }).select(forUpdate);
  }
  public Collection findAll(final Connection conn) throws SQLException {
    return findAll(conn, false);
  }
}
