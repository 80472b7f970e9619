package com.ibm.tivoli.orchestrator.datamigration.engine;

import com.ibm.tivoli.orchestrator.datamigration.DataMigrationSystemException;
import com.ibm.tivoli.orchestrator.datamigration.model.Command;
import com.ibm.tivoli.orchestrator.datamigration.model.Property;

import java.sql.Connection;

/**
 * One migration list run as a unit of one type. Call all three setters before execute(); the shown
 * implementations read both arrays there and fail on null.
 */
public interface DataMigrationCommand {
	public static final String IBM_COPYRIGHT = 
	  "Licensed Materials - Property of IBM\n" + 
	  "5724-F75\n" + 
	  "(C) Copyright IBM Corp.  2003, 2004\n" + 
	  "All Rights Reserved\n" + 
	  "US Government Users Restricted Rights -" + 
	  "Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * This method will be used to set connection for the command to execute i.e.
	 * This connection will be passed on to particular class implementing interface
	 * DataMigrationCommand and will be used for migration
	 * @param con sql Connection object
	 */
	public void setConnection(Connection con);
	
	/**
	 * Execute command
	 * @throws DataMigrationSystemException
	 */
	public void execute() throws DataMigrationSystemException;

	public void setCommandList(Command[] commandList);
	public void setPropertyList(Property[] propertyList);
}
