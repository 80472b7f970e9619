/*
 * Reads a model name from "Model Name" and looks up the device model with that name in the data
 * center model. It writes the model's integer ID, as decimal text, into the "Model ID" output
 * variable. undoIt does nothing.
 */
package com.quasavio.kanaha.de.javaplugin.datacentermodel;

import com.quasavio.kanaha.datacentermodel.DeploymentEngineUC;
import com.quasavio.kanaha.datacentermodel.DeviceModel;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;

/**
 * Find device model for the given name
 */
public class FindDeviceModelByName extends BaseDcmDriver {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Acme\n5724-F75\n(C) Copyright Acme Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

    /** the Model ID */
    public static final String DEVICE_ID_PROPNAME  = "Model ID";

    /** the name of device model that we want */
    public static final String MODEL_NAME_PROPNAME = "Model Name";
  
    //
    // Constructor
    //
    public FindDeviceModelByName( ) throws DeploymentException {
	}


    public void doIt( ParameterStack runtimeParameters ) throws DeploymentException {
        DeploymentEngineUC dcm = UCFactory.newDeploymentEngineUC();
        
        String name = runtimeParameters.getVariableNewValue( MODEL_NAME_PROPNAME );
        // The name is passed on exactly as read. Unlike the drivers around it, the result is used
        // without a null check, so this step relies on findDeviceModelByName returning a model.
        DeviceModel model = dcm.findDeviceModelByName( name );                    
        // Integer.toString is used here rather than integerIdToStringId, so the ID becomes plain
        // decimal text; for example, 42 is written as "42".
        runtimeParameters.setVariableNewValue( DEVICE_ID_PROPNAME, Integer.toString(model.getId()) );
    }

    public void undoIt( ParameterStack runtimeParameters )  throws DeploymentException {
        // Do nothing.
    }


}
