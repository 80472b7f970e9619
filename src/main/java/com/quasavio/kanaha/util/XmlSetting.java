/*
 * Finds the configuration files under one directory prefix and reads them. XML files are parsed
 * with JDOM on every call and handed back as root elements, while properties files are returned
 * only as prefixed names for other code to open. The prefix is read from the kanaha.config system
 * property on each call, so changing that property redirects all later lookups; nothing is cached,
 * and the only shared state is the logger.
 */
package com.quasavio.kanaha.util;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import org.apache.log4j.Logger;
import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class XmlSetting {
	
	public static final String IBM_COPYRIGHT =
		"Licensed Materials - Property of IBM\n"
			+ "5724-F75\n"
			+ "(C) Copyright IBM Corp.  2003, 2004\n"
			+ "All Rights Reserved\n"
			+ "US Government Users Restricted Rights -Use, duplication or \n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	static Logger log = Logger.getLogger(XmlSetting.class.getName());
	private static final java.lang.String TD_NETWORK = "tdnetwork.xml";
	private static final java.lang.String DATA_ACQUISITION_ENGINE = "dae.xml";
	private static final java.lang.String DEPLOYMENT_ENGINE = "deploymentengine.xml";
	private static final java.lang.String DATA_CENTER_MODEL = "dcm.xml";
	private static final java.lang.String FAULT_MANAGEMENT = "faultmanagement.xml";
	private static final java.lang.String USER_INTERFACE = "ui.xml";
	private static final java.lang.String REMOTE_COMPONENTS = "remote.xml";
	private static final java.lang.String ERROR_MESSAGE = "exceptionMsg.prop";
	private static final java.lang.String LOG4J = "log4j.prop";
	private static final java.lang.String TC_REPORT = "report.xml";
	private static final java.lang.String USER_FACTORY = "user-factory.xml";
	private static final java.lang.String JNDI = "jndi.xml";
	private static final java.lang.String CRYPTO = "crypto.xml";
	private static final java.lang.String DATA_MIGRATION = "datamigration_config.xml";
	private static final java.lang.String TRACE_LOCALIZATION = "trace_globalization.properties";
	private static final java.lang.String LOCALES = "Locales.properties";

	/**
	 * The class holds only static methods and is not instantiated.
	 */
	private XmlSetting() {
	}

	public static Element getConfigDoc() {
		return getFirstLevelDoc("config");
	}

	public static Element getWorkLoadModelElement() {
		return getFirstLevelDoc("workloadmodel");
	}

	public static Element getSimulatorElement() {
		return getFirstLevelDoc("simulator");
	}

	public static Element getDataAcquisitionEngineElement() {
		return getRootElement(DATA_ACQUISITION_ENGINE);
	}

	public static Element getFaultManagementElement() {
		return getRootElement(FAULT_MANAGEMENT);
	}

	/**
	 * Parses tdnetwork.xml and returns the first child element with the given name, or null if
	 * there is none; config, workloadmodel and simulator all live in that one file, so each of
	 * those getters re-parses it.
	 */
	public static Element getFirstLevelDoc(String name) {
		Element element = getRootElement(TD_NETWORK);
		return element.getChild(name);
	}

	public static Element getDataMigrationConfig() {
		return getRootElement(DATA_MIGRATION);
	}

	public static String getAttrStringValue(
		Element el,
		String attributeName) {
		Attribute attr = el.getAttribute(attributeName);
		// A missing attribute and an empty one both yield an empty string, so callers can't tell
		// them apart.
		return (attr == null) ? "" : attr.getValue();
	}

	public static String getErrorMessageFilename() {
		return getConfigPrefix() + ERROR_MESSAGE;
	}
	
	public static String getLog4jConfigfile() {
		return getConfigPrefix() + LOG4J;
	}
	
	public static Element getDataCenterModelConfig() {
		return getRootElement(DATA_CENTER_MODEL);
	}

	public static Element getUserInterfaceConfig() {
		return getRootElement(USER_INTERFACE);
	}

	public static Element getRemoteConfig() {
		return getRootElement(REMOTE_COMPONENTS);
	}
	
	public static Element getDeploymentEngineConfig() {
		return getRootElement(DEPLOYMENT_ENGINE);
	}

	public static Element getReportConfig() {
		return getRootElement(TC_REPORT);
	}
	
	public static long getReportConfigLastModified()
	{
		return getLastModified(TC_REPORT);
	}

	public static Element getUserFactoryConfig() {
		return getRootElement(USER_FACTORY);
	}

	public static Element getJndiConfig() {
		return getRootElement(JNDI);
	}

	public static Element getCryptoConfig() {
		return getRootElement(CRYPTO);
	}

	public static String getTraceLocalizationFilename()
	{
		return getConfigPrefix() + TRACE_LOCALIZATION;
	}

	public static String getLocalesFilename()
	{
		return getConfigPrefix() + LOCALES;
	}

	/**
	 * The prefix plus file name is passed to SAXBuilder as a system ID, so the prefix must be a
	 * URL such as file:/..., not a bare path. On a read or parse failure the error is logged and
	 * null is returned instead of throwing.
	 */
	private static Element getRootElement(String systemId) {
		Element root = null;
		try {
			SAXBuilder builder = new SAXBuilder();
			Document doc = builder.build(getConfigPrefix() + systemId);
			root = doc.getRootElement();
		} catch (JDOMException | IOException jde) {
			log.error(
				"Cannot create a JDOM document object from xml file ("
					+ systemId
					+ ").",
				jde);
		}
		return root;
	}
	
	private static long getLastModified(String systemId)
	{
		String name = getConfigPrefix() + systemId;
		File f = null;
		try {
		  // Builds a URL from the same prefix used for parsing, then converts it to a local path;
		  // a malformed URL or any other exception lands in the catch below.
		  URL url = new URL(name);
		  f = new File(PathHelper.getFilePath(url));
		  if ( !f.exists() ) {
		  	log.error("Cannot find file (" + url.getFile() + ").");
		  	// A missing report file, or an invalid URL, yields 0, as File.lastModified() does.
		  	return 0L;
		  }
		} catch (Exception e) {
			log.error("Invalid configuration file ("+systemId+").", e);
			return 0L;
		}
		return f.lastModified();
	}

	public static String getConfigPrefix() {
		String prefix = System.getProperty("kanaha.config");
		// Falls back to a fixed file URL when the property is unset or empty; otherwise a trailing
		// slash is added if missing, e.g. file:/opt/conf becomes file:/opt/conf/, so file names
		// can be appended directly.
		if (prefix == null || "".equals(prefix)) {
			prefix = "file:/d:/tdprop/";
		} else {
			if (!prefix.endsWith("/")) {
				prefix += "/";
			}
		}
		return prefix;
	}
	
	/**
	 * Returns the bare file name with no prefix, unlike the other filename getters.
	 */
	public static String getUserFactoryXMLFileName() {
		return USER_FACTORY;
	}	
}
