package com.quasavio.kanaha.de.javaplugin.datacentermodel;

import com.quasavio.kanaha.datacentermodel.DeploymentEngineUC;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;
import com.quasavio.kanaha.de.javaplugin.CommandDriver;
import com.quasavio.kanaha.de.javaplugin.sap.DeviceOperationHelper;

/**
 * This command driver class determines the ID of the Deployment Engine 
 * device and saves it in the given variable.
 */
public class FindDEDeviceId extends CommandDriver {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Acme\n5724-F75\n(C) Copyright Acme Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

    /** The name of the variable where the id is saved. */
    public static final String DE_DEVICE_ID = "DE Device ID";

    
    //
    // Constructor
    //
    public FindDEDeviceId( ) throws DeploymentException {
	}


    /**
     * Stores the local server ID, as reported by DeviceOperationHelper, under DE_DEVICE_ID.
     */
    public void doIt( ParameterStack runtimeParameters )
    		throws DeploymentException {

        // String.valueOf below writes the plain decimal ID, for example 42 as "42", with no
        // further conversion.
        DeploymentEngineUC deUC = UCFactory.newDeploymentEngineUC();
        
        // get our serverID
        int deId = DeviceOperationHelper.getLocalServerId( deUC );
        
        // save it
        runtimeParameters.setVariableNewValue( DE_DEVICE_ID, String.valueOf( deId ) );
    }
}
