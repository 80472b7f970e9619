/*
 * Holds two public static string fields that name database kinds by short lowercase identifiers;
 * the class is final and declares no constructor or methods.
 */
package com.quasavio.kanaha.util;

/**
 * Database type.
 */
public final class DatabaseType {
    public final static String IBM_COPYRIGHT  = "Licensed Materials - Property of Example Vendor\n5724-F75\n(C) Copyright Example Vendor  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
    
    /** Oracle database. */
    public static String OracleDatabase = "oracle";
  
    /** DB2 database. */
    public static String DB2Database = "db2";
}
