package com.ibm.tivoli.orchestrator.datamigration;

import com.ibm.tivoli.orchestrator.datamigration.engine.MigrationEngine;
import com.ibm.tivoli.orchestrator.datamigration.model.MigrationList;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.util.XmlSetting;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import org.apache.commons.resources.Messages;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * Main class for invoking the Data Migration tool. This class reads the Data
 * Migration tool configuration from the configuration XML file. If no file is
 * given or the file cannot be parsed, the configuration packaged with the tool
 * is used instead.
 *
 * The configuration XML may contain:
 * <debug [true | false]> - enable or disable DEBUG messages
 * <customConfigDir> - an additional configuration directory
 * <variableBindingClasses> - the <class> entries used for variable binding
 * <component> - holding the
 * <preMigrationCommand>,<dataMigrationCommand>,<postMigrationCommand> entries,
 * each with the attributes name, type, dbtype and toVersion and a <command>
 * and <property> children
 *
 */
public class DataMigration {
	public static final String IBM_COPYRIGHT =
		"Licensed Materials - Property of Example Vendor\n"
			+ "5724-F75\n(C) Copyright Example Vendor  2003, 2004\nAll Rights Reserved\n"
			+ "US Government Users Restricted Rights -Use, duplication or \n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Vendor";

	private static TIOLogger log = TIOLogger.getLogger(DataMigration.class.getName());

	/** A messages resource */
	public static final String RESOURCE = "com.ibm.tivoli.orchestrator.datamigration.resources.Messages";
	public static Messages messages = Messages.getMessages(DataMigration.RESOURCE);

	/** configuration element parsed from the XML */
	private Element config = null;

	//	Hashtable for variable bindings, filled from the binding classes named
	// in the configuration
	private static Hashtable variableBindingHT = null;
	private static String BINDING_INTERFACE = "getVariableList";
	
	public static Hashtable getVariableBindingHT() {
		return variableBindingHT;
	}
	

	/**
	 * The returned array has one slot per entry, in configuration order. When the factory yields
	 * null for an entry, that slot stays null, but the index still advances so later entries keep
	 * their positions.
	 */
	private MigrationList[] prepareMigrationCommand(List cmdList, String type) {
		MigrationList[] mlList = MigrationListListFactory.getInstance(cmdList.size(), type);
		Iterator iter = cmdList.iterator();
		int i = 0;

		while (iter.hasNext()) {
			Element ele = (Element) iter.next();
			String name = ele.getAttributeValue("name");
			String migrationType = ele.getAttributeValue("type");
			String dbtype = ele.getAttributeValue("dbtype");
			String version = ele.getAttributeValue("toVersion");
			MigrationList ml = null;
			ml = MigrationListFactory.getInstance(name, migrationType, dbtype, version, type);
			Element commandEle = ele.getChild("command");
			List propertyEle = ele.getChildren("property");
			if (ml != null) {
				ml.addCommand(commandEle.getText());
				ml.addProperties(propertyEle);
				mlList[i] = ml;
			}
			i++;
		}
		return mlList;
	}

