/*
 * Runs an expect command as a local shell process and hands its results to the deployment
 * parameter stack. postProcessExpectCommand prefixes the command with the C locale, and on Windows
 * wraps it in a bash login shell. It feeds the command text on standard input, waits up to the
 * timeout, and then writes standard output, standard error and the exit code into the three output
 * variables. A timeout is mapped by treatTimeoutAs, and shell failures become DeploymentException.
 */
package com.quasavio.kanaha.de.javaplugin.sap;

import com.quasavio.kanaha.datacentermodel.ProtocolEndPoint;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;
import com.quasavio.kanaha.de.javaplugin.GenericProtocolDriver;
import com.quasavio.kanaha.util.ShellCommandException;
import com.quasavio.kanaha.util.ShellCommandHelper;
import com.quasavio.kanaha.util.exception.TimeOutException;

import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class ExecuteSapDriver extends GenericProtocolDriver {
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004, 2005, 2006\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	private static Logger log = Logger.getLogger(ExecuteSapDriver.class.getPackage().getName());

	/**
	 * Names of the variables that the finally block below fills in on every outcome.
	 */
	public static final String RETURN_CODE = "ReturnCode"; //output variable
	public static final String RETURN_RESULT = "ReturnResult"; //output variable
	public static final String ERROR_STRING = "ReturnErrorString"; //output variable


	protected void postProcessExpectCommand(
			ProtocolEndPoint sap,
			String expectCommand,
			String command,
			int timeoutInMs,
			String treatTimeoutAs,
			ParameterStack parameters) throws DeploymentException {

		// Run the command under the C locale
		expectCommand = "env LANG=C " + expectCommand;
		// On Windows, run the command through a bash login shell
		if (System.getProperty("os.name").indexOf("Windows") >= 0) {
			// The whole env-prefixed command becomes the single string argument of bash -c.
			expectCommand = "bash --login -c \'" + expectCommand.toString() + "\'";
		}
		ShellCommandHelper shellCommand = new ShellCommandHelper(expectCommand, timeoutInMs);
		// The command travels to the expect process on standard input, not on its command line.
		shellCommand.setInput(command);
		try {
			shellCommand.execute();
			String errorString = shellCommand.getErrorStreamContent();
			// A non-zero exit code does not throw here; callers must read ReturnCode to detect it.
			int exitCode = shellCommand.getExitValue();
			// A zero exit code with a non-empty error stream is only logged
			if ((exitCode == 0) &&
					(errorString != null) &&
					(errorString.length() > 0)) {
				log.info("Exit code=0, but error stream contains:"+errorString);
			}
		} catch (ShellCommandException ex) {
			throw new DeploymentException(ex);
		} catch (TimeOutException ex) {
			// The mode is trimmed and compared ignoring case: " Ignore " returns silently,
			// "warning" logs and returns, and any other value, for example "error", rethrows.
			if (treatTimeoutAs.trim().equalsIgnoreCase("ignore")) {
				return;
			} else if (treatTimeoutAs.trim().equalsIgnoreCase("warning")) {
				log.log(Level.WARNING,"Timeout exception executing command",ex);
				return;
			} else {
				throw new DeploymentException(ex);
			}
		} finally {
			// The finally block runs after success, after ignored or warned timeouts, and before
			// exceptions propagate, so the outputs are set on each path; an exit value of 0 is
			// stored as the string "0".
			parameters.setVariableNewValue(RETURN_RESULT, shellCommand.getResultStreamContent());
			parameters.setVariableNewValue(ERROR_STRING, shellCommand.getErrorStreamContent());
			parameters.setVariableNewValue(RETURN_CODE, shellCommand.getExitValue() + "");

		}
	}



}
