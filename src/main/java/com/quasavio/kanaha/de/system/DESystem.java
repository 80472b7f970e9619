/*
 * Holds one process-wide instance that, when the class is loaded, reads a properties file into a
 * dictionary of system parameters and then obtains a database connection pool through JDBSystem.
 * Property values can be macros: "@classMethod(...)" calls a named method and stores its string
 * result, "@systemProperty(...)" looks up a JVM system property, and blank values become null.
 * Callers borrow sessions through acquireConnection and hand them back through releaseConnection.
 * Both go through getConnectionPool, which waits on this object's monitor while the pool-setup
 * flag is raised. Setup runs in a fixed order: parameters, then schema, then pool.
 */
package com.quasavio.kanaha.de.system;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.objectview.jdb.JDBConnectionPool;
import com.objectview.jdb.JDBSession;
import com.objectview.jdb.JDBSystem;
import com.quasavio.kanaha.util.EnfinDictionary;
import com.objectview.util.Evaluator;
import com.objectview.util.ObjectPoolException;
import com.objectview.util.String2;
import com.quasavio.kanaha.de.DeploymentSystemException;
import com.quasavio.kanaha.util.XmlSetting;
import com.quasavio.kanaha.util.exception.KanahaSystemException;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import org.apache.log4j.Logger;

public class DESystem {	

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n(C) Copyright Example Vendor Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";

	/**
	 * Caches this class's Class object so the logger lookup resolves it through loadClass only the
	 * first time.
	 */
	static Class cachedClass;

	private static Logger log = Logger.getLogger((cachedClass != null ? cachedClass : (cachedClass = loadClass("com.quasavio.kanaha.de.system.DESystem"))).getName()); // $JL-LOGGER$ $D-LOGGER

	// fields

	private boolean loadingConfigurationInProgressFlag = false;
	/**
	 * While true, getConnectionPool blocks in wait(); initializeDbConnectionPool raises it, clears
	 * it, and then calls notifyAll to release any waiters.
	 */
	private boolean loadingDbParametersInProgressFlag = false;

	/**
	 * Maps each property name from the configuration file to its resolved value; the value is null
	 * for blank entries and for macros that resolve to nothing.
	 */
	private EnfinDictionary systemParameters = new EnfinDictionary();

	private JDBConnectionPool dbConnectionPool = null;
	private JDBSystem jdbSystem = null;

	private static final String PARAMETER_MACRO_START_STRING = "@classMethod";
	private static final String SYSTEM_PROPERTY_MACRO_START_STRING = "@systemProperty";

	/**
	 * Assigned before initialize() runs, so it is non-null even if a setup step fails.
	 */
	private static DESystem instance = null;

	// constructor

	static {
		// A RuntimeException from setup, including the DeploymentSystemException for a failed
		// read, is printed and logged but not rethrown. The class therefore still loads, and
		// getInstance returns an instance whose later setup steps may not have run.
		try {
			instance = new DESystem();

			instance.initialize();
		}
		catch (RuntimeException ex) {

			ex.printStackTrace();
			log.error(ex.getMessage(), ex);	// $JL-LOGGER$ $JL-EXC$
		}
	}

	/**
	 * Private so that the static block is the only place an instance is created.
	 */
	private DESystem() {
	}

	public static DESystem getInstance() {
		return instance;
	}
	
	/**
	 * The result is opened with java.net.URL, so the prefix must make a valid URL; for example,
	 * "file:/opt/conf/" yields "file:/opt/conf/ExecutiveSystem.properties".
	 */
	private String getConfigURLString()
	{
		return XmlSetting.getConfigPrefix() + "ExecutiveSystem.properties";
	}

	private void initialize() {
		
		initializeSystemParameters();
		initializeSchema();
		initializeDbConnectionPool();
		
	}

	/**
	 * May block until the pool has been set up; the session returned should be given back through
	 * releaseConnection.
	 */
	public JDBSession acquireConnection() throws ObjectPoolException {
		JDBConnectionPool connectionPool = getConnectionPool();

		return connectionPool.acquireConnection();
	}

	/**
	 * Called after initializeSchema in initialize(); the flag stays raised only while the pool
	 * reference is being fetched.
	 */
	private synchronized void initializeDbConnectionPool() {

		loadingDbParametersInProgressFlag = true;

		dbConnectionPool = jdbSystem.getInstance().getConnectionPool();

		loadingDbParametersInProgressFlag = false;
		notifyAll();
	}

	private synchronized void initializeSchema() {

		jdbSystem = jdbSystem.getInstance();
	}
	
	private synchronized void initializeSystemParameters() {
		
		loadingConfigurationInProgressFlag = true;

		try {

			readPropertyFile();
		}
		catch (IOException ex) {

			// IOException is checked, so it is wrapped in an unchecked DeploymentSystemException
			// carrying the unexpected-error code; the static block catches it.
			throw new DeploymentSystemException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex.getMessage(), ex);
		}
		
