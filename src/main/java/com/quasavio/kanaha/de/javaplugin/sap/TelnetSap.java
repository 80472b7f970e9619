/*
 * Runs a shell command on a remote system over telnet by driving an expect script from the local
 * server. doIt reads the workflow parameters and resolves the target service access point to a
 * management IP address and port. It matches a client access point on the local server and loads
 * the target's password credentials, then builds the expect command line. It prefixes the command
 * with a change of directory and passes the work to the inherited postProcessExpectCommand.
 * Finally it trims the echoed command, the trailing line breaks and the last output line from the
 * ReturnResult parameter.
 */
package com.quasavio.kanaha.de.javaplugin.sap;

import com.quasavio.ejb.resource.CredentialsManagerProxy;
import com.quasavio.kanaha.datacentermodel.CredentialsType;
import com.quasavio.kanaha.datacentermodel.DeploymentEngineUC;
import com.quasavio.kanaha.datacentermodel.DeviceOperationType;
import com.quasavio.kanaha.datacentermodel.PasswordCredentials;
import com.quasavio.kanaha.datacentermodel.ProtocolEndPoint;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserCredentials;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;
import com.quasavio.kanaha.de.javaplugin.CommandDriver;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.ObjectNotFoundException;

import org.apache.log4j.Logger;

public class TelnetSap extends ExecuteSapDriver {
    private static Logger log = Logger.getLogger(com.quasavio.kanaha.de.javaplugin.sap.TelnetSap.class.getName());
    /**
     * Names of the workflow parameters read from the ParameterStack; Timeout is entered in
     * seconds.
     */
    public static final String SAP_ID = "ServiceAccessPointID";
    public static final String START_DIRECTORY = "WorkingDirectory";
    public static final String COMMAND_STRING = "ExecuteCommand";
    public static final String CREDENTIALS_KEY = "CredentialsKey";
    public static final String TIMEOUT = "Timeout";
    public static final String TREAT_TIMEOUT_AS = "Treat Timeout As";
    public TelnetSap() {
    }

    // Builds the telnet_execute.exp command line for the target system
    private String buildExpectCommand(String targetIPAddress, int port, String userName, String password, String enablePassword){
        StringBuffer buff = new StringBuffer();
        buff.append("telnet_execute.exp");
        buff.append(" -H ").append(targetIPAddress);
        buff.append(" -D ").append(port);
        buff.append(" -U ").append(userName);
        if(password != null)
            buff.append(" -P ").append(password);
        if(enablePassword != null)
            buff.append(" -E ").append(enablePassword);
        return buff.toString();
    }
    
