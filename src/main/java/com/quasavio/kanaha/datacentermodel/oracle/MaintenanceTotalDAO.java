/*
 * Inserts, deletes and lists rows of the MAINTENANCE_TOTAL table as MaintenanceTotal objects. Each
 * operation subclasses SqlStatementTemplate anonymously to give its SQL and bind its parameters,
 * then runs it with update() or select() on the caller's connection. The column positions in
 * FIELDS and in the INSERT column list are what newMaintenanceTotal and bindMaintenanceTotal read
 * and write, so the three must change together.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.MaintenanceTotal;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class MaintenanceTotalDAO implements
    com.quasavio.kanaha.datacentermodel.dao.MaintenanceTotalDAO {

  protected static final String FIELDS = " maintenanceTotal.id "
      + ",maintenanceTotal.entry_time " + ",maintenanceTotal.total";

  protected MaintenanceTotal newMaintenanceTotal(final Connection conn,
      final ResultSet rset) throws SQLException {
    final MaintenanceTotal newObject = new MaintenanceTotal();
    newObject.setId(rset.getInt(1));
    newObject.setEntryTime(rset.getTimestamp(2));
    newObject.setTotal(rset.getInt(3));
    return newObject;
  }

  /**
   * Binds entry_time, total, then the key, matching the INSERT column list; the key is the id
   * argument, so insert can pass an id drawn from the sequence instead of value's own.
   */
  protected void bindMaintenanceTotal(final PreparedStatement stmt,
      final int id, final MaintenanceTotal value) throws SQLException {
    SqlStatementTemplate.setDate(stmt, 1, value.getEntryTime());
    stmt.setInt(2, value.getTotal());
    stmt.setInt(3, id);
  }

  /**
   * Use the supplied ID if it is >= 0
   * OR
   * Retrieve the next ID from the database sequence.
   */
  public int insert(final Connection conn, final MaintenanceTotal value)
      throws SQLException {
    // Any non-negative id is kept, including 0; only a negative one, such as -1, draws the next
    // value from sq_report_table_id. The chosen id is returned, and value's own id field is not
    // changed.
    final int id = (value.getId() >= 0) ? value.getId()
                                      : DatabaseHelper
                                        .getNextId(conn,
                                            "sq_report_table_id");

    new SqlStatementTemplate(conn) {
      protected String getSql() {
        return " INSERT INTO " + "MAINTENANCE_TOTAL ("
            + "    entry_time," + "    total," + "    id "
            + ") VALUES ( ?, ?, ? )";
      }

      protected void bindParams(final PreparedStatement stmt)
          throws SQLException {
        bindMaintenanceTotal(stmt, id, value);
      }
    }.update();
    return id;
  }

  public void delete(final Connection conn, final int id)
      throws SQLException {
    new SqlStatementTemplate(conn) {
      protected String getSql() {
        return " DELETE FROM MAINTENANCE_TOTAL WHERE" + "    id = ?";
      }

      protected void bindParams(final PreparedStatement stmt)
          throws SQLException {
        stmt.setInt(1, id);
      }
    }.update();
  }

  private Collection findAll(final Connection conn, final boolean forUpdate)
      throws SQLException {
    return new SqlStatementTemplate(conn) {
      protected String getSql() {
        return " SELECT" + FIELDS
            + " FROM    MAINTENANCE_TOTAL maintenanceTotal ORDER BY id";
      }

      // The query has no placeholders, so nothing is bound; rows come back ordered by id.
      protected void bindParams(final PreparedStatement stmt)
          throws SQLException {
      }

      protected Object getValueObject(final ResultSet rset)
          throws SQLException {
        return newMaintenanceTotal(conn, rset);
      }
    }.select(forUpdate);
  }

  public Collection findAll(final Connection conn) throws SQLException {
    return findAll(conn, false);
  }

}
