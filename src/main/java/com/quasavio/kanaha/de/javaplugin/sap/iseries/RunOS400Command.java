/*
 * Runs a command on an IBM i host through the Toolbox CommandCall API and also prepares a boot
 * server for guest partitions. For the plugin path, doIt hands the parameter stack to execute.
 * execute builds a fresh OS400Access, reads inputs through validateParms, connects and runs the
 * command. It then writes the result, message text and code back to the stack. The static path
 * reaches iseriesproSetup, directly or through iproSetup. It runs selected setup steps, each
 * through intRunCommand or PutOS400File.intPutFile, and stops at the first failure. nfsAccessList
 * is static, so it is shared by every setup call in the JVM.
 */
package com.quasavio.kanaha.de.javaplugin.sap.iseries;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Message;
import com.ibm.as400.access.AS400SecurityException;
import com.ibm.as400.access.CommandCall;
import com.ibm.as400.access.ErrorCompletingRequestException;
import com.ibm.as400.access.IFSFile;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;
import com.quasavio.kanaha.de.javaplugin.CommandDriver;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.beans.PropertyVetoException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.StringTokenizer;

/**
 * Runs an iSeries command
 */
public class RunOS400Command
        extends CommandDriver
{
    public RunOS400Command() throws DeploymentException {
    }
    
    public static final String COPYRIGHT_CONST =
            "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2004\nAll Rights Reserved\nUS Government Users Restricted Rights -"
            + "Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
    /**
     * Message texts that validateParms appends to messageString when a required parameter is
     * missing; HOST_UNREACHABLE and CRED_NOT_CORRECT are not read by any method here.
     */
    private static String HOST_UNREACHABLE = "The remote host does not respond or is unreachable.";
    private static String CRED_NOT_CORRECT = "The provided credentials were not accepted.";
    private static String NO_SYSTEM = "No system name specified.";
    private static String NO_LOG_FILE = "No log file specified.";
    private static String USERNAME_NOT_SPECIFIED = "Username not specified.";
    private static String TOLERATED_MSGS_INVALID = "Invalid string for tolerated message Ids specified.";
    private static String NO_COMMAND = "No command specified.";
    /**
     * nfsAccessList holds the ':'-separated list of hosts granted read-write
     * access to the NFS export.
     */
    private static StringBuffer nfsAccessList = new StringBuffer("");
    
    /**
     * Keys read from the ParameterStack by validateParms; the three RETURN_ keys below are the
     * ones execute writes results under.
     */
    public static final String SYSTEM_NAME = "System Name";
    public static final String USER_NAME = "User Name";
    public static final String PASSWORD = "Password";
    public static final String COMMAND = "Command";
    public static final String TOLERATED_MSGS = "Tolerated Msg IDs";
    public static final String LOG_FILE_PATH = "Log File Path";
    public static final String RETURN_CODE = "ReturnCode";
    public static final String RETURN_RESULT = "ReturnResult";
    public static final String RETURN_MSG_STRING = "ReturnMessageString";
    /**
     * Input values filled by validateParms on each run, each passed through
     * os400Common.prepareParam.
     */
    private String sysName = "";
    private String userName = "";
    private String password = "";
    private String command = "";
    private String toleratedMsgs = "";
    /**
     * Outcome text written to RETURN_RESULT; it stays empty when validation fails, because no
     * command runs then.
     */
    private String returnString = "";
    /**
     * Accumulates missing-parameter texts and then "[ID] text" pairs from the command's message
     * list; it is published as RETURN_MSG_STRING.
     */
    private StringBuffer messageString = new StringBuffer("");
    /**
     * Zero means success; validateParms or a failed, untolerated command sets it to -1, and it is
     * published as RETURN_CODE.
     */
    private int exitCode = 0;
    /**
     * Error code passed to the DeploymentException thrown by execute; only validateParms assigns
     * it.
     */
    private ErrorCode ec;
    private Exception nestedException = null;
    /**
     * Log and connection helper; execute creates a new one on each call, before validateParms uses
     * it.
     */
    private OS400Access os400Common = null;

    
    /**
     * Each missing parameter is recorded rather than stopping the check: exitCode becomes -1, its
     * text is appended and ec is set, so one run can report several gaps. The method always
     * returns true, and execute ignores the result and reads exitCode instead.
     */
    private boolean validateParms(ParameterStack runtimeParameters) {
        sysName = runtimeParameters.getVariableNewValue(SYSTEM_NAME);
        if (sysName == null) {
            // ErrorEntry SYSTEM_NAME not found
            exitCode = -1;
            this.messageString.append(this.NO_SYSTEM);
            ec = ErrorCode.COPCOM115EnotEnoughData;
        }
        // Runs even when sysName was null, so prepareParam receives whatever the stack returned.
        sysName = this.os400Common.prepareParam(sysName);

        String logFilePath = runtimeParameters.getVariableNewValue(LOG_FILE_PATH);
        if (logFilePath == null) {
            // ErrorEntry LOG_FILE_PATH not found
            exitCode = -1;
            this.messageString.append(this.NO_LOG_FILE);
            ec = ErrorCode.COPCOM115EnotEnoughData;
        }
        // prepare logFilePath and start logging to it
        logFilePath = this.os400Common.prepareParam(logFilePath);
        // Logging starts here, after the log path is known; the log calls in execute depend on
        // this having run.
        this.os400Common.startUp(logFilePath);

        userName = runtimeParameters.getVariableNewValue(USER_NAME);
        if (userName == null) {
            // ErrorEntry USER_NAME not found
            exitCode = -1;
            this.messageString.append(this.USERNAME_NOT_SPECIFIED);
            ec = ErrorCode.COPCOM115EnotEnoughData;
        }
        userName = this.os400Common.prepareParam(userName);

        // Password has no presence check, unlike the other inputs.
        password = this.os400Common.prepareParam(runtimeParameters.getVariableNewValue(PASSWORD));
        toleratedMsgs = this.os400Common.prepareParam(runtimeParameters.getVariableNewValue(TOLERATED_MSGS));
        // Checks the value returned by prepareParam, not the raw stack value.
        if (toleratedMsgs == null) {
            // ErrorEntry TOLERATED_MSGS not found
            exitCode = -1;
            this.messageString.append(this.TOLERATED_MSGS_INVALID);
            ec = ErrorCode.COPCOM115EnotEnoughData;
        }

        command = runtimeParameters.getVariableNewValue(COMMAND);
        if (command == null) {
            // ErrorEntry COMMAND not found
            exitCode = -1;
            this.messageString.append(this.NO_COMMAND);
            ec = ErrorCode.COPCOM115EnotEnoughData;
        }
        command = this.os400Common.prepareParam(command);

        return true;
    }

    
    /**
     * Flow: validate, log inputs, and only if exitCode is still 0 connect, run, and scan the
     * messages. The three RETURN_ values are written on both the validation-failure path and the
     * run path. Any exception is logged and rethrown as a DeploymentException. The finally block
     * disconnects whenever a connection object was created.
     */
    private void execute(ParameterStack runtimeParameters)
            throws DeploymentException {
        CommandCall cmd = null;
        AS400 os400 = null;
        this.os400Common = new OS400Access(this);
        this.validateParms(runtimeParameters);

        try {
            this.os400Common.log("Parms...\r\n                          User:        " + userName
                    + "\r\n                          " + "System:      " + sysName + "\r\n                          "
                    + "LogFilePath: " + this.os400Common.logFilePath + "\r\n                          "
                    + "Command:     " + command + "\r\n                          " + "Tolerated:   " + toleratedMsgs);
            this.os400Common.log("Parameter verification retcode: " + exitCode);

            // A validation failure skips the connection entirely; the stack then receives an empty
            // result, the missing-parameter texts and code -1.
            if (exitCode == 0) {
                os400 = this.os400Common.prepareConnection(sysName, userName, password);
                this.os400Common.connect(AS400.COMMAND);
                cmd = new CommandCall(os400);
                this.os400Common.log("Running command...");
                if (cmd.run(command)) {
                    returnString = "Command succeeded.";
                    exitCode = 0;
                } else {
                    returnString = "***Command failed.";
                    exitCode = -1;
                }

                // Scan the output. Set the return code to success if any message is in the user-specified
                // tolerated list. Append the messages to messageString.
                AS400Message[] messagelist = cmd.getMessageList();
                // The tolerated list is comma-separated, and each ID is trimmed. For example,
                // "CPF1111, cpf2222" yields {"CPF1111","cpf2222"}. The comparison below ignores
                // case, so a returned message with ID CPF2222 matches the second entry.
                StringTokenizer msgIDs = new StringTokenizer(toleratedMsgs, ",");
                String[] toleratedIds = new String[msgIDs.countTokens()];
                for (int i = 0; i < toleratedIds.length; i++) {
                    toleratedIds[i] = msgIDs.nextToken().trim();
                }
                // A matching message resets exitCode to 0 even if run returned false. The break
                // leaves only the inner loop, so every message is still logged and appended.
                for (int i = 0; i < messagelist.length; i++) {
                    for (int j = 0; j < toleratedIds.length; j++) {
                        if (toleratedIds[j].equalsIgnoreCase(messagelist[i].getID())) {
                            exitCode = 0;
                            returnString = "Command succeeded with tolerated message(s).";
                            break;
                        }
                    }
                    this.os400Common.log(messagelist[i].getID() + " - " + messagelist[i].getText());
                    // The length is checked before appending, so the text can pass 512 characters
                    // by the size of the last message added.
                    if (messageString.length() < 512) {
                        messageString.append("[" + messagelist[i].getID());
                        messageString.append("] " + messagelist[i].getText() + " ");
                    }
                }
            }
            this.os400Common.log(returnString);
            runtimeParameters.setVariableNewValue(RETURN_RESULT, returnString);
            runtimeParameters.setVariableNewValue(RETURN_MSG_STRING, messageString.toString());
            runtimeParameters.setVariableNewValue(RETURN_CODE, exitCode + "");
        } catch (Exception e) {
            // Builds the message thrown to the engine from the exception text plus a failure
            // marker.
            returnString = e.getMessage();
            returnString += " ***Command failed (exception).";
            this.nestedException = e;
            try {
                this.os400Common.log(returnString);
                // Appends the stack trace to the same log file only when the log helper reports
                // the file as usable. Any error while writing it is swallowed so the
                // DeploymentException below is still thrown.
                if (this.os400Common.logFileIsGood) {
                    FileOutputStream fos = new FileOutputStream(this.os400Common.logFilePath, true);
                    PrintStream ps = new PrintStream(fos);
                    e.printStackTrace(ps);
                    ps.close();
                }
            } catch (Exception ef) {
            }
            throw new DeploymentException(ec, returnString, nestedException);
        } finally {
            // Disconnect failures are logged but do not replace an exception already in flight.
            if (os400 != null) {
                try {
                    os400.disconnectAllServices();
                } catch (Exception ef) {
                    this.nestedException = ef;
                    try {
                        this.os400Common.log("Could not disconnect from OS/400 service!");
                    } catch (Exception eg) {
                    }
                }
            }
        }
    }

    
    /**
     * Starting point for the command.
     * 
     * @param runtimeParameters
     *                 - Property set used for communication with DE engine
     * @throws DeploymentException
     */
    public void doIt(ParameterStack runtimeParameters)
            throws DeploymentException {
        // Engine entry point; all work and error reporting happen in execute.
        this.execute(runtimeParameters);
    } // End doIt()

    
    /**
     * Run iSeries-pro setup tasks for the AP on the iSeries. This includes creating the NWSD (if necessary)
     * NFS export (if necessary) and uploading config and script files)
     * 
     * @param systemName
     * @param username
     * @param password
     * @param logFilePath
     * @param localDir
     * @param controlFile
     * @param lparCfgFile
     * @param newHost
     * @param nwsdName
     * @param lparName
     * @param lparId
     * @param kernelPath
     * @param whichParts
     * @return "Success." or a description of the failure
     */
    public static String iseriesproSetup(String systemName, String username, String password, String logFilePath,
            String localDir, String controlFile, String lparCfgFile, String newHost, String nwsdName, String lparName,
            String lparId, String kernelPath, String whichParts) {
        // Each whichParts step is optional and runs in a fixed order: kernel check, varyoff (with
        // clone choosing which NWS), dirs, lpar, nfs, nwsd. The first failing step returns its
        // errMsg text, and the finally block still disconnects.
        OS400Access os400common = null;
        AS400 i5os = null;
        CommandCall cmd = null;
        int suffix;
        String setupResult;
        StringBuffer errMsg = new StringBuffer("");
        // Start of the name after the first '-'. For example, "lpar-host7.cfg" gives suffix 5, so
        // the upload target becomes "host7.cfg". With no '-', indexOf returns -1, suffix becomes 0
        // and the whole name is kept.
        suffix = lparCfgFile.indexOf('-') + 1;
        // Empty tolerated list: with it, intRunCommand succeeds only when the command itself
        // succeeds.
        String[] msgIdNone = new String[0];

        try {
            // Passes the Class object here, whereas execute passes the instance.
            os400common = new OS400Access(Class.forName("com.quasavio.kanaha.de.javaplugin.sap.iseries.RunOS400Command"));
            os400common.startUp(logFilePath);
            os400common.log("Method: iseriesproSetup()");
            os400common.log("Parms:\r\n                          User:        " + username
                    + "\r\n                          " + "System:      " + systemName + "\r\n                          "
                    + "LogFilePath: " + os400common.logFilePath + "\r\n                          " + "localDir:    "
                    + localDir + "\r\n                          " + "controlFile: " + controlFile
                    + "\r\n                          " + "lparCfgFile: " + lparCfgFile + "\r\n                          "
                    + "newHost:     " + newHost + "\r\n                          " + "nwsdName:    " + nwsdName
                    + "\r\n                          " + "lparName:    " + lparName + "\r\n                          "
                    + "kernelPath:  " + kernelPath + "\r\n                          " + "whichParts:  " + whichParts
                    + "\r\n                          ");

            // try to connect to iSeries
            try {
                // Opens both the command and file services; the file service is needed by the
                // IFSFile check and by intPutFile uploads.
                i5os = os400common.prepareConnection(systemName, username, password);
                os400common.connect(AS400.COMMAND);
                os400common.connect(AS400.FILE);
                cmd = new CommandCall(i5os);
            } catch (Exception e) {
                os400common.logError("Error creating connection: ", e);
                // Returning here still runs the finally block, which disconnects if
                // prepareConnection had produced a connection.
                return "Connection failure: " + e.getMessage();
            }

            // Run setup activities
            try {
                // check for argument string: Which parts [kernel, nwsd, dirs, varyoff, clone, lpar, nfs]
                // if contains kernel and doesn't exist then fail setup
                if (whichParts.indexOf("kernel") >= 0) {
                    os400common.log("Check install kernel existence...");
                    IFSFile checkKernel = new IFSFile(i5os, kernelPath);
                    // Fails unless the path exists and is a regular file; a directory at
                    // kernelPath fails too.
                    if (!(checkKernel.exists() && checkKernel.isFile())) {
                        os400common.log(kernelPath + " file does not exist! Exiting.");
                        return "Install kernel file " + kernelPath + " does not exist on the Boot Server.";
                    } else
                        os400common.log("Install kernel file exists: " + kernelPath);
                }

                if (whichParts.indexOf("varyoff") >= 0) {
                    // Remove any wait files and vary off the NWS config
                    StringTokenizer msgIDs = new StringTokenizer("CPFA093,CPFA0A9", ",");
                    String[] msgIdArr = new String[msgIDs.countTokens()];
                    for (int i = 0; i < msgIdArr.length; i++) {
                        msgIdArr[i] = msgIDs.nextToken();
                    }
                    os400common.log("Remove any pre-existing wait files on Bootserver and ensure NWSD is not up...");
                    // Removes every object link under the status directory whose name starts with
                    // lparName plus ".txt".
                    if (!(intRunCommand(os400common, cmd, "RMVLNK OBJLNK('/iseries-pro/status/" + lparName + ".txt*')",
                            msgIdArr, errMsg))) {
                        return errMsg.toString();
                    }

                    if (whichParts.indexOf("clone") >= 0) {
                        // when cloning, vary off the control file NWS
                        if (!(intRunCommand(os400common, cmd, "VRYCFG CFGOBJ(" + controlFile
                                + ") CFGTYPE(*NWS) STATUS(*OFF)", msgIdNone, errMsg))) {
                            return errMsg.toString();
                        }
                    } else {
                        // we are not cloning this LPAR, so vary off existing NWSD
                        msgIdArr[0] = new String("CPD8F74");
                        // Failure here aborts only when dirs is not also requested. With dirs in
                        // whichParts, the failure is ignored and setup continues.
                        if (!(intRunCommand(os400common, cmd, "VRYCFG CFGOBJ(" + nwsdName
                                + ") CFGTYPE(*NWS) STATUS(*OFF)", msgIdArr, errMsg))
                                && whichParts.indexOf("dirs") < 0) {
                            return errMsg.toString();
                        }
                    }
                }

                // if there are dirs add structure and upload files
                if (whichParts.indexOf("dirs") >= 0) {
                    // Add the directory structure on the Bootserver, upload template config and script files 
                    String[] msgIdArr = new String[1];
                    // Tolerated for every directory and authority command below, so rerunning
                    // setup over existing directories does not fail.
                    msgIdArr[0] = "CPFA0A0";
                    os400common.log("Create Directory Structure...");
                    if (!(intRunCommand(os400common, cmd, "CRTDIR '/iseries-pro'", msgIdArr, errMsg))) {
                        return errMsg.toString();
                    }
                    // Grants QNFSANON data and object authority on the root folder that the nfs
                    // step exports.
                    if (!(intRunCommand(os400common, cmd, "CHGAUT OBJ('/iseries-pro') USER(QNFSANON) DTAAUT(*RWX) "
                            + "OBJAUT(*ALL)", msgIdArr, errMsg))) {
                        return errMsg.toString();
                    }
                    if (!(intRunCommand(os400common, cmd, "CRTDIR '/iseries-pro/scripts'", msgIdArr, errMsg))) {
                        return errMsg.toString();
                    }
                    if (!(intRunCommand(os400common, cmd, "CRTDIR '/iseries-pro/config'", msgIdArr, errMsg))) {
                        return errMsg.toString();
                    }
                    if (!(intRunCommand(os400common, cmd, "CRTDIR '/iseries-pro/status'", msgIdArr, errMsg))) {
                        return errMsg.toString();
                    }
                    os400common.log("Upload config files and scripts...");
                    // Four uploads in a fixed set: the control file goes to config, and three
                    // fixed-name scripts from localDir go to scripts, all with code 819.
                    if (!(PutOS400File.intPutFile(os400common, i5os, localDir + "/" + controlFile,
                            "/iseries-pro/config/" + controlFile, 819, errMsg))) {
                        return errMsg.toString();
                    }
                    if (!(PutOS400File.intPutFile(os400common, i5os, localDir + "/iSeries-ifcfg",
                            "/iseries-pro/scripts/iSeries-ifcfg", 819, errMsg))) {
                        return errMsg.toString();
                    }
                    if (!(PutOS400File.intPutFile(os400common, i5os, localDir + "/iSeries-routes",
                            "/iseries-pro/scripts/iSeries-routes", 819, errMsg))) {
                        return errMsg.toString();
                    }
                    if (!(PutOS400File.intPutFile(os400common, i5os, localDir + "/sles-post-install.sh",
                            "/iseries-pro/scripts/sles-post-install.sh", 819, errMsg))) {
                        return errMsg.toString();
                    }
                }

                if (whichParts.indexOf("lpar") >= 0) {
                    // Upload LPAR config file for new LPAR
                    os400common.log("Upload LPAR config file for " + newHost + "...");
                    // The target name drops everything up to the first '-', using suffix computed
                    // above.
                    if (!(PutOS400File.intPutFile(os400common, i5os, localDir + "/" + lparCfgFile,
                            "/iseries-pro/config/" + lparCfgFile.substring(suffix), 819, errMsg))) {
                        return errMsg.toString();
                    }
                }

                if (whichParts.indexOf("nfs") >= 0) {
                    os400common.log("Perform NFS config on Bootserver...");
                    if (!(intRunCommand(os400common, cmd, "STRNFSSVR SERVER(*ALL) NBRSVR(6)", msgIdNone, errMsg))) {
                        return errMsg.toString();
                    }
                    // If no previous entries in exports then set the list to the New Host being added. Otherwise,
                    // update the list buffer with : + newhost.
                    synchronized (nfsAccessList) {
                        if ((":" + nfsAccessList + ":").indexOf(":" + newHost + ":") == -1) {
                            if (nfsAccessList.length() == 0) {
                                nfsAccessList.append(newHost);
                            } else {
                                nfsAccessList.append(":" + newHost);
                            }
                        }
                    }
                    // Exports /iseries-pro read-only to everyone and read-write to every host
                    // accumulated so far, not only newHost.
                    if (!(intRunCommand(os400common, cmd, "EXPORTFS OPTIONS('-I -E -F -O RO,RW=" + nfsAccessList
                            + "') DIR('/iseries-pro')", msgIdNone, errMsg))) {
                        return errMsg.toString();
                    }
                }

                if (whichParts.indexOf("nwsd") >= 0) {
                    // Create NWSD
                    String[] msgTolerated = new String[1];
                    // For clones, the tolerated entry "none" matches only a message whose ID
                    // equals "none" ignoring case, so any failure aborts.
                    if (whichParts.indexOf("clone") >= 0) {
                        // if clone then no messages are tolerated
                        msgTolerated[0] = "none";
                    } else {
                        // otherwise tolerate CPD8F62
                        msgTolerated[0] = "CPD8F62";
                    }
                    // Create the NWSD by partition number when an LPAR config was uploaded, otherwise by partition name
                    if (whichParts.indexOf("lpar") >= 0) {
                        if (!(intRunCommand(os400common, cmd, "CRTNWSD NWSD(" + nwsdName
                                + ") RSRCNAME(*NONE) TYPE(*GUEST) " + "PTNNBR(" + lparId
                                + ") CODEPAGE(437) TEXT('Created by iSeries-pro AP')", msgTolerated, errMsg))) {
                            return errMsg.toString();
                        }
                    } else {
                        if (!(intRunCommand(os400common, cmd, "CRTNWSD NWSD(" + nwsdName
                                + ") RSRCNAME(*NONE) TYPE(*GUEST) " + "PARTITION(" + lparName
                                + ") CODEPAGE(437) TEXT('Created by iSeries-pro AP')", msgTolerated, errMsg))) {
                            return errMsg.toString();
                        }
                    }
                }
                // Reached only when every requested step succeeded or was skipped.
                setupResult = "Success.";

            } catch (Exception e) {
                os400common.logError("Error running setup tasks: ", e);
                // Exceptions from the steps become a result string instead of propagating, so
                // callers always get a String back.
                setupResult = "Exception during setup tasks: " + e.getMessage();
            }
        } catch (Exception e) {
            // Catches failures before or around the step block, such as Class.forName or startUp.
            setupResult = "Failure: " + e.getMessage();
        } finally {
            if (i5os != null) {
                try {
                    i5os.disconnectAllServices();
                } catch (Exception e) {
                    try {
                        os400common.logError("Could not disconnect from OS/400 service! ", e);
                    } catch (Exception e1) {
                    }
                }
            }
        }
        return setupResult;
    } // end iseriesproSetup()

    
    // method for executing commands that we want a simple boolean result for that includes tolerated msg Ids
    public static boolean intRunCommand(OS400Access os400common, CommandCall cmd, String cmdStr, String[] msgIdArr,
            StringBuffer retMsg) throws IOException, AS400SecurityException,
            ErrorCompletingRequestException, IOException, InterruptedException, PropertyVetoException {
        // Returns true when the command succeeds or when any returned message ID is in msgIdArr,
        // compared ignoring case. Both msgIdArr and its entries must be non-null. retMsg is
        // cleared first, so callers that share one buffer see only this command's messages.
        boolean exitVal;
        StringBuffer msgToLog = new StringBuffer("");
        // Clearing here lets iseriesproSetup reuse one errMsg across every step.
        retMsg.delete(0, retMsg.length());

        os400common.log("Run: " + cmdStr);
        if (cmd.run(cmdStr)) {
            msgToLog.append("  -->Command succeeded.\r\n                          ");
            exitVal = true;
        } else {
            msgToLog.append("  ***Command failed. ");
            exitVal = false;
        }

        // Save the message list and for now log it...
        AS400Message[] messagelist = cmd.getMessageList();
        // for each failure message check if it is also in the tolerated list
        for (int i = 0; i < messagelist.length; i++) {
            for (int j = 0; j < msgIdArr.length; j++) {
                // A tolerated match forces true even after a failed run; the break only stops
                // scanning the tolerated IDs for this message.
                if (msgIdArr[j].equalsIgnoreCase(messagelist[i].getID())) {
                    exitVal = true;
                    msgToLog.append("But failure tolerated: " + msgIdArr[j] + "\r\n                          ");
                    break;
                }
            }
            msgToLog.append("  " + messagelist[i].getID() + " - " + messagelist[i].getText() + "\r\n                          ");
            // append to retMsg if there's room
            if (retMsg.length() < 1024) {
                retMsg.append("[" + messagelist[i].getID());
                retMsg.append("] " + messagelist[i].getText() + " ");
            }
        }
        os400common.log(msgToLog.toString());
        if (!exitVal) {
            // Only failures get the command text prefix. For example, a failed step yields "CRTDIR
            // '/x' FAILED. [ID] text ", which iseriesproSetup returns as is.
            retMsg.insert(0, "" + cmdStr + " FAILED. ");
        }
        return exitVal;
    } // end intRunCommand()

    // setup AP on iSeries via wrapper
    public static String iproSetup(String systemName, String username, String password, String parmString) {
        // The array is replaced by the split result. The parts are, in order: logFilePath,
        // localDir, controlFile, lparCfgFile, newHost, nwsdName, lparName, lparId, kernelPath and
        // whichParts. Fewer than ten parts causes ArrayIndexOutOfBoundsException. String.split
        // drops trailing empty fields, so an empty whichParts at the end also causes it.
        String[] inParms = new String[10];
        inParms = parmString.split("##");
        String returnStr;

        returnStr = iseriesproSetup(systemName, username, password, inParms[0], inParms[1], inParms[2], inParms[3],
                inParms[4], inParms[5], inParms[6], inParms[7], inParms[8], inParms[9]);
        return returnStr;
    } // end iproSetup()
}
