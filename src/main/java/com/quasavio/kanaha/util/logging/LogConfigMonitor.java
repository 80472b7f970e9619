package com.quasavio.kanaha.util.logging;

import org.apache.avalon.framework.activity.Startable;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

/**
 * This class provides a way to use PropertyConfigurator.configureAndWatch()
 * method. When a component starts up, the static method will be called only
 * once.
 * 
 *      Note that in order to use <code>PropertyConfigurator.configureAndWatch()</code>,
 *      the configuration file must be named by the log4j.configuration system
 *      property or be found on the classpath.
 */
public class LogConfigMonitor implements Startable {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n"
	    + "5724-F75\n"
	    + "(C) Copyright Example Corp.  2003, 2004\n"
	    + "All Rights Reserved\n"
	    + "US Government Users Restricted Rights -"
	    + "Use, duplication or \n"
	    + "disclosure restricted by GSA ADP Schedule "
	    + "Contract with Example Corp.";

    /**
     * Shared by all instances. It is set after the first start whether or not a file was found, so
     * later starts never retry the lookup.
     */
    private static boolean initialized = false;

    private static Logger log = Logger.getLogger(LogConfigMonitor.class
	    .getName());

    public synchronized void start() {
	if (!initialized) {
	    String log4jConfigFilename = LogConfigFile.findLogConfigFile();

	    if (log4jConfigFilename != null) {
		// configureAndWatch starts a watchdog thread that reloads the file when it changes.
		PropertyConfigurator.configureAndWatch(log4jConfigFilename);

		log
			.info("log4j configureAndWatch is started with configuration file: "
				+ log4jConfigFilename);
	    } else {
		log
			.error("log4j configuration file cannot be found. log4j configureAndWatch is aborted.");
	    }
	    initialized = true;
	}
    }

    /**
     * Shuts down all of log4j, not only the watch. initialized stays true, so a later start does
     * not reconfigure.
     */
    public synchronized void stop() {
	LogManager.shutdown();
    }
}
