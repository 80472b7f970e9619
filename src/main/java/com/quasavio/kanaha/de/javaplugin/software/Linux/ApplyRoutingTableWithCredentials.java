/*
 * Builds a static-routes file for a Linux device from a routing table in the data center model and
 * copies it into /etc/sysconfig on that device. doIt reads the device, routing table and
 * credential parameters, and unless existing routes are to be removed, starts from the device's
 * current static-routes content. It then appends one line per route, writes the text to a local
 * temp file, copies it from the local server with the three credential keys and mode 644, and
 * deletes the temp file. undoIt does nothing.
 */
package com.quasavio.kanaha.de.javaplugin.software.Linux;

import com.quasavio.kanaha.datacentermodel.DeploymentEngineUC;
import com.quasavio.kanaha.datacentermodel.RoutingInfo;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;
import com.quasavio.kanaha.de.javaplugin.CommandDriver;
import com.quasavio.kanaha.de.javaplugin.sap.DeviceOperationHelper;
import com.quasavio.kanaha.util.FileNameException;
import com.quasavio.kanaha.util.PathHelper;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;

public class ApplyRoutingTableWithCredentials extends CommandDriver {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM"
            + "\n5724-F75"
            + "\n(C) Copyright IBM Corp.  2003, 2004"
            + "\nAll Rights Reserved"
            + "\nUS Government Users Restricted Rights -Use, duplication or "
            + "\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /** String representing a new line */
    private static final String NEWLINE = "\n";
    
    public static final String DEVICE_ID_PROPNAME = "DeviceID";
    public static final String ROUTING_TABLE_ID_PROPNAME = "RoutingTableId";
    public static final String REMOVE_EXISTING_PROPNAME = "RemoveExistingRoutes";

    public static final String CLIENT_CREDENTIALS_KEY_PROPNAME = "ClientCredentialsKey";
    public static final String HOST_CREDENTIALS_KEY_PROPNAME = "HostCredentialsKey";
	public static final String DEST_CREDENTIALS_KEY_PROPNAME = "DestinationCredentialsKey";
	
	public ApplyRoutingTableWithCredentials() 
    	throws DeploymentException {
        super();
    }

    public void doIt(ParameterStack runtimeParameters)
            throws DeploymentException {

        // Get the various properties (parameters) passed in
        int deviceId = stringToInt(runtimeParameters.getVariableNewValue(
                DEVICE_ID_PROPNAME));
        int routingTableId = 
            stringToInt(runtimeParameters.
                        getVariableNewValue(ROUTING_TABLE_ID_PROPNAME));
        String sRemoveExisting = runtimeParameters.getVariableNewValue(
        		REMOVE_EXISTING_PROPNAME);

        
        // Only a case-insensitive "true" removes existing routes; null, empty or any other value
        // keeps them, and calling equalsIgnoreCase on the literal means a null parameter gives
        // false.
        boolean removeExisting = "true".equalsIgnoreCase(sRemoveExisting);  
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
        Collection routingInfo = localModel.findRoutingInfo(routingTableId);
        // if no remove existing, get old routes
        String destFilePath = "/etc/sysconfig";
        String destFileName = "static-routes";
        String script = "";
		// When routes are kept, an existing remote file's content is trimmed. After trim,
		// non-empty text never ends in whitespace, so a newline is always appended and the first
		// new route starts on its own line. A missing or blank file leaves script empty.
		if (!removeExisting) {
			try {
				if (DeviceOperationHelper.fileExists(deviceId, 
				        PathHelper.normalizeUnixFileName(destFilePath, 
				                destFileName), destCredentialsKey)) {
                    script = DeviceOperationHelper.getRouteFileContent(
                            deviceId, destFilePath, destFileName,
                            destCredentialsKey).trim();
                    if (script.length() > 0) {
                        String lastChar = 
                            script.substring(script.length() - 1);
                        if (!NEWLINE.equals(lastChar)) {
                            script = script + NEWLINE;
                        }
                    }
                }
            } catch (FileNameException e) {
                // can not create file name from arguments given
                throw new DeploymentException(e);
            }
		}
        
        Iterator iterRoute = routingInfo.iterator();
        while (iterRoute.hasNext()) {
            RoutingInfo route = (RoutingInfo) iterRoute.next();
            script = script + "any net " + route.getIpaddress() + " netmask " +
            route.getNetmask() + " gw " + route.getGateway() + NEWLINE;
        }
        // The returned local name is used both for the copy below and for deleting the file in the
        // finally block.
        String tempScriptLocalName = DeviceOperationHelper.createTempLocalFile(
        		script, getDefaultLocalTempDirectory(), "route-conf-", "");

        // send static-routes file to remote /etc/sysconfig
        
        int cdctServerId = DeviceOperationHelper.getLocalServerId(localModel);
        // The local path is converted with convertToCygwinPath and split into directory and file
        // name, which copyTemporaryScript takes separately along with the target directory, target
        // name and mode 644.
        String cygwinPathName = PathHelper.convertToCygwinPath(tempScriptLocalName);
        try {
        DeviceOperationHelper.copyTemporaryScript(cdctServerId,
        	PathHelper.getDirectoryNameFromPath(cygwinPathName),
            PathHelper.getFileNameFromPath(cygwinPathName),
            deviceId, destFilePath, destFileName,
            clientCredentialsKey, hostCredentialsKey,
            destCredentialsKey, "644");
        } finally {
        // delete the temp file
        File tempfile = new File(tempScriptLocalName);
        // The result of delete is ignored. The file is deleted whether or not the copy threw.
        tempfile.delete();
        }
    }

    public void undoIt(ParameterStack runtimeParameters)
            throws DeploymentException {
    }
}
