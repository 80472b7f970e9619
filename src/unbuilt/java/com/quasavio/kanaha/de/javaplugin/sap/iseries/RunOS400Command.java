/*
 * Runs one command on an OS/400 host for a deployment step and reports its outcome through the
 * same ParameterStack it reads from. doIt hands the stack to execute, which builds an OS400Access
 * helper, has validateParms pull and check the inputs into fields, and connects only if validation
 * left exitCode at 0. After the command runs, its message list is logged, checked against a
 * comma-separated list of tolerated message IDs that can turn a failure into success, and gathered
 * into a size-limited message string. Results go back as three output variables, while any
 * exception is logged and rethrown as a DeploymentException, and the host connection is closed in
 * the finally block.
 */
package com.quasavio.kanaha.de.javaplugin.sap.iseries;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Message;
import com.ibm.as400.access.CommandCall;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;
import com.quasavio.kanaha.de.javaplugin.CommandDriver;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.StringTokenizer;

public class RunOS400Command extends CommandDriver{
    public static final String COPYRIGHT_CONST = "Licensed Materials - Property of IBM\n" +
                                                 "5724-F75\n" +
                                                 "(C) Copyright IBM Corp.  2004\n" +
                                                 "All Rights Reserved\n" + 
                                                 "US Government Users Restricted Rights -" +
                                                 "Use, duplication or \n" +
                                                 "disclosure restricted by GSA ADP Schedule " + 
                                                 "Contract with IBM Corp.";
    
    //constructor
    public RunOS400Command() throws DeploymentException{
    }

    // =========================================================================================
    // Various messages
    // =========================================================================================
 
    private static String HOST_UNREACHABLE    = "The remote host does not respond or is unreachable.";
    private static String CRED_NOT_CORRECT    = "The provided credentials were not accepted.";
    private static String NO_SYSTEM           = "No system name specified.";
    private static String NO_LOG_FILE         = "No log file specified."; 
    private static String USERNAME_NOT_SPECIFIED        = "Username not specified.";
    private static String TOLERATED_MSGS_INVALID        = "Invalid string for tolerated message Ids specified.";
    private static String NO_COMMAND                    = "No command specified.";
    
    // =========================================================================================
    // Standard defined parameters
    // =========================================================================================

    // inputs
    public static final String SYSTEM_NAME		 = "System Name";
    public static final String USER_NAME		 = "User Name";
    public static final String PASSWORD		     = "Password";
    public static final String COMMAND           = "Command";
    public static final String TOLERATED_MSGS    = "Tolerated Msg IDs";
    public static final String LOG_FILE_PATH     = "Log File Path";
    
    // outputs
    public static final String RETURN_CODE       = "ReturnCode";
    /**
     * Output keys are written to the ParameterStack only when execute finishes without an
     * exception; ReturnCode holds exitCode as a decimal string, 0 for success and -1 for failure.
     */
    public static final String RETURN_RESULT     = "ReturnResult";
    public static final String RETURN_MSG_STRING = "ReturnMessageString";


    // =========================================================================================
    // Member Variables
    // =========================================================================================
    
    // The parameters
    private String sysName        = "";
    private String userName       = "";
    private String password       = "";
    private String command        = "";
    private String toleratedMsgs  = "";
    
    // The results
    private String returnString = "";
    /**
     * Collects the validation messages first and then the host messages as "[ID] text " pairs; it
     * is returned through ReturnMessageString.
     */
    private StringBuffer messageString = new StringBuffer("");
    /**
     * Stays 0 unless a validation check or the command result sets it to -1; execute uses it both
     * to decide whether to connect and as the reported return code.
     */
    private int exitCode = 0;
    
    // other member variables
    private ErrorCode ec;
    /**
     * Passed as the cause of the thrown DeploymentException; the finally block may later overwrite
     * it with a disconnect failure.
     */
    private Exception nestedException = null;
    /**
     * Created fresh at the start of every execute call, before validateParms, which depends on it
     * to prepare each parameter and to call startUp.
     */
    private OS400Access os400Common = null;

