/*
 * Runs a shell command taken from the parameter stack and writes its output, error text and exit
 * code back into the stack. doIt calls the private execute, which reads the start directory,
 * command, timeout and timeout handling, then hands off to the public execute, which builds the
 * final command line and runs it through ShellCommandHelper. The two methods share state through
 * instance fields: the public execute fills returnString, errorString and exitCode in its finally
 * block, and the private one copies them to the stack in its own finally. As a result, the stack
 * gets results even when the command throws.
 */
package com.quasavio.kanaha.de.javaplugin;

import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;
import com.quasavio.kanaha.util.ShellCommandException;
import com.quasavio.kanaha.util.ShellCommandHelper;
import com.quasavio.kanaha.util.exception.TimeOutException;

/**
 * This class contains functions for the invocation of an external command.
 * 
 */
public class ExecuteLocalCommand extends CommandDriver {
  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n"
      + "5724-F75\n"
      + "(C) Copyright IBM Corp.  2003, 2004\n"
      + "All Rights Reserved\n"
      + "US Government Users Restricted Rights -Use, duplication or \n"
      + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  public static final String START_DIRECTORY = "StartDirectory";

  public static final String COMMAND_STRING = "CommandString";

  public static final String UNDO_COMMAND_STRING = "UndoCommandString";

  public static final String RETURN_CODE = "ReturnCode";

  public static final String RETURN_RESULT = "ReturnResult";

  public static final String RETURN_ERROR_STRING = "ReturnErrorString";

  public static final String USE_BASH_ON_WINDOWS = "UseBashOnWindows";

  public static final String TIME_OUT = "Timeout";

  public static final String TREAT_TIMEOUT_AS = "Treat Timeout As";

  /**
   * Set by the private execute before each run; a direct call to the public execute uses whatever
   * value the last run left, which is null on a new instance.
   */
  private String treatTimeoutAs = null;

  protected int exitCode = 0;

  protected String returnString = null;

  protected String errorString = null;

  /**
   * Creates a new ExecuteLocalCommand instance.
   * 
   * @throws DeploymentException
   */
  public ExecuteLocalCommand() throws DeploymentException {
  }

  /**
   * bDo picks between CommandString and UndoCommandString; the rest of the flow is the same for
   * both.
   */
  private void execute(final ParameterStack runtimeParameters,
      final boolean bDo) throws DeploymentException {
    String startDirectory = runtimeParameters
        .getVariableNewValue(START_DIRECTORY);
    String command = null;
    if (bDo) {
      command = runtimeParameters.getVariableNewValue(COMMAND_STRING);
    } else {
      command = runtimeParameters.getVariableNewValue(UNDO_COMMAND_STRING);
    }

    String timeout = runtimeParameters.getVariableNewValue(TIME_OUT);
    int iTimeout = 0;
    try {// input to set time out
      iTimeout = Integer.valueOf(timeout);
    } catch (NumberFormatException e) {
      // A missing timeout also lands here, because Integer.valueOf on null throws
      // NumberFormatException, so both an absent value and a value like "abc" give 30000.
      iTimeout = 30000;
    }

    treatTimeoutAs = runtimeParameters.getVariableNewValue(TREAT_TIMEOUT_AS);
    if (!isValidString(treatTimeoutAs)) {
      treatTimeoutAs = "error"; // default value
    }

    // The finally block publishes the fields even when the run throws. For an empty command no run
    // happens, so the fields keep their previous values (null, null and 0 on a new instance).
    try {
      this.execute(runtimeParameters, startDirectory, command, iTimeout);
    } finally {
      // Set the variables for return results
      runtimeParameters.setVariableNewValue(RETURN_RESULT, returnString);
      runtimeParameters.setVariableNewValue(RETURN_ERROR_STRING, errorString);
      runtimeParameters.setVariableNewValue(RETURN_CODE, "" + exitCode);
    }
  }

  /**
   * Runs the command, optionally from the given start directory.
   * 
   * @return the result stream content, or null if the command is empty
   * @throws DeploymentException
   */
  public String execute(final ParameterStack runtimeParameters,
      String startDirectory, String command, int iTimeout)
      throws DeploymentException {
    if (command == null || command.trim().length() == 0) {
      return null;
    }
    command = command.trim();
    if (startDirectory != null) {
      startDirectory = startDirectory.trim();
      if (startDirectory.length() != 0) {
        // A trimmed value that contains a space is at least three characters long, so substring(0,
        // 2) cannot fail. Example: C:\My Dir becomes "C:\My Dir", and the command becomes cd
        // "C:\My Dir";cmd.
        if (startDirectory.indexOf(" ") >= 0
            && startDirectory.charAt(0) != '"'
            && !"\\\"".equals(startDirectory.substring(0, 2))) {
          startDirectory = "\"" + startDirectory + "\"";
        }
        command = "cd " + startDirectory + ";" + command;
      }
    }
    // On Windows, wrap the command in bash if the flag is true
    if (System.getProperty("os.name").indexOf("Windows") >= 0) {
      String useBashOnWindows = runtimeParameters
          .getVariableNewValue(USE_BASH_ON_WINDOWS);
      if ("true".equalsIgnoreCase(useBashOnWindows)) {
        command = "bash --login -c '" + command + "'";
      }
    }
    final ShellCommandHelper shellCommand = new ShellCommandHelper(command,
        iTimeout);
    try {
      shellCommand.setTreatTimeoutAs(treatTimeoutAs);
      returnString = shellCommand.execute();
      return returnString;
    } catch (ShellCommandException ex) {
      throw new DeploymentException(ex);
    } catch (TimeOutException ex) {
      throw new DeploymentException(ex);
    } finally {
      // Runs after both success and failure, so the field holds the result stream content even
      // when the returned value was never reached.
      returnString = shellCommand.getResultStreamContent();
      errorString = shellCommand.getErrorStreamContent().trim();
      exitCode = shellCommand.getExitValue();
    }
  }

  /**
   * performs the command execution.
   * 
   * @param runtimeParameters ParameterStack of runtime variable
   */
  public void doIt(final ParameterStack runtimeParameters)
      throws DeploymentException {
    this.execute(runtimeParameters, true);
  }

}
