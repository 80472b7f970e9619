package com.quasavio.kanaha.de.javaplugin.software.Linux;

import com.quasavio.kanaha.datacentermodel.DeploymentEngineUC;
import com.quasavio.kanaha.datacentermodel.Subnetwork;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;
import com.quasavio.kanaha.de.javaplugin.CommandDriver;
import com.quasavio.kanaha.de.javaplugin.sap.DeviceOperationHelper;
import com.quasavio.kanaha.util.IPAddressHelper;
import com.quasavio.kanaha.util.PathHelper;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.apache.log4j.Logger;

/**
 * Writes an ifcfg file for a new interface on the destination subnetwork and copies it to the
 * device's network-scripts directory, using the client, host and destination credential keys.
 */
public class AddNetworkInterfaceWithCredentials extends CommandDriver {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM"
            + "\n5724-F75"
            + "\n(C) Copyright IBM Corp.  2003, 2004"
            + "\nAll Rights Reserved"
            + "\nUS Government Users Restricted Rights -Use, duplication or "
            + "\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static Logger log = Logger.getLogger(AddNetworkInterfaceWithCredentials.class.getName());

    /** String representing a new line */
    private static final String NEWLINE = "\n";
    
    public static final String DEVICE_ID_PROPNAME = "DeviceID";
    public static final String DEST_SUBNET_ID_PROPNAME = "DestinationSubnetworkID";
    public static final String NET_ITF_NAME_PROPNAME = "NetworkInterfaceName";
    public static final String IP_ADDRESS_PROPNAME = "IPAddress";
    public static final String DEFAULT_GATEWAY_PROPNAME = "DefaultGateway";

    public static final String CLIENT_CREDENTIALS_KEY_PROPNAME = "ClientCredentialsKey";
    public static final String HOST_CREDENTIALS_KEY_PROPNAME = "HostCredentialsKey";
	public static final String DEST_CREDENTIALS_KEY_PROPNAME = "DestinationCredentialsKey";
	
    public AddNetworkInterfaceWithCredentials() throws DeploymentException {
        super();
    }

    /**
     * Helper method that creates a temporary local file in the directory
     * specified containing the provided text. This temporary file creation
     * method is provided to be used for creating temparary files which will
     * be copied to the remote server.
     * 
     * @param localTempPath The directory in which we are to create the
     * temporary local file
     * @param scriptText The text that is to be placed in the file initially
     * @return The path to the temporary file on the local machine where 
     * DCM/DE is running.
     * @throws DeploymentException Thrown if file cannot be created.
     */
    private String createTempLocalFile(String localTempPath, String scriptText) 
    	throws DeploymentException {
        // An empty path stays empty rather than getting a trailing slash added.
        if (localTempPath.length() != 0) {
            localTempPath = PathHelper.addEndSlash(localTempPath);
        }
        // Stays null if createTempFile itself fails, so the error then carries no file name.
        String tempScriptLocalName = null;
        FileWriter tempScript = null;
        try {
            File tempFile = File.createTempFile("net-intf-conf-",
                    ".sh", new File(localTempPath));
            tempScriptLocalName = tempFile.getPath();
            tempScript = new FileWriter(tempFile);
            tempScript.write(scriptText);
            tempScript.close();
            tempScript = null;
        } catch (IOException ex) {
            throw new DeploymentException(ErrorCode.COPCOM002EcannotCreateFile, 
                tempScriptLocalName, ex);
        } finally {
            // Closing in finally releases the writer even when write fails. A close failure after
            // a failed write is only logged.
            try {
                if (tempScript != null) {
                    tempScript.close();
                }
            } catch (IOException ignored) { log.debug(ignored);}
        }
        return tempScriptLocalName;
    }