		loadingConfigurationInProgressFlag = false;
		notifyAll();
	}
	
	public void releaseConnection(JDBSession aSession) throws SQLException {
		JDBConnectionPool connectionPool = getConnectionPool();

		connectionPool.releaseConnection(aSession);
	}

	// This method reads the properties from the configuration URL and puts them into internal system parameter dictionary
	private synchronized void readPropertyFile() throws IOException {

		Properties settings = new Properties();

		InputStream in = new URL(getConfigURLString()).openStream();
		try {

			settings.load(in);
		}
		finally {

			// Closed in finally so the stream is released even when load throws.
			in.close();
		}

		for (Enumeration settingNames = settings.propertyNames(); settingNames.hasMoreElements();) {

			String key = (String) settingNames.nextElement();
			String value = settings.getProperty(key);

			if (value.trim().length() == 0) {

				value = null;
			}
			else {

				if (value.trim().startsWith(PARAMETER_MACRO_START_STRING)) {

					value = evaluatePropertyValue(value, PARAMETER_MACRO_START_STRING);
				}

				// The null check is needed because evaluatePropertyValue can return null.
				if (value != null && value.trim().startsWith(SYSTEM_PROPERTY_MACRO_START_STRING)) {

					value= getSystemPropertyValue(value);
				}
			}

			systemParameters.put(key, value);
		}
	}

	/**
	 * Evaluates a macro of the form [prefix]([class-name],[method-name],[parameters])
	 * by calling the named static method with the given string parameters.
	 */
	public static String evaluatePropertyValue(String methodCallMacroString, String starts_with) {

		// Null input and input that is blank after trimming both yield null without any
		// reflection.
		if (methodCallMacroString == null) return null;

		methodCallMacroString = methodCallMacroString.trim();

		if (methodCallMacroString.length() == 0) return null;

		int index = 0;

		String className = null;
		String methodName = null;
		Vector parameters = new Vector();
		Object result = null;

		// Removes the prefix and every parenthesis, then splits on commas. For example,
		// "@classMethod(a.B, m, x, y)" gives class "a.B", method "m" and string parameters "x" and
		// "y". Parameters therefore cannot themselves contain commas or parentheses, and
		// StringTokenizer skips empty tokens, so "x,,y" gives two parameters.
		methodCallMacroString = String2.replace(methodCallMacroString, starts_with, "");
		methodCallMacroString = String2.replace(methodCallMacroString, "(", "");
		methodCallMacroString = String2.replace(methodCallMacroString, ")", "");

		StringTokenizer st = new StringTokenizer(methodCallMacroString, ",");

		while (st.hasMoreElements()) {

			String token = (String) st.nextElement();

			if (++index == 1) className = token.trim();
			if (index == 2) methodName = token.trim();
			if (index > 2) parameters.addElement(token.trim());
		}

		// With fewer than two tokens nothing is called and null is returned.
		if ((className != null) && (methodName != null)) {

			Object[] param = new Object[parameters.size()];

			parameters.copyInto(param);

			try {

				// The target is null and the parameters are all Strings, in macro order.
				result = Evaluator.eval(null, methodName, param, className);
			}
			catch (ClassNotFoundException ex) {

				// Every reflection failure and any RuntimeException is rethrown as
				// KanahaSystemException with the stripped macro text in the message.
				throw new KanahaSystemException(DEErrorCode.COPDEX042EunexpectedKanahaException,
												"Cannot evaluate property: " + methodCallMacroString, ex);
			}
			catch (IllegalAccessException ex) {

				throw new KanahaSystemException(DEErrorCode.COPDEX042EunexpectedKanahaException,
												"Cannot evaluate property: " + methodCallMacroString, ex);
			}
			catch (InvocationTargetException ex) {

				throw new KanahaSystemException(DEErrorCode.COPDEX042EunexpectedKanahaException,
												"Cannot evaluate property: " + methodCallMacroString, ex);
			}
			catch (NoSuchMethodException ex) {

				throw new KanahaSystemException(DEErrorCode.COPDEX042EunexpectedKanahaException,
												"Cannot evaluate property: " + methodCallMacroString, ex);
			}
			catch (RuntimeException ex) {

				throw new KanahaSystemException(DEErrorCode.COPDEX042EunexpectedKanahaException,
												"Cannot evaluate property: " + methodCallMacroString, ex);
			}
			// A non-null result is converted with toString(), so non-String return values are
			// accepted.
			if (result == null) return null;

			return result.toString();
		}

		return null;
	}

	private static String getSystemPropertyValue(String macroString) {
		if (macroString == null) return null;
		
		macroString = macroString.trim();
		
		if (macroString.length() == 0) return null;
		
		macroString = String2.replace(macroString, SYSTEM_PROPERTY_MACRO_START_STRING, "");
		macroString = String2.replace(macroString, "(", "");
		macroString = String2.replace(macroString, ")", "");
		
		macroString = macroString.trim();
		
		if (macroString.length() == 0) return null;
		
		return System.getProperty(macroString);
	}

	private JDBConnectionPool getConnectionPool() {
		// Re-checks the flag after every wake-up. An interrupt is swallowed and the loop simply
		// waits again.
		while (loadingDbParametersInProgressFlag) {

			try {

				synchronized (this) {

					this.wait();
				}
			}
			catch (InterruptedException ex) {

				System.out.print("");
			}
		}

		return dbConnectionPool;
	}

	/**
	 * Turns ClassNotFoundException into NoClassDefFoundError, so a missing class surfaces as an
	 * Error while the logger field is being initialized.
	 */
	static Class loadClass(String arg) {
		try {
			return Class.forName(arg);
		}
		catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}
