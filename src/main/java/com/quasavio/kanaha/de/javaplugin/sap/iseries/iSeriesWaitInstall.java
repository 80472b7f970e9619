/*
 * Waits on an IBM i system, through the IBM Toolbox for Java IFS classes, for a named file to
 * appear, polling until it exists, until a companion file with the ".abort" suffix appears, or
 * until a timeout runs out. doIt hands off to execute, which creates the OS400Access helper, reads
 * and checks the workflow parameters in validateParms, connects, can delete an earlier copy of the
 * file, and then polls. The outcome goes back onto the parameter stack as a result text, an error
 * text and a code: 0 for success, -1 for failure, -2 for abort. An exception becomes a
 * DeploymentException, and the connection's services are disconnected in finally.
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

public class iSeriesWaitInstall extends CommandDriver
{

    public iSeriesWaitInstall() throws DeploymentException {
    }

    // Messages
    private static String HOST_UNREACHABLE = "The remote host does not respond or is unreachable.";
    private static String CRED_NOT_CORRECT = "The provided credentials were not accepted.";
    private static String NO_SYSTEM = "No system name specified.";
    private static String NO_LOG_FILE = "No log file specified.";
    private static String USERNAME_NOT_SPECIFIED = "Username not specified.";
    private static String TIMEOUT_NOT_CORRECT = "Timeout value given is not valid.";
    private static String NO_WAIT_FILE = "No wait file specified.";





    // Parameter names in the workflow.
    public static final String SYSTEM_NAME = "System Name";
    public static final String USER_NAME = "User Name";
    public static final String PASSWORD = "Password";
    public static final String WAIT_FILE = "WaitFile";
    public static final String DELETE_FILE = "DeleteFile";
    public static final String TIMEOUT = "Timeout";
    public static final String LOG_FILE_PATH = "Log File Path";

    /**
     * Keys that execute writes back once the run finishes without an exception.
     */
    public static final String RETURN_CODE = "ReturnCode";
    public static final String RETURN_RESULT = "ReturnResult";
    public static final String RETURN_ERROR_STRING = "ReturnErrorString";





    private String sysName = "";
    private String userName = "";
    private String password = "";
    private String waitFile = "";
    private String deleteFile = "";
    private String timeout = "";

    private String returnString = "";
    private String errorString = "";
    private int exitCode = 0;

    /**
     * Set only when a required parameter is missing, so a DeploymentException thrown later may
     * carry whatever value ec holds at that point, including null.
     */
    private ErrorCode ec;
    private Exception nestedException = null;


    /**
     * Created at the start of execute; validateParms depends on it, so it has to exist before
     * validation runs.
     */
    private OS400Access os400Common = null;

    /**
     * Limit in seconds on the polling loop; a valid Timeout parameter replaces it.
     */
    private int timeout_val = 14400;  // 4 hours by default





    /**
     * A missing required value sets exitCode to -1 and adds a message, but checking carries on so
     * that every problem is collected. The method returns true in every case; execute ignores that
     * result and tests exitCode instead.
     */
    private boolean validateParms(ParameterStack runtimeParameters) {
        sysName = runtimeParameters.getVariableNewValue(SYSTEM_NAME);
        if (sysName == null) {
            exitCode = -1;
            errorString += NO_SYSTEM + "\n";
            ec = ErrorCode.COPCOM115EnotEnoughData;
        }

        sysName = os400Common.prepareParam(sysName);


        String logFilePath = runtimeParameters.getVariableNewValue(LOG_FILE_PATH);
        if (logFilePath == null) {
            exitCode = -1;
            errorString += NO_LOG_FILE + "\n";
            ec = ErrorCode.COPCOM115EnotEnoughData;
        }

        logFilePath = os400Common.prepareParam(logFilePath);
        // Opens the log at the given path; this must happen before execute writes its first log
        // line.
        os400Common.startUp(logFilePath);


        userName = runtimeParameters.getVariableNewValue(USER_NAME);
        if (userName == null) {
            exitCode = -1;
            errorString += USERNAME_NOT_SPECIFIED + "\n";
            ec = ErrorCode.COPCOM115EnotEnoughData;
        }

        userName = os400Common.prepareParam(userName);

        password = runtimeParameters.getVariableNewValue(PASSWORD);
        password = os400Common.prepareParam(password);

        timeout = runtimeParameters.getVariableNewValue(TIMEOUT);
        timeout = os400Common.prepareParam(timeout);
        // Accepts whole seconds from 0 to 2592000. An empty value keeps the default; for example,
        // "3600" sets timeout_val to 3600, which allows at most 120 polling passes. An invalid
        // value sets exitCode but leaves ec unchanged.
        if ((timeout.length() > 0) && (!os400Common.isValidNumber(timeout, 0, 2592000))) {
            exitCode = -1;
            errorString += TIMEOUT_NOT_CORRECT + "\n";
        }
        else if (timeout.length() > 0) {
            timeout_val = os400Common.getNumber(timeout);
        }



        waitFile = runtimeParameters.getVariableNewValue(WAIT_FILE);
        if (waitFile == null) {
            exitCode = -1;
            errorString += NO_WAIT_FILE + "\n";
            ec = ErrorCode.COPCOM115EnotEnoughData;
        }
        waitFile = os400Common.prepareParam(waitFile);

        // Defaults to "yes". Only the exact string "yes" later turns on deletion, because execute
        // compares it with equals.
        deleteFile = runtimeParameters.getVariableNewValue(DELETE_FILE);
        if (deleteFile == null) {
            deleteFile = "yes";
        }
        deleteFile = os400Common.prepareParam(deleteFile);


        return true;
    } // validateParms





    private void execute(ParameterStack runtimeParameters) throws DeploymentException {

        AS400 os400 = null;
        CommandCall cmd = null;
        String yesString = "yes";

        os400Common = new OS400Access(this);
        validateParms(runtimeParameters);

        try {
            // write parms to log file
            os400Common.log("Parms..." + "\r\n" +
                          "                          " +
                          "User:              " + userName + "\r\n" +
                          "                          " +
                          "System:             " + sysName + "\r\n" +
                          "                          " +
                          "LogFilePath:        " + os400Common.logFilePath + "\r\n" +
                          "                          " +
                          "Wait file:           " + waitFile + "\r\n" +
                          "                          " +
                          "Delete file first?: " + deleteFile

            );
            // Logged even when validation failed, so the reason can be read in the log.
            os400Common.log("Parameter verification retcode: " + exitCode);

            // When validation fails, no connection is made, but the result values are still
            // written below.
            if (exitCode != 0) {
                // bad parms passed in; exit now.
            } // error in parms passed in
            else {
                // connect to the machine and get ready.
                os400 = os400Common.prepareConnection(sysName, userName, password);
                os400Common.log("prepareConnection() complete.");

                // Starts the file service that the IFSFile calls below use.
                os400.connectService(AS400.FILE);

                // all valid; set up system environment and prepare parms.

                IFSFile wait_file = new IFSFile(os400, waitFile);
                // The abort marker sits beside the wait file; for example, /tmp/go is watched
                // together with /tmp/go.abort.
                IFSFile abort_file = new IFSFile(os400, waitFile + ".abort");

                // Clears an earlier copy of the wait file so that the wait starts fresh; this only
                // runs when deletion is requested.
                if (deleteFile.equals(yesString)) {
                    if (wait_file.delete()) {
                        os400Common.log("Deleted pre-existing file.");
                    }
                    else
                        os400Common.log("Pre-existing file does not exist.");
                }

                // now, loop until the specified file's existence.
                long i = 0;
                long j = 0;
                // i counts the seconds waited toward timeout_val, and j counts toward a progress
                // message every 600 seconds. Each pass is counted as 30 seconds. With the default
                // 14400, the loop runs at most 480 passes and logs every 20 passes.
                while ((!wait_file.exists()) &&
                       (i < timeout_val) &&
                       (!abort_file.exists())
                       )
                {
                    // print the iterations every 10 minutes so we know it's running.
                    if (j >= 600) {
                        os400Common.log("   Slept 10 minutes...");
                        j = 0;
                    }
                    Thread.currentThread().sleep(_30_SECONDS);  // sleep for 30 seconds
                    i += 30;
                    j += 30;
                }

                // if the abort file exists, assume that an abort was called.
                if (abort_file.exists()) {
                    os400Common.log("Detected abort file!  Delete and exit.");
                    exitCode = -2;
                    errorString += "User abort operation initiated.";
                    returnString = "***Operation aborted.";
                    abort_file.delete();
                }
                else {
                    // if i >= timeout_value, then give up.
                    if ((i >= timeout_val) && (!wait_file.exists())) {
                        os400Common.log("Gave up waiting!");
                        exitCode = -1;
                        errorString += "Waiting exceeded timeout value.";
                        returnString = "***Operation failed.";
                    }
                    else {
                        // file exists - rename it so we know we saw it and move on.
                        IFSFile statusfile = new IFSFile(os400, waitFile + ".processed");
                        os400Common.log("File detected.");
                        returnString = "Operation Succeeded.";

                        os400Common.log("Renaming file that appeared.");
                        // Renaming the file to the ".processed" suffix marks it as seen; the
                        // outcome is already set before this call.
                        wait_file.renameTo(statusfile);
                    }
                }
            }



            os400Common.log(returnString);

            runtimeParameters.setVariableNewValue(RETURN_RESULT, returnString);
            runtimeParameters.setVariableNewValue(RETURN_ERROR_STRING, errorString);
            // exitCode is stored as a decimal string, for example "-2" after an abort.
            runtimeParameters.setVariableNewValue(RETURN_CODE, "" + exitCode);

        }
        catch (Exception e) {
            // The error text becomes the exception message with a suffix added. If the log file is
            // usable, the stack trace is appended to it. Failures while logging are swallowed so
            // that the DeploymentException is still thrown.
            returnString = e.getMessage();
            returnString += " ***Command failed (exception).";
            nestedException = e;
            try {
                os400Common.log(returnString);

                if (os400Common.logFileIsGood) {
                    FileOutputStream fos = new FileOutputStream(os400Common.logFilePath, true);
                    PrintStream ps = new PrintStream(fos);
                    e.printStackTrace(ps);
                    ps.close();
                }
            }
            catch (Exception ef) {};
            throw new DeploymentException(ec, returnString, nestedException);
        }
        finally {
            // Disconnects only when a connection object was created. A disconnect failure is only
            // logged and does not replace the result or the thrown exception.
            if (os400 != null)
                try {
                    // disconnect from the system
                    os400.disconnectAllServices();
                }
                catch(Exception ef) {
                    nestedException = ef;
                    try {
                        os400Common.log("Could not disconnect from OS/400 service!");
                    }
                    catch (Exception eg) {};
                }
        }
    } // execute

    /**
     * Entry point called through CommandDriver; all of the work happens in execute.
     */
    public void doIt(ParameterStack runtimeParameters) throws DeploymentException {
        execute(runtimeParameters);
    } // doIt

    public static final String COPYRIGHT_CONST =
        "Licensed Materials - Property of IBM\n"
        + "5724-F75\n"
        + "(C) Copyright IBM Corp.  2004\n"
        + "All Rights Reserved\n"
        + "US Government Users Restricted Rights -"
        + "Use, duplication or \n"
        + "disclosure restricted by GSA ADP "
        + "Schedule Contract with IBM Corp.";
} // iSeriesWaitInstall