    // =========================================================================================
    // Member Functions
    // =========================================================================================

    // -----------------------------------------------------------------------------------------
    // Validate the parameters passed to the command.
    // -----------------------------------------------------------------------------------------
    private boolean validateParms(ParameterStack runtimeParameters){
        // go through and check all the parameters to be sure none of them is null

        //System Name
        sysName = runtimeParameters.getVariableNewValue(SYSTEM_NAME);
        // A missing value does not stop validation: each check only records -1, a message and ec,
        // so every missing input is reported in one pass.
        if (sysName == null){
            exitCode = -1;
            messageString.append(NO_SYSTEM);
            ec = ErrorCode.COPCOM115EnotEnoughData;
        }
        sysName = os400Common.prepareParam(sysName);
        
        //log filepath
        String logFilePath = runtimeParameters.getVariableNewValue(LOG_FILE_PATH);
        if (logFilePath == null){
            exitCode = -1;
            messageString.append(NO_LOG_FILE);
            ec = ErrorCode.COPCOM115EnotEnoughData;
        }
        logFilePath = os400Common.prepareParam(logFilePath);
        // startUp is given the log path before the remaining inputs are read and before execute
        // writes its first log line, so the log path has to be read early.
        os400Common.startUp(logFilePath);
        
        //User Name
        userName = runtimeParameters.getVariableNewValue(USER_NAME);
        if (userName == null){
            exitCode = -1;
            messageString.append(USERNAME_NOT_SPECIFIED);
            ec = ErrorCode.COPCOM115EnotEnoughData;
        }
        userName = os400Common.prepareParam(userName);
        
        //Password
        password = os400Common.prepareParam(runtimeParameters.getVariableNewValue(PASSWORD));
        
        //Tolerated msg IDs
        toleratedMsgs = os400Common.prepareParam(runtimeParameters.getVariableNewValue(TOLERATED_MSGS));
        // Unlike the other checks, this null test looks at the value after prepareParam rather
        // than the raw input.
        if (toleratedMsgs == null){
            exitCode = -1;
            messageString.append(TOLERATED_MSGS_INVALID);
            ec = ErrorCode.COPCOM115EnotEnoughData;
        }
        
        //command
        command = runtimeParameters.getVariableNewValue(COMMAND);
        if (command == null){
            exitCode = -1;
            messageString.append(NO_COMMAND);
            ec = ErrorCode.COPCOM115EnotEnoughData;
        }
        command = os400Common.prepareParam(command);
        
        // Always returns true; callers learn of failures only through exitCode, messageString and
        // ec.
        return true;
    }

