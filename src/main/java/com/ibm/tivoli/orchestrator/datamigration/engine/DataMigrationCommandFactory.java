/*
 * Maps a command type string to a new DataMigrationCommand, so each call returns a fresh instance
 * for java, sql or script.
 */
package com.ibm.tivoli.orchestrator.datamigration.engine;

import com.ibm.tivoli.orchestrator.datamigration.constants.CommandConstant;

public class DataMigrationCommandFactory {
	public static final String IBM_COPYRIGHT = 
	  "Licensed Materials - Property of IBM\n" + 
	  "5724-F75\n" + 
	  "(C) Copyright IBM Corp.  2003, 2004\n" + 
	  "All Rights Reserved\n" + 
	  "US Government Users Restricted Rights -" + 
	  "Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * type must be non-null because equalsIgnoreCase is called on it; an unmatched type such as
	 * "jar" returns null.
	 */
	public static DataMigrationCommand getInstance(String type) {
		if(type.equalsIgnoreCase(CommandConstant.COMMAND_JAVA_TYPE_VALUE)) {
			return new JavaTypeCommand();			
		}
		else if(type.equalsIgnoreCase(CommandConstant.COMMAND_SQL_TYPE_VALUE)){
			return new SQLTypeCommand();	
		}
		else if(type.equalsIgnoreCase(CommandConstant.COMMAND_SCRIPT_TYPE_VALUE)){
			return new ScriptTypeCommand();
		}
		else
			return null;
	}
}
