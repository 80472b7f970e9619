/*
 * Waits for a file to appear in the integrated file system of an OS/400 host and reports how the
 * wait ended. doIt hands the ParameterStack to execute, which builds an OS400Access helper, lets
 * validateParms read and check the inputs, and connects only when no check set exitCode.
 * Optionally the wait file is deleted first, then the host is polled every 30 seconds until the
 * file appears, a companion ".abort" file appears or the timeout passes. A found file is renamed
 * with a ".processed" suffix, and exitCode plus messages are written back as outputs; exceptions
 * are logged and rethrown as DeploymentException, and the connection is closed in the finally
 * block.
 */
package com.quasavio.kanaha.de.javaplugin.sap.iseries;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.CommandCall;
import com.ibm.as400.access.IFSFile;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;
import com.quasavio.kanaha.de.javaplugin.CommandDriver;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.io.FileOutputStream;
import java.io.PrintStream;

public class iSeriesWaitInstall extends CommandDriver {
   public static final String COPYRIGHT_CONST =
      "Licensed Materials - Property of IBM\n" + "5724-F75\n" + "(C) Copyright IBM Corp.  2004\n" + "All Rights Reserved\n"
         + "US Government Users Restricted Rights -" + "Use, duplication or \n" + "disclosure restricted by GSA ADP Schedule "
         + "Contract with IBM Corp.";

   //constructor
   public iSeriesWaitInstall() throws DeploymentException { }

   // =========================================================================================
   // Various messages
   // =========================================================================================

   private static String HOST_UNREACHABLE = "The remote host does not respond or is unreachable.";
   private static String CRED_NOT_CORRECT = "The provided credentials were not accepted.";
   private static String NO_SYSTEM = "No system name specified.";
   private static String NO_LOG_FILE = "No log file specified.";
   private static String USERNAME_NOT_SPECIFIED = "Username not specified.";
   private static String TIMEOUT_NOT_CORRECT = "Timeout value given is not valid.";
   private static String NO_WAIT_FILE = "No wait file specified.";

   // =========================================================================================
   // Standard defined parameters
   // =========================================================================================

   // inputs
   public static final String SYSTEM_NAME = "System Name";
   public static final String USER_NAME = "User Name";
   public static final String PASSWORD = "Password";
   public static final String WAIT_FILE = "WaitFile";
   public static final String DELETE_FILE = "DeleteFile";
   public static final String TIMEOUT = "Timeout";
   public static final String LOG_FILE_PATH = "Log File Path";

   // outputs
   public static final String RETURN_CODE = "ReturnCode";
   /**
    * Output keys are written only when execute ends without an exception; ReturnCode is exitCode
    * as text: 0 when the file was found, -1 on a validation failure or timeout, -2 on abort.
    */
   public static final String RETURN_RESULT = "ReturnResult";
   public static final String RETURN_ERROR_STRING = "ReturnErrorString";

   // =========================================================================================
   // Member Variables
   // =========================================================================================

   // The parameters
   private String sysName = "";
   private String userName = "";
   private String password = "";
   private String waitFile = "";
   private String deleteFile = "";
   private String timeout = "";

   // The results
   private String returnString = "";
   /**
    * Newline-separated validation messages, later extended with the timeout or abort reason;
    * returned as ReturnErrorString.
    */
   private String errorString = "";
   private int exitCode = 0;

   // other member variables
   private ErrorCode ec;
   private Exception nestedException = null;
   private OS400Access os400Common = null;
   /**
    * Wait limit in seconds, 14400 (four hours) unless a valid Timeout input replaces it.
    */
   private int timeout_val = 14400;

   // =========================================================================================
   // Member Functions
   // =========================================================================================

