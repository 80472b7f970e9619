/*
 * Reads and updates rows of the maintainable table, mapping each row to a MaintainableImpl. Each
 * operation builds an anonymous SqlStatementTemplate that supplies its SQL text and parameter
 * binding, then runs it on the caller's connection with update() or selectOne(). Reads depend on
 * FIELDS listing in_maintenance, id and type_id in that order. Writes depend on bindMaintainable
 * matching the UPDATE's placeholder order. The class keeps no state of its own.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.Maintainable;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class MaintainableDAO implements com.quasavio.kanaha.datacentermodel.dao.MaintainableDAO {

  protected static final String FIELDS = " Maintainable.in_maintenance "
      + ",Maintainable.id " + ",Maintainable.type_id";

  /**
   * Maps the current row by column position, so positions 1 to 3 must follow the order in FIELDS;
   * the connection argument is not used here.
   */
  protected Maintainable newMaintainable(final Connection conn,
      final ResultSet rset) throws SQLException {
    final MaintainableImpl newObject = new MaintainableImpl();
    newObject.setInMaintenance(SqlStatementTemplate.getBoolean(rset, 1));
    newObject.setId(rset.getInt(2));
    newObject.setObjectTypeId(rset.getInt(3));
    return newObject;
  }

  /**
   * Binds in_maintenance, type_id, then the key, which is the placeholder order of the UPDATE
   * statement; the key comes from the id argument, not from value.
   */
  protected void bindMaintainable(final PreparedStatement stmt, final int id,
      final Maintainable value) throws SQLException {
    SqlStatementTemplate.setBoolean(stmt, 1, value.isInMaintenance());
    stmt.setInt(2, value.getObjectTypeId());
    stmt.setInt(3, id);
  }

  public void update(final Connection conn, final Maintainable value)
      throws SQLException {
    new SqlStatementTemplate(conn) {
      protected String getSql() {
        return " UPDATE maintainable SET " + "   in_maintenance = ?,"
            + "    type_id = ? WHERE " + "    id = ?";
      }

      protected void bindParams(final PreparedStatement stmt)
          throws SQLException {
        bindMaintainable(stmt, value.getId(), value);
      }
    }.update();
  }

  private Maintainable findByPrimaryKey(final Connection conn,
      final boolean forUpdate, final int id) throws SQLException {
    return (Maintainable) new SqlStatementTemplate(conn) {
      protected String getSql() {
        return " SELECT" + FIELDS
            + " FROM    maintainable Maintainable WHERE"
            + "    Maintainable.id = ?";
      }

      protected void bindParams(final PreparedStatement stmt)
          throws SQLException {
        stmt.setInt(1, id);
      }

      protected Object getValueObject(final ResultSet rset)
          throws SQLException {
        return newMaintainable(conn, rset);
      }
    }.selectOne(forUpdate);
  }

  public Maintainable findByPrimaryKey(final Connection conn, final int id)
      throws SQLException {
    return findByPrimaryKey(conn, false, id);
  }

}
