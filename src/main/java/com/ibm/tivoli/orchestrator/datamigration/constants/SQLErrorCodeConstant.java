/*
 * Names the per-database error code XML files, their root element, the errorCode element with its
 * code and handle attributes, and the five handle values from IGNORE to CRITICAL.
 */
package com.ibm.tivoli.orchestrator.datamigration.constants;

public class SQLErrorCodeConstant {
	public static final String IBM_COPYRIGHT = 
	  "Licensed Materials - Property of IBM\n" + 
	  "5724-F75\n" + 
	  "(C) Copyright IBM Corp.  2003, 2004\n" + 
	  "All Rights Reserved\n" + 
	  "US Government Users Restricted Rights -" + 
	  "Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	public static final String DB2_ERROR_CODE_FILE = "db2ErrorCode.xml";
	public static final String ORACLE_ERROR_CODE_FILE = "oracleErrorCode.xml";
	/**
	 * Each errorCode element pairs a code attribute with a handle attribute holding one of the
	 * handle values below.
	 */
	public static final String HANDLE_ATTRIBUTE = "handle";
	public static final String CODE_ATTRIBUTE = "code";
	public static final String ROOT_ELEMENT = "SQLErrorCode";
	public static final String ERROR_CODE_ELEMENT = "errorCode";

	public static final String IGNORE_ERROR = "IGNORE";
	public static final String LOG_ERROR = "LOG";
	public static final String WARNING_ERROR = "WARN";
	public static final String ERROR_ERROR = "ERROR";
	public static final String CRITICAL_ERROR = "CRITICAL";

}
