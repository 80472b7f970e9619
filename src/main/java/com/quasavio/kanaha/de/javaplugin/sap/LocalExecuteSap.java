package com.quasavio.kanaha.de.javaplugin.sap;

import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;
import com.quasavio.kanaha.de.javaplugin.CommandDriver;
import com.quasavio.kanaha.util.ShellCommandException;
import com.quasavio.kanaha.util.ShellCommandHelper;
import com.quasavio.kanaha.util.exception.TimeOutException;

/**
 * A command to allow for execution of "local" commands from the Deployment Engine.
 * The command is run through a local shell; there is no remote hop.
 *
 * Run Time Arguments:
 * 	String:WorkingDirectory [optional]
 * 		 will be used as working dir
 * 	String:ExecuteCommand
 * 		 Must specify an executable command
 * 	String:Timeout (optional)
 * 		 in seconds; if none or an invalid one is specified the default is 30 seconds
 * 	String:Treat Timeout As (optional)
 * 		 defaults to "error"
 *
 * RETURNS:
 * 	String:ReturnResult - the output (stdout) resulting from execution command in plain text.
 * 	String:ReturnErrorString - the stderr output resulting from execution command in plain text.
 * 	String:ReturnCode - the exit code of the command
 */
public class LocalExecuteSap extends CommandDriver {

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004, 2005, 2006\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
	
	public static final String SAP_ID 				= "ServiceAccessPointID";
	public static final String START_DIRECTORY 		= "WorkingDirectory";
	public static final String COMMAND_STRING 		= "ExecuteCommand";
	public static final String CREDENTIALS_KEY 		= "CredentialsKey";
	public static final String TIMEOUT 				= "Timeout";
	public static final String TREAT_TIMEOUT_AS 	= "Treat Timeout As";

	public static final String RETURN_CODE 		= "ReturnCode";
	public static final String RETURN_RESULT 	= "ReturnResult";
	public static final String ERROR_STRING		= "ReturnErrorString";

	private String treatTimeoutAs;
	private String returnString;
	private String errorString;
	private int exitCode;

	private void execute(ParameterStack runtimeParameters)
	throws DeploymentException
	{
		String startDirectory = runtimeParameters.getVariableNewValue(START_DIRECTORY);
		String command = null;
		command = runtimeParameters.getVariableNewValue(COMMAND_STRING);
		String timeout = runtimeParameters.getVariableNewValue(TIMEOUT);

		// Timeout arrives in seconds and is stored in milliseconds, e.g. "45" becomes 45000. A
		// null or non-numeric value throws NumberFormatException and falls back to 30000.
		int iTimeout = 0;
		try {
			iTimeout = Integer.valueOf(timeout).intValue() * MILLISECONDS_PER_SECOND;
		} catch(NumberFormatException nfex){
			iTimeout = _30_SECONDS; // DEFAULT
		}

		treatTimeoutAs = runtimeParameters.getVariableNewValue(TREAT_TIMEOUT_AS);
		if( ! isValidString(treatTimeoutAs)){
			treatTimeoutAs = "error"; //DEFAULT : error
		}

		// The finally block publishes stdout, stderr and exit code even when execution throws, so
		// later steps can still read partial output.
		try {
			execute(runtimeParameters, startDirectory, command, iTimeout);
		} finally {
			runtimeParameters.setVariableNewValue(RETURN_RESULT, returnString);
			runtimeParameters.setVariableNewValue(ERROR_STRING, errorString);
			runtimeParameters.setVariableNewValue(RETURN_CODE, ""+exitCode);
		}
	}

	public String execute(ParameterStack runtimeParameters,
					String startDirectory, String command, int timeout)
	throws DeploymentException
	{
		// A null or blank command returns null without running anything, and the result fields
		// keep whatever values they already had.
		if(null == command || command.trim().length() == 0)
			return null;
		// Clean up command and working directory
		command = command.trim();
		if(startDirectory != null) {
			startDirectory = startDirectory.trim();
			if(startDirectory.length() != 0) {
				// A directory containing a space is wrapped in quotes unless it already starts
				// with a quote or backslash-quote, e.g. C:\Program Files becomes "C:\Program
				// Files". After trim, a value holding a space has at least three characters, so
				// substring(0, 2) cannot go out of range.
				if(startDirectory.indexOf(" ") >= 0 &&
						startDirectory.charAt(0) != '\"' && !"\\\"".equals(startDirectory.substring(0, 2)))
					startDirectory = '\"' + startDirectory + '\"';
				// Joined with && so the command runs only if the cd succeeds.
				command = "cd " + startDirectory + " && " + command;
			}
		}

		ShellCommandHelper shellCommand = new ShellCommandHelper(command, timeout);

		try {
			// treatTimeoutAs is an instance field set by the private execute. A direct call to
			// this overload uses whatever value the field currently holds.
			shellCommand.setTreatTimeoutAs(treatTimeoutAs);
			returnString = shellCommand.execute();
			return returnString;

		} catch (ShellCommandException ex) {
		    throw new DeploymentException(ex);
		} catch (TimeOutException ex) {
		    throw new DeploymentException(ex);
		} finally {
			// Runs on success too, so returnString always ends up as the stream content rather
			// than the value returned by execute().
			returnString = shellCommand.getResultStreamContent();
			errorString = shellCommand.getErrorStreamContent().trim();
			exitCode = shellCommand.getExitValue();
		}
	}

	public void doIt(ParameterStack parameters) throws DeploymentException {
		execute(parameters);
	}

}
