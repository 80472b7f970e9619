/*
 * Default connection settings for comparing an old and a new database on DB2 and on Oracle: for
 * each side, a URL, a schema name, a user name and a password. The fields are public static and
 * not final, so callers can reassign them before use.
 */
package temporary.helper.code;

/**
 * 
 * Configuration constants for tc and tc_v
 *
 */
public class DBConfigConstant {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	/**
	 * The DB2 sides point at different local databases, tc_v for old and tc for new.
	 */
	public static String DB2_OLD_DB_URL = "jdbc:db2:tc_v";

	public static String DB2_NEW_DB_URL = "jdbc:db2:tc";

	public static String DB2_OLD_SCHEMA = "TIODB";

	public static String DB2_NEW_SCHEMA = "DB2ADMIN";
	
	public static String DB2_OLD_DB_USERNAME = "tiodb";
	
	public static String DB2_OLD_DB_PASSWORD = "PASSWORD_PLACEHOLDER";

	public static String DB2_NEW_DB_USERNAME = "db2admin";

	public static String DB2_NEW_DB_PASSWORD = "PASSWORD_PLACEHOLDER";
	
	/**
	 * Both Oracle URLs name the same tc alias, so the two Oracle sides differ only in user name
	 * and password.
	 */
	public static String ORACLE_OLD_DB_URL = "jdbc:oracle:oci8:@tc";
	
	public static String ORACLE_NEW_DB_URL = "jdbc:oracle:oci8:@tc";
	
	public static String ORACLE_OLD_SCHEMA = "NA";
	
	public static String ORACLE_NEW_SCHEMA = "NA";
	
	public static String ORACLE_OLD_DB_USERNAME = "dm_virt";
	
	public static String ORACLE_OLD_DB_PASSWORD = "PASSWORD_PLACEHOLDER";
	
	public static String ORACLE_NEW_DB_USERNAME = "dm_bach";
	
	public static String ORACLE_NEW_DB_PASSWORD = "PASSWORD_PLACEHOLDER";
	
}
