package com.quasavio.kanaha.tcdrivermanager.action;

import com.quasavio.kanaha.datacentermodel.TCDriver;
import com.quasavio.kanaha.tcdrivermanager.DatabaseHelper;
import com.quasavio.kanaha.tcdrivermanager.TCDriverManagerException;

import java.io.InputStream;
import java.util.Map;
import java.util.Properties;

/**
 * Interface to manage driver items
 */
public interface DriverItemActions {

	// Type of supported driver items
	public static final String JAVA_PLUGIN = "_java_plugin_";
	public static final String WORKFLOW = "_workflow_";
	public static final String TXTWORKFLOW = "_txt_workflow_";
	public static final String COPY_FILE = "_copy_file_";
	public static final String SIMPLE_COMMAND = "_simple_command_";
	
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of ExampleCo\n"
												+ "5724-F75\n"
												+ "(C) Copyright ExampleCo Corp.  2003, 2004\n"
												+ "All Rights Reserved\n"
												+ "US Government Users Restricted Rights -"
												+ "Use, duplication or \n" + "disclosure restricted by GSA ADP Schedule Contract with ExampleCo Corp.";

	/**
	 * Method used to install a driver item
	 * @param dbHelper driver db helper
	 * @param itemDefinition definition of item
	 * @param parameters parameters (eventually containing substitutions)
     * @param tcdriver TCDriver definition for the Driver containing the Driver Item being installed
	 * @throws TCDriverManagerException if some error occurs
	 */
	public String install(DatabaseHelper dbHelper, InputStream itemDefinition, Properties parameters, TCDriver tcdriver)
        throws TCDriverManagerException;

	/**
	 * Method used to uninstall a driver item
	 * @param dbHelper driver db helper
	 * @param itemDefinition definition of item
	 * @param parameters parameters (eventually containing substitutions)
	 * @throws TCDriverManagerException if some error occurs
	 */
	public void uninstall(DatabaseHelper dbHelper, InputStream itemDefinition, Properties parameters)
		throws TCDriverManagerException;

	/**
	 * return Type supported by the driver item manager
	 */
	public String getType();

	/**
	 * set manager specific options
	 */
	public void setOptions(Map options);
}