	/**
	 * Initializes all the variable bindings classes. The engine uses this mechanism to populate
	 * the bind variable table of name value pair used in SQL execution. Currently, the binding
	 * classes must implements a method called <code>getVariableList()</code> which return a
	 * String array that contains a list of variables to be replaced at runtime:
	 * 
	 * <pre> 
	 * public static String[] getVariableList() 
	 * { 
	 *     String[] v = { &quot;variable1&quot;, &quot;variable2&quot; }; 
	 *     return v; 
	 * } 
	 * </pre>
	 * 
	 * And the class must also implement the constructor (which does nothing) such as:
	 * 
	 * <pre> 
	 * public myBindingClass() 
	 * { 
	 * } 
	 * </pre>
	 * 
	 * Then, the class must implement all the method the caller specified in the array. In this
	 * example, the user must implement method:
	 * 
	 * <pre> 
	 * public String getVariable1(); 
	 * public String getVariable2(); 
	 * </pre>
	 * 
	 * 
	 * @param varBindingClass -
	 *            the binding class to read in
	 */
	private void processVariableBinding(String varBindingClass) throws DataMigrationSystemException {
		// Bound values are collected into the static table shared by every instance. A later class
		// binding the same name overwrites the earlier value.
		if (varBindingClass == null)
			return;

		if (variableBindingHT == null)
			variableBindingHT = new Hashtable();

		try {
			Class cl = Class.forName(varBindingClass);
			Constructor ct = cl.getConstructor(null);
			Object retobj = ct.newInstance(null);
			Method method = cl.getDeclaredMethod(BINDING_INTERFACE, null);
			// init variable binding hashtable
			if (method != null) {
				String[] names = (String[]) method.invoke(retobj, null);
				int size = names.length;
				for (int i = 0; i < size; i++) {
					String name = names[i];
					// The getter name comes from upper-casing the first letter, so "dbHost" calls
					// getDbHost(). An empty name makes substring throw
					// StringIndexOutOfBoundsException, which is not caught here.
					String firstString = name.substring(0, 1);
					String restString = name.substring(1);
					String constructedMethodName =
						(new StringBuffer("get").append(firstString.toUpperCase()).append(restString)).toString();
					// getDeclaredMethod finds only methods declared on this class itself, not
					// inherited ones.
					Method runtimeMethod = cl.getDeclaredMethod(constructedMethodName, null);
					String runtimeValue = (String) runtimeMethod.invoke(retobj, null);
					// Hashtable rejects null, so a getter returning null throws
					// NullPointerException here.
					variableBindingHT.put(name, runtimeValue);
				}
			}
		} catch (ClassNotFoundException cnfe) {
			throw new DataMigrationSystemException(new ClassNotFoundException("Class not found: " + varBindingClass));
		} catch (IllegalArgumentException e) {
			throw new DataMigrationSystemException(e);
		} catch (IllegalAccessException e) {
			throw new DataMigrationSystemException(e);
		} catch (InvocationTargetException e) {
			throw new DataMigrationSystemException(e);
		} catch (SecurityException e) {
			throw new DataMigrationSystemException(e);
		} catch (NoSuchMethodException e) {
			throw new DataMigrationSystemException(e);
		} catch (InstantiationException e) {
			throw new DataMigrationSystemException(e);
		}
	}

	/**
	 * Process the migration commands specified in the array.
	 */
	public void processMigration(MigrationList[] migrationListList, Connection con) throws DataMigrationSystemException {
		MigrationEngine me = new MigrationEngine(migrationListList, con);
		me.doMigration();
	}