    /**
     * Any lookup failure ends the run with a DeploymentException before the command is sent, so
     * ReturnResult is only rewritten after a completed postProcessExpectCommand call.
     */
    public void doIt(ParameterStack parameters) throws DeploymentException {
        DeploymentEngineUC deUC = UCFactory.newDeploymentEngineUC();
        //Default the timeout handling if not set...
        String treatTimeoutAs = parameters.getVariableNewValue(TREAT_TIMEOUT_AS);
        // A null or invalid value falls back to "error".
        if (!CommandDriver.isValidString(treatTimeoutAs)) {
            treatTimeoutAs = "error";
        }
        //locate the sap
        OperationsConnectionInfo executeSapsInfo = new OperationsConnectionInfo();
        // findMatchingClientSaps fills executeSapsInfo as an output argument, which is then
        // checked with isInformationValid.
        MatchSapsHelper matchSapsHelper = new MatchSapsHelper();
        
        //get the credentials key from the params
        String executeCredentialsKey = parameters.getVariableNewValue(CREDENTIALS_KEY);
        //Get the target service access point
        int sapId = stringToInt(parameters.getVariableNewValue(SAP_ID));
        // A null lookup result is reported as a missing SAP with the requested id.
        ProtocolEndPoint sap = deUC.findProtocolEndPoint(sapId);
        if (sap == null) {
            throw new DeploymentException(ErrorCode.COPTDM020EcannotFindSAP, String.valueOf(sapId));
        }
        //get the target
        int targetDeviceId = sap.getManagedSystemId();
        String targetIPAddress = deUC.findManagementIpaddress(targetDeviceId);
        int port = sap.getPort();
        
        // get the local server
        int localServerId = DeviceOperationHelper.getLocalServerId(deUC);
        
        //find matching client saps for executing the command
        matchSapsHelper.findMatchingClientSaps(deUC, localServerId, sap, DeviceOperationType.EXECUTE_COMMAND, null, executeCredentialsKey, executeSapsInfo);
        if (!executeSapsInfo.isInformationValid(DeviceOperationType.EXECUTE_COMMAND)) {
            throw new DeploymentException(ErrorCode.COPTDM076EdeCannotFindMatchingClientCredentials, new String[]{String.valueOf(localServerId), String.valueOf(sap.getId())});
        }
        // The key used for the credential lookup comes from the matched execute access point, not
        // straight from the CredentialsKey parameter.
        String credentialsKey = executeSapsInfo.getExecuteSapInfo().getCredentialsKey();
        
        //Build the expect command for the target system
        CredentialsManagerProxy credentialsMgr = new CredentialsManagerProxy();
        String userName = null;
        String password=null;
        String enablePassword=null;
        try {
            UserCredentials userCredentials = credentialsMgr.findCredentialsBySAPAndKey(sap.getId(), credentialsKey);

            // Only password-type credentials can feed the -P and -E options; the null check in the
            // message array keeps a missing record from failing while the error is built.
            if (userCredentials == null || userCredentials.getCredentialsTypeId() != CredentialsType.PASSWORD.getId()) {
                throw new DeploymentException(ErrorCode.COPTDM126EinvalidPasswordCredentials,
                        new String[]{(userCredentials == null? null : ""+userCredentials.getId()),//to prevent NPE
                        "sap id: "+ sap.getId()});

            }
            PasswordCredentials credentials = credentialsMgr.findPasswordCredentials(userCredentials.getId());
            userName = credentials.getUsername();
            password= credentials.getPassword();
            enablePassword = credentials.getEnablePassword();
        } catch (ObjectNotFoundException e) {
            // A missing credentials record is wrapped so callers only see DeploymentException.
            throw new DeploymentException(e);
        } 
        // userName is always set here, because every path that skips the assignments throws.
        String expectCommand = buildExpectCommand(targetIPAddress,
                port,userName,password,enablePassword);
        
        // build the command
        String command = parameters.getVariableNewValue(COMMAND_STRING);
        String startDirectory = parameters.getVariableNewValue(START_DIRECTORY);
        if (startDirectory != null) {
            startDirectory = startDirectory.trim();
            if (startDirectory.length() != 0) {
                // A directory containing a space is wrapped in double quotes unless it already
                // starts with a quote or an escaped quote, e.g. /opt/my dir with command ls gives
                // cd "/opt/my dir";ls.
                if (startDirectory.indexOf(" ") >= 0 && startDirectory.charAt(0) != '\"' && !"\\\"".equals(startDirectory.substring(0, 2))) {
                    startDirectory = "\"" + startDirectory + "\"";
                }
                // Blank or all-space directories are skipped, so the command runs unchanged.
                command = "cd " + startDirectory + ";" + command;
            }
        }        
        //get timeout please
        String sTimeout = parameters.getVariableNewValue(TIMEOUT);
        //convert from seconds (easier to enter) to ms (the units our server api wants)
        int timeout = _5_MINUTES;
        try {
            // A null or non-numeric value throws NumberFormatException and keeps the _5_MINUTES
            // default; otherwise the seconds are scaled by MILLISECONDS_PER_SECOND, e.g. "30"
            // means 30 times that constant.
            timeout = (new Integer(sTimeout)).intValue() * MILLISECONDS_PER_SECOND;
        } catch (NumberFormatException ex) {
            // no important handling here, the default timeout is kept
            log.debug("Ignored NumberFormatException",ex);
        }

        // Execute the expect command
        postProcessExpectCommand(sap, expectCommand, command, timeout, treatTimeoutAs, parameters);
        // postProcessExpectCommand leaves the command output in this parameter, and it is cleaned
        // in place.
        String returnResult = parameters.getVariableNewValue("ReturnResult");
        if (returnResult != null) {
            /*
             * Strip the echoed command, if present, and the line
             * breaks that follow it.
             */
            if (command != null && returnResult.length() >= command.length() && returnResult.startsWith(command)) {
                // Worked example: command ls and output "ls\r\nfile1\nfile2\n$ " become
                // "\r\nfile1\nfile2\n$ " here, then "file1\nfile2\n$ " after the loop below.
                returnResult = returnResult.substring(command.length());
                while (returnResult != null && returnResult.length() > 1 && (returnResult.startsWith("\n") || returnResult.startsWith("\r")))
                    returnResult = returnResult.substring(1);
            }            
            // Each trim loop stops at one character, so an output of just "\n" is kept.
            while (returnResult != null && returnResult.length() > 1 && (returnResult.endsWith("\n") || returnResult.endsWith("\r")))
                returnResult = returnResult.substring(0, returnResult.length() - 1);
            /*
             * Drop the last line of the output.
             */
            int lastNewLineAt = returnResult.lastIndexOf('\n');
            // Removes the last line, such as a trailing prompt, so the example becomes
            // "file1\nfile2"; output with no newline after index 0 is kept whole.
            if (lastNewLineAt > 0) {
                returnResult = returnResult.substring(0, lastNewLineAt);
            }
            // Dropping the last line can expose new trailing line breaks, so they are trimmed
            // again.
            while (returnResult != null && returnResult.length() > 1 && (returnResult.endsWith("\n") || returnResult.endsWith("\r")))
                returnResult = returnResult.substring(0, returnResult.length() - 1);
            parameters.setVariableNewValue("ReturnResult", returnResult);            
        }
    }
    
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError that carries
	 * the same message.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
