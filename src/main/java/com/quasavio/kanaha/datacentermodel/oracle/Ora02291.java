/*
 * Formats SQL exceptions with vendor error code 2291 by listing both sides of the named
 * referencing constraint. The query yields the constraint's own columns and the columns of the
 * constraint it refers to. format collects these into two parallel lists and passes owner, table
 * and columns for each side to the shared message.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class Ora02291 extends AbstractContraintViolationFormatter {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" + "5724-F75\n" + "(C) Copyright IBM Corp.  2003, 2004\n"
    + "All Rights Reserved\n"
    + "US Government Users Restricted Rights -Use, duplication or \n"
    + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
  private static final int ERROR_CODE = 2291;

  protected String getSql() {
    // cc1 holds the columns of the named constraint, and cc2 holds those of the constraint named
    // in its r_constraint_name; joining on position pairs them up. For example, a constraint on
    // (A, B) that refers to (X, Y) yields the rows A–X at position 1 and B–Y at position 2.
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
    // Each row adds one column to each list, so columns and rColumns stay the same length and in
    // position order. With no rows, every name is null and both lists are empty.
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
}
