/*
 * Looks up the ID of the repository server device through the deployment engine service and
 * publishes it as the Repository Device ID output variable; no input variable is read.
 */
package com.quasavio.kanaha.de.javaplugin.datacentermodel;

import com.quasavio.kanaha.datacentermodel.DeploymentEngineUC;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;
import com.quasavio.kanaha.de.javaplugin.CommandDriver;
import com.quasavio.kanaha.de.javaplugin.sap.DeviceOperationHelper;

/**
 * Find the device id of the data repository.
 *
 */
public class FindRepositoryDeviceId extends CommandDriver {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" + "5724-F75\n" + "(C) Copyright IBM Corp.  2003, 2004\n" + "All Rights Reserved\n" + "US Government Users Restricted Rights -" + "Use, duplication or \n" + "disclosure restricted by GSA ADP Schedule " + "Contract with IBM Corp.";

    public FindRepositoryDeviceId() throws DeploymentException {
        super();
    }

	@Override
	public void doIt(ParameterStack runtimeParameters)
			throws DeploymentException {
		
		DeploymentEngineUC deUC = UCFactory.newDeploymentEngineUC();
        // The lookup itself is delegated to DeviceOperationHelper, which receives the newly
        // created service object.
        int deId = DeviceOperationHelper.getRepositoryServerId(deUC);
		
		// The int ID is written as decimal text, so 42 becomes "42".
		runtimeParameters.setVariableNewValue(REPOSITORY_DEVICE_ID, String.valueOf(deId));
 		
	}
	
	public static final String REPOSITORY_DEVICE_ID = "Repository Device ID";
    
    
}