   // -----------------------------------------------------------------------------------------
   // Validate the parameters passed to the command.
   // -----------------------------------------------------------------------------------------
   private boolean validateParms(ParameterStack runtimeParameters) {
      // go through and check all the parameters to be sure none of them is null
      //System Name
      sysName = runtimeParameters.getVariableNewValue(SYSTEM_NAME);
      // Each check only records the problem, so one pass reports every missing input together.
      if (sysName == null) {
         exitCode = -1;
         errorString = errorString + NO_SYSTEM + "\n";
         ec = ErrorCode.COPCOM115EnotEnoughData;
      }
      sysName = os400Common.prepareParam(sysName);

      //log filepath
      String logFilePath = runtimeParameters.getVariableNewValue(LOG_FILE_PATH);
      if (logFilePath == null) {
         exitCode = -1;
         errorString = errorString + NO_LOG_FILE + "\n";
         ec = ErrorCode.COPCOM115EnotEnoughData;
      }
      logFilePath = os400Common.prepareParam(logFilePath);

      os400Common.startUp(logFilePath);
      //User Name
      userName = runtimeParameters.getVariableNewValue(USER_NAME);
      if (userName == null) {
         exitCode = -1;
         errorString = errorString + USERNAME_NOT_SPECIFIED + "\n";
         ec = ErrorCode.COPCOM115EnotEnoughData;
      }
      userName = os400Common.prepareParam(userName);

      //Password
      password = os400Common.prepareParam(runtimeParameters.getVariableNewValue(PASSWORD));

      //Timeout
      timeout = os400Common.prepareParam(runtimeParameters.getVariableNewValue(TIMEOUT));
      // An empty timeout skips range checking and keeps the default. An out-of-range value
      // sets exitCode but not ec.
      if (timeout.length() > 0 && !os400Common.isValidNumber(timeout, 0, 2592000)) //30 days in secs
      {
         exitCode = -1;
         errorString = errorString + TIMEOUT_NOT_CORRECT + "\n";
      } else if (timeout.length() > 0) {
         // For example, a Timeout of "3600" limits the wait to 3600 seconds, one hour.
         timeout_val = os400Common.getNumber(timeout);
      }

      //Wait File
      waitFile = runtimeParameters.getVariableNewValue(WAIT_FILE);
      if (waitFile == null) {
         exitCode = -1;
         errorString = errorString + NO_WAIT_FILE + "\n";
         ec = ErrorCode.COPCOM115EnotEnoughData;
      }
      waitFile = os400Common.prepareParam(waitFile);

      //Delete File
      deleteFile = runtimeParameters.getVariableNewValue(DELETE_FILE);
      // Without a DeleteFile input the wait file is deleted before waiting; execute enables
      // deletion only when the prepared value equals exactly "yes", compared case-sensitively.
      if (deleteFile == null)
         deleteFile = "yes";
      deleteFile = os400Common.prepareParam(deleteFile);

      // Always returns true; results reach execute only through exitCode, errorString and ec.
      return true;
   }

