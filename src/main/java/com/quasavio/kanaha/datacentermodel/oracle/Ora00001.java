/*
 * Builds a readable message for SQL exceptions whose vendor error code is 1. accepts picks out
 * those exceptions. getSql looks up the columns of the named constraint in user_cons_columns, and
 * format turns the rows into the arguments of the shared per-code message.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class Ora00001 extends AbstractContraintViolationFormatter {
  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" + "5724-F75\n" + "(C) Copyright IBM Corp.  2003, 2004\n"
      + "All Rights Reserved\n"
      + "US Government Users Restricted Rights -Use, duplication or \n" + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  private static final int ERROR_CODE = 1;

  protected String getSql() {
    return "SELECT owner, table_name, column_name, position" + " FROM user_cons_columns" + " WHERE owner = ? AND constraint_name = ?"
        + " ORDER by position ";
  }

  public boolean accepts(SQLException exc) {
    return (exc.getErrorCode() == ERROR_CODE);
  }

  protected String format(ResultSet rset) throws SQLException {
    String owner = null;
    String tableName = null;
    ArrayList columns = new ArrayList();
    // ORDER BY position keeps the columns in constraint order. Owner and table repeat on every
    // row, so the last one read is used; when no rows come back, both stay null and the list stays
    // empty.
    while (rset.next()) {
      owner = rset.getString("owner");
      tableName = rset.getString("table_name");
      columns.add(rset.getString("column_name"));
    }
    return AbstractContraintViolationFormatter.format(ERROR_CODE, new Object[] { owner, tableName, AbstractContraintViolationFormatter.format(columns) });
  }
}
