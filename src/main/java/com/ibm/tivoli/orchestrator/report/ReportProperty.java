/*
 * Reads a report properties file once and maps each report name to a full URL, built by prefixing
 * the file's "servername" value to that name's value. getInstance creates the single instance
 * lazily with double-checked locking on a volatile field, so the file is read on the first call
 * and later calls reuse the map that getUrl looks up.
 */
package com.ibm.tivoli.orchestrator.report;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import org.apache.log4j.Logger;

import com.quasavio.kanaha.util.PathHelper;

public class ReportProperty {

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp.\n"
			+ "5724-F75\n"
			+ "(C) Copyright Example Corp.  2003, 2004\n"
			+ "All Rights Reserved\n"
			+ "US Government Users Restricted Rights "
			+ "-Use, duplication or \ndisclosure restricted by GSA ADP Schedule "
			+ "Contract with Example Corp.";

	private static Logger log = Logger.getLogger(ReportProperty.class.getName());

	public static final String POOL = "pool";
	
	public static final String CLUSTER = "cluster";
	
	public static final String CUSTOMER = "customer";
	
	public static final String MAINTENANCE = "maintenance";
	
	public static final String WORKFLOW = "workflow";
	

	private static final String filename = "report.properties";
	

	private static String path = System.getProperty("kanaha.config");

	private static String fileSeparator = System.getProperty("file.separator");

	/**
	 * Fixed when the class loads, so later changes to the "kanaha.config" system property have no
	 * effect; the result must parse as a URL in the constructor or a MalformedURLException (an
	 * IOException) is thrown.
	 */
	private static String fullPath = path + fileSeparator + filename;

	/**
	 * Holds every property key except "servername", each mapped to its prefixed URL string.
	 */
	private Hashtable report = new Hashtable(); 
	
	private static volatile ReportProperty report_property_instance = null;
	
	/**
	 * Constructor
	 * Reads the properties file and loads entries into Hashtable,
	 * each value prefixed with the "servername" entry
	 * @exception IOException
	 */
	private ReportProperty() throws IOException{
		InputStream stream;
		Properties prop = new Properties();
		
		URL report_url = new URL(fullPath); 
		log.debug(fullPath);
		File report_file=new File(PathHelper.getFilePath(report_url));
		String fullpath=report_file.getCanonicalPath();
	    stream = new FileInputStream(fullpath);
		try {
			prop.load(stream);
		} finally {
			stream.close();
		}
	
		Enumeration enumeration = prop.propertyNames();		
		
		while (enumeration.hasMoreElements()){
			String key_=(enumeration.nextElement()).toString();
			// The "servername" entry is only a prefix and gets no map entry of its own; it must
			// exist, or get("servername") returns null and toString throws NullPointerException.
			if (!(key_.equals("servername"))){
				String value=prop.get("servername").toString();
				String append_value= prop.get(key_).toString();
				String fqurl= value+append_value;
				report.put(key_,fqurl);
			    log.debug(key_ + " ==  "+ fqurl);				
			}
		}
	}
	
	/**
	 * Returns the full report URL for the given report name
	 * @param key
	 * @return the URL, or null if not found
	 */
	public String getUrl(String key){
		String value=null;
		if (key != null){
			
			// A key absent from the map leaves value null, so the method returns null below.
			if (!report.isEmpty() && report.containsKey(key)){
				value = (report.get(key)).toString();
			}
		}else{
			log.debug("Key is null value");
			return null;
		}
		if (value == null){
			log.debug("Value Not Found for key");
			return null;
		}else
			return value;
	}
	
	/**
	 * 
	 * @return the shared ReportProperty instance
	 */
	public static ReportProperty getInstance() throws IOException{
		if(report_property_instance == null){
			
			// If the constructor throws, the field stays null and the next call tries to read the
			// file again.
			synchronized(ReportProperty.class) {
				if (report_property_instance == null) {
					log.debug("Reading report.property file");
					report_property_instance = new ReportProperty();
				}
			}		
		}
		return report_property_instance;
	}
}
