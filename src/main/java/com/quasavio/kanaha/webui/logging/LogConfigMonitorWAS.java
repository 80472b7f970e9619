/*
 * Servlet used only for its lifecycle, to start and stop log4j. init looks up the configuration
 * file through LogConfigFile and hands it to log4j's configureAndWatch, which reloads the file
 * when it changes. destroy shuts log4j down and clears the static flag. That flag makes
 * configuration run once per loaded class, even if init is called on several instances.
 */
package com.quasavio.kanaha.webui.logging;

import com.quasavio.kanaha.util.logging.LogConfigFile;

import javax.servlet.http.HttpServlet;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

public class LogConfigMonitorWAS extends HttpServlet {
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Acme Systems\n5724-F75\n(C) Copyright Acme Systems  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Acme Systems";

	// Logger
	private static Logger log = Logger.getLogger(LogConfigMonitorWAS.class.getName());
	/**
	 * Static, so it is shared by every instance of this servlet class.
	 */
	private static boolean initialized = false;
	
	public void init() {
		if (!initialized) {
			String log4jConfigFilename = LogConfigFile.findLogConfigFile();
			if (log4jConfigFilename != null) {
				// configureAndWatch starts a watchdog thread that checks the file for changes and
				// reapplies it.
				PropertyConfigurator.configureAndWatch(log4jConfigFilename);
				log.info("log4j configureAndWatch started for WAS with configuration file: "+log4jConfigFilename);	
			} else {
				log.error("log4j configuration file cannot be found. log4j configureAndWatch aborted for WAS.");
			}
			// Set even when no file was found, so no further attempt is made until destroy resets
			// it.
			initialized = true;
		}
	}
	
	/**
	 * Not a servlet lifecycle method; destroy calls it.
	 */
	public void destroyed(){
		// Shut down log4j
		LogManager.shutdown();
	}

	public void destroy() {
		destroyed();
		// Reset after log4j shuts down so that a later init configures log4j again.
		initialized = false;
		super.destroy();
	}

}
