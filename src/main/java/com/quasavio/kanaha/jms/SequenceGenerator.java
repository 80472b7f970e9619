/*
 * Fetches the next value of a named database sequence to use as a new primary key, as
 * JmsMessage.getNewObjectId does for MESSAGE_ID. It finds the class map for the Java class name,
 * builds a DB2 or Oracle sequence query from the configured database type, and runs it through
 * that map's broker in the caller's session.
 */
package com.quasavio.kanaha.jms;

import com.objectview.jdb.JDBClassMap;
import com.objectview.jdb.JDBSession;
import com.objectview.jdb.JDBSystem;
import com.objectview.jdb.RollbackException;
import com.quasavio.kanaha.util.DatabaseType;
import com.quasavio.kanaha.util.GenericConfig;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaSystemException;

import java.sql.SQLException;

public class SequenceGenerator {
  
  public final static String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n"
                                                      + "5724-F75\n"
                                                      + "(C) Copyright Example Vendor Inc.  2003, 2004\n"
                                                      + "All Rights Reserved\n"
                                                      + "US Government Users Restricted Rights -"
                                                      + "Use, duplication or \n"
                                                      + "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.";

  public static Object getNewSequencedId(String javaClassName, String sequenceName, JDBSession session) {
    // Reads the next sequence value through the class map's broker, using the given session
    String sql = null;
    Object id = null;
    JDBClassMap map = JDBSystem.getInstance().getMapForClassName(javaClassName);
    // An unregistered class name fails at once with an error that names the class.
    if (map == null)
      throw new KanahaSystemException(ErrorCode.COPCOM104EdeClassMapNotFound, javaClassName);

    // For a sequence S, DB2 gets "select nextval for S from dual" and Oracle gets "select
    // S.nextval from dual".
    if (GenericConfig.getDCMDatabaseType().equals(DatabaseType.DB2Database))
    	sql = "select nextval for " + sequenceName + " from dual";
    
    else if (GenericConfig.getDCMDatabaseType().equals(DatabaseType.OracleDatabase))
    	sql = "select " + sequenceName + ".nextval from dual";
    
    try {
      id=map.getBroker().getAttributeValueUsingSQL(sql, map.getAutoIncrementor(), session);
    } catch (RollbackException e) {
      throw new KanahaSystemException(ErrorCode.COPCOM105EdeSequenceGeneratorException, e);
    } catch (SQLException e) {
      throw new KanahaSystemException(ErrorCode.COPCOM105EdeSequenceGeneratorException, e);
    }
    return id;
  }

}
