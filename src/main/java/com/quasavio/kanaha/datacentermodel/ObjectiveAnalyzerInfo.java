package com.quasavio.kanaha.datacentermodel;

import java.util.Properties;

/**************************************************************************
 *Stores information about the OA Class name, instance identifier and properties.
 * 
 ***************************************************************************/
public class ObjectiveAnalyzerInfo {

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n5724-F75\n(C) Copyright Sample Vendor Inc.  "
		      + "2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights "
		      + "-Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Sample Vendor Inc.";
 

	/**
	 * These initial values never survive, because the only constructor assigns all three fields.
	 */
	private int instanceIdentifier = 0 ; //identifies the objective analyzer instance
	private String className = ""  ; // name of the objective analyzer class
	private Properties oaProperties = null ; //properties for the instance of a given objective analyzer
	
	
	/**
	 * Getter for className
	 * @return className 
	 */
	public String getClassName() {
		return className;
	}
	
	/**
	 * Getter for instanceIdentifier
	 * @return instanceIdentifier
	 */
	public int getInstanceIdentifier() {
		return instanceIdentifier;
	}

	/**
	 * Getter for oaProperties
	 * @return Properties Object
	 */
	public Properties getOaProperties() {
		return oaProperties;
	}

	/**
	 * 
	 * @param instanceIdentifier
	 * @param className
	 * @param prop
	 */
	public ObjectiveAnalyzerInfo(int instanceIdentifier, String className,
			Properties prop) {
		this.instanceIdentifier = instanceIdentifier ;
		this.className = className ; 
		// The Properties object is stored as given, not copied. Later changes by the caller show
		// through getOaProperties, and null is accepted.
		this.oaProperties = prop ;
	}
	
	
}
