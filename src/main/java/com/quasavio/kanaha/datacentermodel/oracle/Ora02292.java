/*
 * Formats SQL exceptions with vendor error code 2292. It uses the same two-sided constraint lookup
 * as code 2291, listing the columns of the named constraint and of the constraint it refers to. It
 * also overrides getException to return a new IntegrityConstraintException that carries the
 * original message, the formatted details and the original exception.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.util.exception.IntegrityConstraintException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class Ora02292 extends AbstractContraintViolationFormatter {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" + "5724-F75\n" + "(C) Copyright IBM Corp.  2003, 2004\n"
    + "All Rights Reserved\n"
    + "US Government Users Restricted Rights -Use, duplication or \n"
    + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
  private static final int ERROR_CODE = 2292;

  protected String getSql() {
    // Same join as for code 2291: cc1 gives the constraint's own columns and cc2 the referenced
    // ones, paired by position.
    return "SELECT cc1.owner as owner, cc1.position as position,"
     + "        cc1.table_name, cc1.column_name,"
     + "        cc2.owner as r_owner, cc2.table_name as r_table_name,"
     + "        cc2.column_name as r_column_name"
     + " FROM user_constraints c, user_cons_columns cc1, user_cons_columns cc2"
     + " WHERE c.owner = cc1.owner AND c.constraint_name = cc1.constraint_name"
     + "   AND c.owner = cc2.owner AND c.r_constraint_name = cc2.constraint_name"
     + "   AND cc1.position = cc2.position"
     + "   AND c.owner = ? AND c.constraint_name = ?"
     + " ORDER BY cc1.owner, cc1.constraint_name, cc1.position";
  }

  public boolean accepts(SQLException exc) {
    return (exc.getErrorCode() == ERROR_CODE);
  }

  protected String format(ResultSet rset) throws SQLException {
    String owner = null;
    String tableName = null;
    ArrayList columns = new ArrayList();
    String rOwner = null;
    String rTableName = null;
    ArrayList rColumns = new ArrayList();
    // Rows come ordered by position, so the two lists stay parallel. Owner and table names take
    // the values of the last row read and stay null when nothing is found.
    while(rset.next()) {
      owner = rset.getString("owner");
      tableName = rset.getString("table_name");
      columns.add(rset.getString("column_name"));
      rOwner = rset.getString("r_owner");
      rTableName = rset.getString("r_table_name");
      rColumns.add(rset.getString("r_column_name"));
    }
    return AbstractContraintViolationFormatter.format(ERROR_CODE, new Object[]{
      owner, tableName, AbstractContraintViolationFormatter.format(columns)
      , rOwner, rTableName, AbstractContraintViolationFormatter.format(rColumns)
    });
  } // format(ResultSet)

  /**
   * Keeps the original message and appends "DETAILS: " directly after it, with no separator, only
   * when format(conn, exc) returns a message. The new exception reuses the original SQL state and
   * error code and chains the original through setNextException. It is returned rather than
   * thrown, so the caller decides whether to throw it.
   */
  public SQLException getException(Connection conn, SQLException exc) throws SQLException {
    String message =  this.format(conn, exc);
    StringBuffer sb = new StringBuffer(exc.getMessage());
    if(message!= null) {
      sb.append("DETAILS: ").append(message);
    }
    SQLException newExc = new IntegrityConstraintException(sb.toString(), exc.getSQLState(), exc.getErrorCode());
    newExc.setNextException(exc);
    return newExc;
    
  } // getException(Connection, SQLException)
}
