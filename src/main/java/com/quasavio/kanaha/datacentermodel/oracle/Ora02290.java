/*
 * Formats SQL exceptions with vendor error code 2290. It reads the owner, the table and the
 * search_condition text of the named constraint from user_constraints and passes those three
 * values to the shared message for that code.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import java.sql.ResultSet;
import java.sql.SQLException;

public class Ora02290 extends AbstractContraintViolationFormatter {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" + "5724-F75\n" + "(C) Copyright IBM Corp.  2003, 2004\n"
    + "All Rights Reserved\n"
    + "US Government Users Restricted Rights -Use, duplication or \n"
    + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
  private static final int ERROR_CODE = 2290;
  
  protected String getSql() {
    return "SELECT owner, table_name, search_condition"
     + " FROM user_constraints"
     + " WHERE owner = ? AND constraint_name = ?";
  }

  public boolean accepts(SQLException exc) {
    return (exc.getErrorCode() == ERROR_CODE);
  }

  protected String format(ResultSet rset) throws SQLException {
    // Only the first row is read. When the lookup finds nothing, the owner, table name and
    // condition are all passed on as null.
    boolean found = rset.next();
    String owner = found ? rset.getString("owner") : null;
    String tableName = found ? rset.getString("table_name") : null;
    String condition = found ? rset.getString("search_condition") : null;
    return AbstractContraintViolationFormatter.format(ERROR_CODE, new Object[]{owner, tableName, condition});
  }
}
