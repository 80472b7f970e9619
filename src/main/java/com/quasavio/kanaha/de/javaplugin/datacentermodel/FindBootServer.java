package com.quasavio.kanaha.de.javaplugin.datacentermodel;

import com.quasavio.kanaha.datacentermodel.DeploymentEngineUC;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;

/**
 * The Class FindBootServer - find the IP address of the boot server
 * 
 */

public class FindBootServer extends BaseDcmDriver {
    public final static String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	//~ Constants ......................................................................

    /** Variable name used to obtain value of the boot server ID */
    public static final String BOOT_SERVER_ID_PROPNAME = "BootServerID";
    /** Variable name used to store the management IP address of the boot server */
    public static final String IPADDRESS_PROPNAME = "IPAddress";

    //~ Constructors ...................................................................
    
    /**
     * Instantiates a new find boot server.
     * 
     * @throws DeploymentException the Deployment Engine Exception
     */
    public FindBootServer() throws DeploymentException
    
    {
        // The input and output keys are "BootServerID" and "IPAddress", with no spaces, unlike the
        // spaced names used by the other drivers.
        super();
    }

	//~ Instance methods ...............................................................

    /**
     * doIt method (required for Deployment Engine Command)
     * 
     * @param runtimeParameters the runtime parameters
     * 
     * @throws DeploymentException the Deployment Engine Exception
     */
    public void doIt(ParameterStack runtimeParameters) throws DeploymentException {
        //
        // Get input properties
        //
        int bootServerId = stringToInt(runtimeParameters.getVariableNewValue(BOOT_SERVER_ID_PROPNAME));
        // The management IP address returned for the boot server is published as is under
        // IPAddress.
        DeploymentEngineUC dcm = UCFactory.newDeploymentEngineUC();

        //
        // Set output properties
        //
         
        runtimeParameters.setVariableNewValue(IPADDRESS_PROPNAME, dcm.findManagementIpaddress(bootServerId));
    }

    /**
     * The lookup changes only the runtime parameters, and IPAddress is not cleared on undo.
     */
    public void undoIt(ParameterStack runtimeParameters) throws DeploymentException {
    }
}
