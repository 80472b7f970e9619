/*
 * Creates, changes, removes and finds rows of module_type as ModuleTypeData objects. Each row
 * holds a type_id key and a string value. Every operation runs an anonymous SqlStatementTemplate
 * on the caller's connection, supplying its SQL and parameter binding, then calls update(),
 * selectOne() or select(). Reads rely on FIELDS giving type_id then value. Both writes share
 * bindMt, so the INSERT and UPDATE must keep value as the first placeholder and type_id as the
 * second.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.ModuleTypeData;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class ModuleTypeDataDAO implements
    com.quasavio.kanaha.datacentermodel.dao.ModuleTypeDataDAO {

  protected static final String FIELDS = " mt.type_id " + ",mt.value";

  protected ModuleTypeData newModuleTypeData(final Connection conn,
      final ResultSet rset) throws SQLException {
    final ModuleTypeData newObject = new ModuleTypeData();
    newObject.setTypeId(rset.getInt(1));
    newObject.setValue(rset.getString(2));
    return newObject;
  }

  /**
   * Binds value first and the key second. The key is passed separately so insert can bind a
   * sequence-drawn id while update binds value's own type id.
   */
  protected void bindMt(final PreparedStatement stmt, final int typeId,
      final ModuleTypeData value) throws SQLException {
    stmt.setString(1, value.getValue());
    stmt.setInt(2, typeId);
  }

  /**
   * Use the supplied ID if it is >= 0
   * OR
   * Retrieve the next ID from the database sequence.
   */
  public int insert(final Connection conn, final ModuleTypeData value)
      throws SQLException {
    // A non-negative type id, including 0, is kept; a negative one, such as -1, takes the next
    // number from sq_ap_type. The chosen key is returned and is not written back into value.
    final int typeId = (value.getTypeId() >= 0) ? value.getTypeId()
                                              : DatabaseHelper
                                                .getNextId(conn,
                                                    "sq_ap_type");

    new SqlStatementTemplate(conn) {
      protected String getSql() {
        return " INSERT INTO " + "module_type (" + "    value,"
            + "    type_id " + ") VALUES ( ?, ? )";
      }

      protected void bindParams(final PreparedStatement stmt)
          throws SQLException {
        bindMt(stmt, typeId, value);
      }
    }.update();
    return typeId;
  }

  public void update(final Connection conn, final ModuleTypeData value)
      throws SQLException {
    new SqlStatementTemplate(conn) {
      protected String getSql() {
        // Only the value column changes; the row is chosen by value's own type id, so the key
        // itself cannot be changed through this method.
        return " UPDATE module_type SET " + "   value = ? WHERE "
            + "    type_id = ?";
      }

      protected void bindParams(final PreparedStatement stmt)
          throws SQLException {
        bindMt(stmt, value.getTypeId(), value);
      }
    }.update();
  }

  /**
   * Removes the row whose type_id equals the argument; nothing is read back.
   */
  public void delete(final Connection conn, final int typeId)
      throws SQLException {
    new SqlStatementTemplate(conn) {
      protected String getSql() {
        return " DELETE FROM module_type WHERE" + "    type_id = ?";
      }

      protected void bindParams(final PreparedStatement stmt)
          throws SQLException {
        stmt.setInt(1, typeId);
      }
    }.update();
  }

  private ModuleTypeData findByPrimaryKey(final Connection conn,
      final boolean forUpdate, final int typeId) throws SQLException {
    return (ModuleTypeData) new SqlStatementTemplate(conn) {
      protected String getSql() {
        return " SELECT" + FIELDS + " FROM    module_type mt WHERE"
            + "    mt.type_id = ?";
      }

      protected void bindParams(final PreparedStatement stmt)
          throws SQLException {
        stmt.setInt(1, typeId);
      }

      protected Object getValueObject(final ResultSet rset)
          throws SQLException {
        return newModuleTypeData(conn, rset);
      }
    }.selectOne(forUpdate);
  }

  public ModuleTypeData findByPrimaryKey(final Connection conn,
      final int typeId) throws SQLException {
    return findByPrimaryKey(conn, false, typeId);
  }

  private ModuleTypeData findByModuleType(final Connection conn,
      final boolean forUpdate, final String value) throws SQLException {
    return (ModuleTypeData) new SqlStatementTemplate(conn) {
      protected String getSql() {
        // Looks up by the string value rather than by the key, and expects a single row through
        // selectOne.
        return " SELECT" + FIELDS + " FROM    module_type mt WHERE"
            + "    mt.value = ?";
      }

      protected void bindParams(final PreparedStatement stmt)
          throws SQLException {
        stmt.setString(1, value);
      }

      protected Object getValueObject(final ResultSet rset)
          throws SQLException {
        return newModuleTypeData(conn, rset);
      }
    }.selectOne(forUpdate);
  }

  public ModuleTypeData findByModuleType(final Connection conn,
      final String value) throws SQLException {
    return findByModuleType(conn, false, value);
  }

  private Collection findAll(final Connection conn, final boolean forUpdate)
      throws SQLException {
    return new SqlStatementTemplate(conn) {
      protected String getSql() {
        // There are no placeholders, so the bindParams below binds nothing; rows come back ordered
        // by type_id.
        return " SELECT" + FIELDS
            + " FROM    module_type mt ORDER BY mt.type_id";
      }

      protected void bindParams(final PreparedStatement stmt)
          throws SQLException {
      }

      protected Object getValueObject(final ResultSet rset)
          throws SQLException {
        return newModuleTypeData(conn, rset);
      }
    }.select(forUpdate);
  }

  public Collection findAll(final Connection conn) throws SQLException {
    return findAll(conn, false);
  }

}