	/**
	 * Reads the configuration and sets up the directories, the variable
	 * bindings and the debug flag.
	 *  
	 */
	public DataMigration(String migrationHomeDir, String configXMLFile) {
		super();
		// Paths are built by appending to this directory, so a trailing separator is ensured. For
		// example, "/opt/tio" becomes "/opt/tio/" and the config dir becomes "/opt/tio/config/".
		if (migrationHomeDir == null || migrationHomeDir.length() <= 0) {
			throw new DataMigrationSystemException(new FileNotFoundException("missing configuration file"));
		}
		migrationHomeDir = migrationHomeDir.trim();
		if (!migrationHomeDir.endsWith("\\") && !migrationHomeDir.endsWith("/")) {
			migrationHomeDir = (new StringBuffer()).append(migrationHomeDir).append(File.separator).toString();
		}
		SAXBuilder builder;
		if (configXMLFile == null || configXMLFile.length() <= 0) {
			//get the configuration from the packaged jar file
			config = XmlSetting.getDataMigrationConfig();
		} else {
			try {
				builder = new SAXBuilder();
				// external entities are not resolved
				builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
				builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				config = builder.build(configXMLFile).getRootElement();
			} catch (JDOMException | IOException jde) {
				log.warn(messages.getMessage("DataMigration.JDOM", new Object[] { configXMLFile, jde.getMessage()}));
				log.info(messages.getMessage("DataMigartion.ObtainXMLConfig"));
				//get the configuration from the packaged jar file
				config = XmlSetting.getDataMigrationConfig();
			}
		}

		Element customConfigDir = config.getChild("customConfigDir");
		Element variableBindingConfig = config.getChild("variableBindingClasses");
		Element debugEle = config.getChild("debug");

		Configuration.setConfigDir(migrationHomeDir + "config" + File.separator);
		Configuration.setSqlDir(migrationHomeDir + "sql" + File.separator);
		// The custom directory is cleared first, so a value left by an earlier instance does not
		// survive when this configuration has no customConfigDir.
		Configuration.setCustomConfigDir(null);
		if (customConfigDir != null) {
			Configuration.setCustomConfigDir(customConfigDir.getText().trim());
		}

		if (variableBindingConfig != null) {
			List bindingClasses = variableBindingConfig.getChildren("class");
			ListIterator liter = bindingClasses.listIterator();
			while (liter.hasNext()) {
				Element varEle = (Element) liter.next();
				String varValue = varEle.getTextTrim();
				processVariableBinding(varValue);
			}
		}

		boolean debug = false;
		if (debugEle != null) {
			// Boolean(String) is true only for "true" in any case. Because the text is not
			// trimmed, " true " or "yes" gives false.
			debug = (new Boolean(debugEle.getText())).booleanValue();
		}
		Configuration.setDebug(debug);
	}

	private void migrateDatabase() throws DataMigrationSystemException {
		Connection con = null;
		boolean committed = false;
		try {
			// All three lists are built before a connection is opened, so configuration errors
			// show up before any database work.
			Element migCommand = config.getChild("component");
			List preMigration = migCommand.getChildren("preMigrationCommand");
			MigrationList[] preMigrationList = prepareMigrationCommand(preMigration, "preMigrationCommand");

			List dataMigration = migCommand.getChildren("dataMigrationCommand");
			MigrationList[] dataMigrationList = prepareMigrationCommand(dataMigration, "dataMigrationCommand");

			List postMigration = migCommand.getChildren("postMigrationCommand");
			MigrationList[] postMigrationList = prepareMigrationCommand(postMigration, "postMigrationCommand");

			con = ConnectionManager.getConnection(true);
			log.info(messages.getMessage("DataMigration.begin-migration"));

			log.info(messages.getMessage("DataMigration.process-premigration"));
			// The phases run in the fixed order pre, data, post, all on one connection.
			processMigration(preMigrationList, con);

			log.info(messages.getMessage("DataMigration.process-datamigration"));
			processMigration(dataMigrationList, con);

			log.info(messages.getMessage("DataMigration.process-postmigration"));
			processMigration(postMigrationList, con);

			con.commit();
			committed = true;
			log.info(messages.getMessage("DataMigration.complete-migration"));
		} catch (SQLException e) {
			throw new DataMigrationSystemException(e);
		} finally {
			try {
				if (con != null) {
					// Work left uncommitted because a phase or the commit threw is rolled back. A
					// failing rollback or close is only logged.
					try {
						if (!committed) {
							con.rollback();
						}
					} finally {
						con.close();
					}
				}
			} catch (SQLException e) {
				log.info(messages.getMessage("MyClass.sql-error", new Object[] { e.getMessage()}));
			}

		}
	}

	public static void main(String[] args) {
		// Both arguments are required: the migration home directory, then the configuration XML
		// path. An empty path uses the packaged configuration.
		String homeLocation = args[0];
		String configXMLLocation = args[1];

		try {
			DataMigration dm = new DataMigration(homeLocation, configXMLLocation);

			dm.migrateDatabase();
		} catch (DataMigrationSystemException e) {
			// Only DataMigrationSystemException ends the process with exit status 1.
			e.printStackTrace();
			log.error("System Exception [" + e + "] - Migration Failed.");
			log.errorMessage(e.getErrorCode().getName(), e.getMessageParameters(), e);
			System.exit(1);
		}
	}

}