    // -----------------------------------------------------------------------------------------
    // Core command execution
    // Execution order:
    //   1. Validate any parameters for this command.
    //   2. Prepare to connect to the host.
    //   3. Run the command, returning status codes / messages.
    //   4. Set all output parameters with returned values.
    //   5. Throw an exception on any failure.
    //   6. Clean up any open/used resources.
    // -----------------------------------------------------------------------------------------
    private void execute(ParameterStack runtimeParameters) throws DeploymentException{
        CommandCall cmd = null;
        AS400 os400 = null;
        
        os400Common = new OS400Access(this);
        
        // Called outside the try block, so an exception raised during validation propagates as is,
        // without the logging and wrapping done by the catch below.
        validateParms(runtimeParameters);
        
        try{
           os400Common.log("Parms..." + 
                                  "\r\n" + "                          " + "User:        " + userName +
                                  "\r\n" + "                          " + "System:      " + sysName + 
                                  "\r\n" + "                          " + "LogFilePath: " + os400Common.logFilePath + 
                                  "\r\n" + "                          " + "Command:     " + command +
                                  "\r\n" + "                          " + "Tolerated:   " + toleratedMsgs);
           os400Common.log("Parameter verification retcode: " + exitCode);
           // When validation failed, no connection is made and the outputs are written with the
           // validation messages and an empty ReturnResult.
           if (exitCode == 0){

               os400 = os400Common.prepareConnection(sysName, userName, password);
               
               // command service
               os400Common.connect(2);
               cmd = new CommandCall(os400);
               //execute command
               os400Common.log("Running command...");
               // run reports whether the command succeeded overall; the exitCode set here may
               // still be reset to 0 by a tolerated message below.
               if (cmd.run(command)==true){
                   //all messages are informational only in this case
                   returnString = "Command succeeded.";
                   exitCode = 0;
               }else{
                   returnString = "***Command failed.";
                   exitCode = -1;
               }
               AS400Message[] messagelist = cmd.getMessageList();
               // IDs are split on commas only. Empty fields are skipped and surrounding spaces
               // are trimmed from each ID. An empty list
               // tolerates nothing.
               StringTokenizer msgIDs = new StringTokenizer(toleratedMsgs, ",");
               // Example: "CPF1234, CPD5678" gives two tokens, so temp has length 2 and holds
               // "CPF1234" and "CPD5678" after trimming.
               String[] temp = new String[msgIDs.countTokens()];
               //parse tolerated userMsgIDs into an array
               for (int i=0; i<temp.length;i++){
                   temp[i] = msgIDs.nextToken().trim();
               }
               for (int i=0;i<messagelist.length;i++){
                   for (int j=0; j<temp.length; j++){
                       //check if this message is a tolerated ID
                       if (temp[j].equalsIgnoreCase(messagelist[i].getID()) == true){
                           // A single host message whose ID matches any tolerated ID, ignoring
                           // case, marks the whole run as succeeded even when run returned false;
                           // the break only leaves the inner loop, so later messages are still
                           // checked and logged.
                           exitCode = 0;
                           returnString = "Command succeeded with tolerated message(s).";
                           break;
                       }
                   }
                   //all messages get logged and collected into the message string
                   os400Common.log(messagelist[i].getID()+ " - " + messagelist[i].getText());
                   // The cap is checked before each append, so the string can pass 512 characters
                   // by the length of the last entry; for example, at 500 characters a
                   // 60-character entry is still appended whole, and later messages are only
                   // logged.
                   if (messageString.length() < 512){
                      messageString.append("[" + messagelist[i].getID());
                      messageString.append("] " + messagelist[i].getText() + " ");
                   }
               }
           }
           //end if exitCode == 0

           os400Common.log(returnString);
           runtimeParameters.setVariableNewValue(RETURN_RESULT, returnString);
           runtimeParameters.setVariableNewValue(RETURN_MSG_STRING, messageString.toString());
           runtimeParameters.setVariableNewValue(RETURN_CODE, ""+exitCode);

        } catch(Exception e){
            returnString = e.getMessage();
            returnString += " ***Command failed (exception).";
            nestedException = e;
            try{
               os400Common.log(returnString);
               // The stack trace is appended to the log file only when the helper marks the file
               // as usable; any failure while logging is swallowed so the DeploymentException
               // below is still thrown.
               if (os400Common.logFileIsGood == true){
                  FileOutputStream fos =
                  new FileOutputStream(os400Common.logFilePath, true);
                  PrintStream ps = new PrintStream(fos);
                  e.printStackTrace(ps);
                  ps.close();
               }
            } catch(Exception logException){
            }
            // ec carries the code last set by validateParms, if any.
            throw new DeploymentException(ec, returnString, nestedException);
        } finally{
           // try to disconnect from all OS/400 services
           if (os400 != null){
              // Runs on success and failure alike, but only when prepareConnection returned a
              // connection; a failed disconnect is logged and recorded, not rethrown, so it never
              // replaces the outcome above.
              try{
                 os400.disconnectAllServices();
              } catch(Exception disconnectException){
                 nestedException = disconnectException;
                 try{
                    os400Common.log("Could not disconnect from OS/400 service!");
                 } catch(Exception logException){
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
    public void doIt(ParameterStack runtimeParameters)
        throws DeploymentException {       
        // Each call rebuilds the helper and overwrites the parameter fields, but exitCode,
        // returnString and messageString keep their values from any earlier call on the same
        // instance.
        execute(runtimeParameters);
    }
}
