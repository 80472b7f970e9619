package com.quasavio.kanaha.util.logging;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

import org.apache.log4j.Logger;
import org.apache.log4j.helpers.Loader;

/**
 * This class looks for the log configuration file location used by the caller.
 * Returning location to the caller does not guarantee the existence of the file
 * at the time when caller tries to use it.
 */

public class LogConfigFile {
    public static final String IBM_COPYRIGHT =
	"Licensed Materials - Property of Example Corp\n" +
	"5724-F75\n" +
	"(C) Copyright Example Corp.  2003, 2004\n" +
	"All Rights Reserved\n" +
	"US Government Users Restricted Rights -" +
	"Use, duplication or \n" +
	"disclosure restricted by GSA ADP Schedule " +
	"Contract with Example Corp.";

    private static Logger log =
	Logger.getLogger(LogConfigFile.class.getName());

    private static final String LOG4J_CONFIG_PROPERTY = "log4j.configuration";
    private static final String FILE_CONFIG_PREFIX = "file:";
    private static final String LOG4J_CONFIG_FILENAME = "log4j.prop";

    /**
     * Overwritten on every call; only the returned value reflects the current lookup.
     */
    private static String configFilename = null;

    /**
     * Looks for the log4j configuration file, first through the
     * log4j.configuration system property, then on the classpath.
     * 
     * @return path to configuration file; null if not found
     */
    public static String findLogConfigFile() {
	// check 1:check the property
	String log4jConfigProperty = System.getProperty(LOG4J_CONFIG_PROPERTY);

	log.debug("log4jConfigProperty: " + log4jConfigProperty);

	// A blank or whitespace-only property counts as unset, and the classpath is searched instead.
	if (log4jConfigProperty != null
		&& log4jConfigProperty.trim().length() > 0) {

	    // get the filename from the string
	    configFilename = extractAndValidateFilename(log4jConfigProperty);

	    log.debug("configFilename1: " + configFilename);

	    // the file named by the property exists
	    if (configFilename != null) {
		return configFilename;
	    }
	}
	// check 2:get the URL for log config.
	URL url = Loader.getResource(LOG4J_CONFIG_FILENAME);

	log.debug("log4j config. url: " + url);

	// Returns null when log4j.prop is not on the classpath.
	if (url == null) {
	    // not found in classpath
	    return null;
	}

	// Percent-encoded characters in the URL are decoded before use as a path.
	String urlText = url.toString();
	try {
	    urlText = new URI(urlText).getSchemeSpecificPart();
	} catch (URISyntaxException e) {
	    log.debug("log4j config. url is not a valid URI: " + urlText);
	}

	configFilename = extractAndValidateFilename(urlText);

	log.debug("configFilename2: " + configFilename);

	if (configFilename != null) {
	    return configFilename;
	}

	return null;
    }

    /**
     * This method verifies the existence of the file specifed in the given URL
     * for log4j configuration.
     * 
     * @param url
     *            URL points to a log4j configuration file that if existed
     * @return filename if file exist; otherwise, null
     */
    private static String extractAndValidateFilename(String url) {
	// Takes everything after the last "file:", so "file:/opt/cfg/log4j.prop" gives
	// "/opt/cfg/log4j.prop". A string without the prefix is used whole.
	int prefixIndex = url.lastIndexOf(FILE_CONFIG_PREFIX);
	int startIndex = prefixIndex < 0 ? 0
		: prefixIndex + FILE_CONFIG_PREFIX.length();

	String filename = url.substring(startIndex);

	// Checks existence only; a file that exists but cannot be read is still returned.
	if (new File(filename).exists()) {
	    return filename;
	} else {
	    return null;
	}
    }
}