   // -----------------------------------------------------------------------------------------
   // Core command execution
   // Execution order:
   //   1. Validate any parameters for this command.
   //   2. Prepare to connect to the host.
   //   3. Wait for the wait file, an abort file or the timeout.
   //   4. Set all output parameters with returned values.
   //   5. Throw an exception on any failure.
   //   6. Clean up any open/used resources.
   // -----------------------------------------------------------------------------------------
   private void execute(ParameterStack runtimeParameters) throws DeploymentException {
      AS400 os400 = null;
      CommandCall cmd = null;
      String yesString = "yes";

      os400Common = new OS400Access(this);
      // Called before the try block, so exceptions from validation bypass the logging and wrapping
      // in the catch below.
      validateParms(runtimeParameters);
      try {
         os400Common.log(
            "Parms..."
               + "\r\n"
               + "                          "
               + "User:              "
               + userName
               + "\r\n"
               + "                          "
               + "System:             "
               + sysName
               + "\r\n"
               + "                          "
               + "LogFilePath:        "
               + os400Common.logFilePath
               + "\r\n"
               + "                          "
               + "Wait file:           "
               + waitFile
               + "\r\n"
               + "                          "
               + "Delete file first?: "
               + deleteFile);

         os400Common.log("Parameter verification retcode: " + exitCode);
         if (exitCode == 0) {
            os400 = os400Common.prepareConnection(sysName, userName, password);
            os400Common.log("prepareConnection() complete.");
            // file service
            os400.connectService(0);
            // The abort file path is the wait path plus ".abort"; for example, /tmp/done gives
            // /tmp/done.abort.
            IFSFile wait_file = new IFSFile(os400, waitFile);
            IFSFile abort_file = new IFSFile(os400, waitFile + ".abort");
            IFSFile statusfile;
            // Deleting first keeps a file left over from an earlier run from being taken as the
            // signal; a false result from delete is logged as the file being absent.
            if (deleteFile.equals(yesString)) {
               if (wait_file.delete()) {
                  os400Common.log("Deleted pre-existing file.");
               } else {
                  os400Common.log("Pre-existing file does not exist.");
               }
            }
            // i counts the seconds waited in total, j the seconds since the last progress line.
            long i = 0;
            long j = 0;
            // Each condition is checked on the host once per poll. Example with timeout_val 45:
            // the loop sleeps at i=0 and i=30, then stops with i=60; with a timeout of 0 it never
            // sleeps.
            while (!wait_file.exists() && i < timeout_val && !abort_file.exists()) {
               // j reaches 600 after 20 sleeps, so a progress line is logged about every ten
               // minutes of waiting.
               if (j >= 600) {
                  os400Common.log("   Slept 10 minutes...");
                  j = 0;
               }
               //wait 30 seconds
               Thread.currentThread().sleep(30 * 1000);
               i += 30;
               j += 30;
            }
            //wait loop exited: 3 reasons: file, timeout, or abort file
            if (abort_file.exists()) {
               os400Common.log("Detected abort file!  Delete and exit.");
               exitCode = -2;
               errorString += "User abort operation initiated.";
               returnString = "***Operation aborted.";
               abort_file.delete();
            } else if (i >= timeout_val && !wait_file.exists()) {
               os400Common.log("Gave up waiting!");
               exitCode = -1;
               errorString += "Waiting exceeded timeout value.";
               returnString = "***Operation failed.";
            } else {
               //rename the file
               statusfile = new IFSFile(os400, waitFile + ".processed");
               os400Common.log("File detected.");
               returnString = "Operation Succeeded.";
               os400Common.log("Renaming file that appeared.");
               // For example, /tmp/done becomes /tmp/done.processed, so the wait path is free for
               // a later wait.
               wait_file.renameTo(statusfile);
            }
         }

         // If validation failed, returnString is still empty here and only errorString explains
         // why.
         os400Common.log(returnString);
         runtimeParameters.setVariableNewValue(RETURN_RESULT, returnString);
         runtimeParameters.setVariableNewValue(RETURN_ERROR_STRING, errorString);
         runtimeParameters.setVariableNewValue(RETURN_CODE, "" + exitCode);

      }
      catch (Exception e) {
         returnString = e.getMessage();
         returnString += " ***Command failed (exception).";
         nestedException = e;
         try {
            os400Common.log(returnString);
            // The stack trace is appended only when the helper marks the log file as usable;
            // logging errors are swallowed so the DeploymentException is still thrown.
            if (os400Common.logFileIsGood == true) {
               FileOutputStream fos = new FileOutputStream(os400Common.logFilePath, true);
               PrintStream ps = new PrintStream(fos);
               e.printStackTrace(ps);
               ps.close();
            }
         }
         catch (Exception logException) {
         }
         // ec carries the code last set by validateParms, if any.
         throw new DeploymentException(ec, returnString, nestedException);
      } finally {
         // try to disconnect from all OS/400 services
         if (os400 != null) {
            // Runs only if prepareConnection returned a connection; disconnect errors are logged
            // and stored in nestedException but not rethrown, so the earlier result or exception
            // stands.
            try {
               os400.disconnectAllServices();
            }
            catch (Exception disconnectException) {
               nestedException = disconnectException;
               try {
                  os400Common
                     .log("Could not disconnect from OS/400 service!");
               }
               catch (Exception logException) {
               }
            }
         }
      }
   }

   // -----------------------------------------------------------------------------------------
   // doIt
   // This is the entry point to the class.  The runtimeParameters hold the
   // input values and receive the output values.
   // -----------------------------------------------------------------------------------------
   public void doIt(ParameterStack runtimeParameters) throws DeploymentException {
      // Each call rebuilds the helper, but result fields such as exitCode, errorString and
      // timeout_val keep their values from any earlier call on the same instance.
      execute(runtimeParameters);
   }
}
