/*
 * Abstract base for protocol drivers that adds two things to CommandDriver: shared parameter-name
 * keys as string constants, and protected output state. That output state is exitCode, which
 * starts at 0, plus returnString and errorString, which start as null.
 */
package com.quasavio.kanaha.de.javaplugin;

import com.ibm.sysmgmt.utils.Copyright;

/**
 * Drivers are plugins to IdEA currently requested by
 * COPDEActionTriggers and Conditions. They are implemented by different 
 * providers and provide various functionalities.
 */

@Copyright(
							"\n\nLicensed Materials - Property of Sample Vendor\n\n(C) Copyright Sample Vendor 2003, 2011 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nSample Vendor.\n\n\n"
)
public abstract class GenericProtocolDriver extends CommandDriver {

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n5724-F75\n(C) Copyright Sample Vendor  2003, 2004, 2005, 2006\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

	// static strings for parameters names
	public static final String HOST_NAME = "HostName";
	public static final String START_DIRECTORY = "StartDirectory";
	/**
	 * Timeout and TimeoutInSeconds are separate keys, so a lookup under one never matches a value
	 * stored under the other.
	 */
	public static final String TIME_OUT = "Timeout";
	public static final String TIME_OUT_IN_SECONDS = "TimeoutInSeconds";
	public static final String COMMAND_STRING = "CommandString";
	public static final String USER_NAME = "UserName";
	public static final String DESTINATION_IP_ADDRESS = "DestinationIPAddress";
	public static final String OID = "OID";
	/**
	 * These three result key names sit alongside the output fields exitCode, returnString and
	 * errorString below.
	 */
	public static final String RETURN_CODE = "ReturnCode";
    public static final String RETURN_RESULT = "ReturnResult";
	public static final String RETURN_ERROR_STRING = "ReturnErrorString";

	// output    
	protected int    exitCode = 0;
	/**
	 * Stays null until something assigns it, unlike exitCode, which reads 0 before any command
	 * runs.
	 */
	protected String returnString;
    protected String errorString;
}
