package com.quasavio.kanaha.de.javaplugin;

import com.ibm.sysmgmt.utils.Copyright;
import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.quasavio.kanaha.de.DEJavaPlugin;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;

/**
 * Drivers are plugins to AD requested by
 * COPDEActionTriggers and Conditions. They are implemented by different 
 * providers and provide various functionalities.
 */

@Copyright(
							"\n\nLicensed Materials - Property of Sample Vendor\n\n(C) Copyright Sample Vendor 2003, 2011 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nSample Vendor.\n\n\n"
)
public abstract class CommandDriver implements DEJavaPlugin {

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n5724-F75\n(C) Copyright Sample Vendor  2003, 2004, 2005, 2006\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";
	public static String varDelimiter = "%%";

	// const of time
	public static final int MILLISECONDS_PER_SECOND = 1000;
	public static final int _1_SECOND = 1000; // milliseconds in 1 SECOND
	public static final int _5_SECONDS = 5000;
	public static final int _10_SECONDS = 10000; // milliseconds in 10 SECONDS
	public static final int _30_SECONDS = 30000; // milliseconds in 30 SECONDS
	public static final int _1_MINUTE = 60000; // milliseconds in 1 MINUTE
	public static final int _5_MINUTES = 300000;
	
	public static final int _1_SEC_IN_SECONDS = 1;
	public static final int _5_SEC_IN_SECONDS = 5; // seconds in 5 SECONDS
	public static final int _10_SEC_IN_SECONDS = 10; // seconds in 10 SECONDS
	public static final int _1_MIN_IN_SECONDS = 60; // seconds in 1 MINUTE or 60 SECONDS
	public static final int _2_MIN_IN_SECONDS = 120; // seconds in 2 MINUTES or 120 SECONDS

	/**
	 * Validate a string variable. the string must be not null and not empty.
	 *
	 * @param  value  the string to be validated.
	 * @see    String#trim
	 * @return  <code>true</code> if and only if 
	 *  The string is not null and not empty.
	 */
	public static boolean isValidString(String value) {

		if (value == null || value.trim().length() == 0 )
			return false;

		// Validate successful.
		return true;
	}

	/**
	 * Gets a value of mandatary attribute. The value must not be null and not empty.
	 *
	 * @param  runtimeParameters  parameter stack object used to retrieve the current value of variableName
	 * @param  variableName  the name of a mandatary variable.
	 * @see    String#trim
	 * @throws DeploymentException if mandatary attribute is incorrectly set.
	 * @return value of mandatary attribute. 
	 */
	protected String getNonEmptyString(ParameterStack runtimeParameters, String variableName) throws DeploymentException {

		String variableValue = runtimeParameters.getVariableNewValue(variableName);
		if (!isValidString(variableValue)) {
			String[] objs = { variableName , variableValue };
			throw new DeploymentException(DEErrorCode.COPDEX034EdeInvalidArgument, objs);
		}

		return variableValue;
	}

	/**
	 * Converts string to int value.
	 *
	 * @param  value  string to be converted.
	 * @throws DeploymentException if string is not a int.
	 * @return int value.
	 */
	protected int stringToInt(String value) throws DeploymentException {
		try {
			return (new Integer(value) ).intValue();
		} catch (Throwable t) {
			throw new DeploymentException(DEErrorCode.COPDEX035EdeInvalidIntValue, value, t);
		}
	}
	
	/**
	 * Converts string to boolean.
	 *
	 * @param  value  string to be converted to a boolean value.
   * @throws DeploymentException if string is not a boolean.
	 * @return boolean value.
	 */
	protected boolean stringToBoolean(String value) throws DeploymentException {
		try {
			return (new Boolean(value) ).booleanValue();
			
		} catch (Throwable t) {
			throw new DeploymentException(DEErrorCode.COPDEX034EdeInvalidArgument, value, t);
		}
	}

	/**
	 * Set Delimiter for parameters. By default, it is %%
	 *
	 * @param  delimiter.
	 * @return None.
	 */	
	public static void setDelimiter(String delimiter) {
	  varDelimiter = delimiter;
	}
	
	/**
	 * Replaces the parameter variable names with their values.
	 * <BR>
	 * The following conditions are verified before replacement:
	 * <PRE>
	 * <UL>
	 * <LI> (oldStr != null) </LI>
	 * <LI> (runtimeParameters != null)</LI>
	 * </UL>
	 * </PRE>
	 * 
	 * @param runtimeParameters
	 * This parameter contains all variables names and values needed for replacement.
	 * 
	 * @param oldStr
	 * This parameter contains all variables to be replaced. The variable is embraced in a delimiter 
	 * such as "%%". For example: "%%USERID%%@mycomputer ls -a /home/%%USERID%%/temp/" 
	 * The variable names are case sensitive.
	 * 
	 * @param delimiter
	 * Variable delimiter.
	 * 
	 * @return
	 * A new string with original variables replaced with their values from the runtime parameter object 
	 * 
	 * @throws DeploymentException 
	 * Thrown when a runtime error occurs if the message cannot be parsed.
	 * 
	 */
	protected String replaceVariableString(ParameterStack runtimeParameters, String oldStr, String delimiter) throws DeploymentException
	{
		
		if (oldStr == null)
			return oldStr;
		
		if (runtimeParameters == null)
			return oldStr;

		String newStr = "";
		int varDelimiterLen = delimiter.length();
		boolean replacedValues = false;
		do {
			newStr = "";			
			replacedValues = false;
			
			int iBegin = 0;
			int index1=oldStr.indexOf(delimiter, iBegin);
			int index2=oldStr.indexOf(delimiter,index1+varDelimiterLen);
			while  ((index1!=-1) && (index2!=-1)) {		
				replacedValues = true;
				String varString=oldStr.substring(index1+varDelimiterLen,index2);
				newStr = newStr + oldStr.substring(iBegin, index1);
				String strReplacement = runtimeParameters.getVariableNewValue(varString);
				if (strReplacement != null) {
					newStr = newStr + strReplacement;
				}
				iBegin = index2 + varDelimiterLen;
				index1=oldStr.indexOf(delimiter, iBegin);
				index2=oldStr.indexOf(delimiter, index1+varDelimiterLen);
			}
			newStr = newStr + oldStr.substring(iBegin, oldStr.length());
			
			oldStr = newStr;
		} while (replacedValues == true);

		return newStr;
	}

	/**
	 * Executes the plug-in IT. After IT is executed, the protocol driver can choose 
	 * to pass some data back by the 'runtimeParameters'.
	 * This method is called by the execution engine. You do NOT
	 * need to call it.
	 *
	 * @param  runtimeParameters RuntimeParameters used in this deamon.
	 * 
	 * @throws DeploymentException if does it function fails.
	 * @return None.
	 */
	public abstract void doIt(ParameterStack runtimeParameters) throws DeploymentException;

	/**
	 * Rollback the plug-in IT to restore data back to what it was.
	 * This method is called by the execution engine. You do NOT
	 * need to call it.
	 *
	 * @param runtimeParameters RuntimeParameters used in this deamon.
	 * 
	 * @throws DeploymentException if fails.
	 * @return None.
	 */
	// do nothing
	public void undoIt(ParameterStack runtimeParameters) throws DeploymentException { }

	/**
	 * get default local temp directory depends on the platform. 
	 *
	 * @return location of the local temp directory
	 */
	protected String getDefaultLocalTempDirectory() throws DeploymentException {
		String tempdirpath = System.getProperty("java.io.tmpdir");
		return tempdirpath ;
	}
}
