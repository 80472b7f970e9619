package com.quasavio.kanaha.de.javaplugin.datacentermodel;

import com.quasavio.kanaha.datacentermodel.DeploymentEngineUC;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;

/**
 * <br> Find Server Management IP Address. <br>
 * (Input Parameters) <br>
 * <ul>
 * <li> Server ID - string representing the server id </li>
 * </ul>
 * (Output Parameters) <br>
 * <ul>
 * <li> Server IP Address- the server MIP address </li>
 * </ul>
 */
public class FindServerManagementIpAddress extends BaseDcmDriver {
        
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" +
                                               "5724-F75\n" +
                                               "(C) Copyright IBM Corp.  2003, 2004\n" +
                                               "All Rights Reserved\n" +
                                               "US Government Users Restricted Rights -" +
                                               "Use, duplication or \n" +
                                               "disclosure restricted by GSA ADP Schedule " +
                                               "Contract with IBM Corp.";

    public FindServerManagementIpAddress() throws DeploymentException
    {}

    /**
     * Run the Find Server Management IP Address driver
     * @param runtimeParameters - Deployment Engine runtime parameter stack
     * @throws DeploymentException
     */
    public void doIt(ParameterStack runtimeParameters) throws DeploymentException {
        // The "Server ID" input must be numeric text, since it is converted with stringToInt
        // before the lookup.
        int serverId = stringToInt(runtimeParameters.getVariableNewValue(SERVER_ID_PROPNAME));
        DeploymentEngineUC dcm = UCFactory.newDeploymentEngineUC();
        // Whatever findManagementIpaddress returns is written unchanged as "Server IP Address",
        // with no check or formatting.
        String ipAddress = dcm.findManagementIpaddress(serverId);
        runtimeParameters.setVariableNewValue(SERVER_IPADDRESS_PROPNAME, ipAddress);
    }

    /**
     * Undo the Find Server Management IP Address driver. This action is not necessary since this driver method only needs a read operation  
     * @param runtimeParameters - Deployment Engine runtime parameter stack
     * @throws DeploymentException
     */
    public void undoIt(ParameterStack runtimeParameters) throws DeploymentException {
    }

    // property names for the input and output parameters
    public static final String SERVER_ID_PROPNAME = "Server ID";
    /**
     * The driver reads and writes stack variables by these exact names.
     */
    public static final String SERVER_IPADDRESS_PROPNAME = "Server IP Address";
}
