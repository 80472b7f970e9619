/*
 * Keeps the tool's settings in static fields, so every caller in the process shares one set of
 * values: the configuration, SQL and custom configuration directories, the debug flag and the
 * commit count. The directory setters pass their argument through formatDirPath, so the getters
 * return a path ending in a separator unless it was null or empty, and null before any setter
 * runs.
 */
package com.ibm.tivoli.orchestrator.datamigration;

import java.io.File;

import com.ibm.tivoli.orchestrator.datamigration.constants.CommandConstant;

/**
 * Holds all configuration information for the Data Migration tool
 *
 */
public class Configuration {
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n"
		+ "5724-F75\n(C) Copyright Example Vendor  2003, 2004\nAll Rights Reserved\n"
		+ "US Government Users Restricted Rights -Use, duplication or \n"
		+ "disclosure restricted by GSA ADP Schedule Contract with Example Vendor";

	private static String configDir;
	private static String sqlDir;
	private static String customConfigDir;
	private static boolean debug;
	/**
	 * Default commit limit is 100
	 */
	private static int commitCount = CommandConstant.DEFAULT_COMMIT_COUNT;

	/**
	 * Returns null and empty input unchanged, keeps a path already ending in a backslash or slash,
	 * and otherwise appends the platform separator: on Unix "/opt/tio" becomes "/opt/tio/", while
	 * "C:\tio\" is kept.
	 */
	private static String formatDirPath(String dirPath) {
		if (dirPath == null || dirPath.length() <= 0) {
			return dirPath;
		} else {
			if (dirPath.endsWith("\\") || dirPath.endsWith("/")) {
				return dirPath;
			} else {
				return (new StringBuffer()).append(dirPath).append(File.separator).toString();
			}
		}
	}

	public static void setCustomConfigDir(String customConfigDir) {
		Configuration.customConfigDir = formatDirPath(customConfigDir);
	}

	public static void setConfigDir(String configDir) {
		Configuration.configDir = formatDirPath(configDir);
	}

	public static void setSqlDir(String sqlDir) {
		Configuration.sqlDir = formatDirPath(sqlDir);
	}

	/**
	 * @return Returns the configDir.
	 */
	public static String getConfigDir() {
		return configDir;
	}
	/**
	 * @return Returns the sqlDir.
	 */
	public static String getSqlDir() {
		return sqlDir;
	}
	/**
	 * @return Returns the commitCount.
	 */
	public static int getCommitCount() {
		return commitCount;
	}

	/**
	 * @return Returns the customConfigDir.
	 */
	public static String getCustomConfigDir() {
		return customConfigDir;
	}

	public static boolean isDebug() {
		return debug;
	}

	public static void setDebug(boolean b) {
		debug = b;
	}

}