    /**
     * Helper method that creates a temporary local file holding the
     * ifcfg configuration for the new network interface.
     */
    private String createTemporaryScript(DeploymentEngineUC localModel, 
    	int destSubnetworkID, String netInterfaceName, String newIPAddress,
		String defaultGateway)
		throws DeploymentException {

        // The netmask and broadcast come from the destination subnetwork record, while IPADDR
        // comes from the caller, so the address must lie in that subnetwork for the file to be
        // consistent.
        Subnetwork destinationSubnetwork =
                localModel.findSubnetwork(destSubnetworkID);
        String script = 
                "DEVICE=" + netInterfaceName + NEWLINE +
                "ONBOOT=yes" + NEWLINE +
				"BOOTPROTO=static" + NEWLINE + 
				"IPADDR=" + newIPAddress + NEWLINE + 
				"NETMASK=" + destinationSubnetwork.getNetmask() + NEWLINE;
		// No GATEWAY line is written when there is no gateway. doIt turns a blank gateway into
		// null, so an empty GATEWAY= line is never produced.
		if (defaultGateway != null) {
			script += "GATEWAY=" + defaultGateway + NEWLINE;  		
		}
        // The broadcast address is derived from the subnetwork's own address and mask, not from
        // the new IP address.
        script += "BROADCAST=" + IPAddressHelper.getBroadcastIP(
                destinationSubnetwork.getIpaddress(), 
                destinationSubnetwork.getNetmask()) + NEWLINE;
        // A missing default temp directory becomes an empty path, and whitespace around a
        // configured one is trimmed off.
        String localTempPath = getDefaultLocalTempDirectory();
        if (localTempPath == null) {
            localTempPath = "";
        } else {
            localTempPath = localTempPath.trim();
        }
        if (localTempPath.length() > 0) {
            localTempPath = PathHelper.addEndSlash(localTempPath);
        }
        return createTempLocalFile(localTempPath, script);
    }    

    /**
     * Builds the ifcfg file locally, copies it to the device as ifcfg-<name> with mode 644, then
     * deletes the local copy.
     */
    public void doIt(ParameterStack runtimeParameters)
            throws DeploymentException {

        // Get the various properties (parameters) passed in
        int deviceId = stringToInt(runtimeParameters.getVariableNewValue(
                DEVICE_ID_PROPNAME));
        int destSubnetworkID = stringToInt(runtimeParameters.
                getVariableNewValue(DEST_SUBNET_ID_PROPNAME));
        String netItfName = getNonEmptyString(runtimeParameters, 
                NET_ITF_NAME_PROPNAME);
        String newIPAddress = getNonEmptyString(runtimeParameters, 
    		IP_ADDRESS_PROPNAME);
        String defaultGateway = 
        	runtimeParameters.getVariableNewValue(DEFAULT_GATEWAY_PROPNAME);
        // A gateway of only whitespace is treated the same as no gateway.
        if (defaultGateway != null && defaultGateway.trim().length() == 0) {
            defaultGateway = null;
        }
        String destCredentialsKey = 
            getNonEmptyString(runtimeParameters, 
            DEST_CREDENTIALS_KEY_PROPNAME);
        String clientCredentialsKey = 
            getNonEmptyString(runtimeParameters, 
            CLIENT_CREDENTIALS_KEY_PROPNAME);
        String hostCredentialsKey = 
            getNonEmptyString(runtimeParameters, 
            HOST_CREDENTIALS_KEY_PROPNAME);
        DeploymentEngineUC localModel = UCFactory.newDeploymentEngineUC();
        String tempFileName = createTemporaryScript(localModel, 
        	destSubnetworkID, netItfName, newIPAddress, defaultGateway);
        
        // send ifcfg-<interface> script to remote /etc/sysconfig/network-scripts
        int deviceCdctId = DeviceOperationHelper.getLocalServerId(localModel);
        // The copy is run from the local server, so the local temp path is converted to Cygwin
        // form before being split into directory and file name.
        String cygwinPathName = PathHelper.convertToCygwinPath(tempFileName);
        try {
        DeviceOperationHelper.copyTemporaryScript(deviceCdctId,
            PathHelper.getDirectoryNameFromPath(cygwinPathName),
            PathHelper.getFileNameFromPath(cygwinPathName),
			deviceId, "/etc/sysconfig/network-scripts", 
            "ifcfg-" + netItfName,
            clientCredentialsKey, hostCredentialsKey, 
            destCredentialsKey, "644");
        } finally {
        // delete the temp file
        File tempfile = new File(tempFileName);
        // The result of delete is ignored. The temp file is deleted whether or not the copy
        // succeeded.
        tempfile.delete();
        }
    }

    public void undoIt(ParameterStack runtimeParameters)
            throws DeploymentException {
    }
}
