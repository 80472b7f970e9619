/*
 * Reads a device ID and looks up the association between that data center object and a software
 * stack. It writes the stack ID to "Software Stack ID", or null when there is no association. A
 * missing association is not treated as an error. undoIt does nothing, since only the output
 * variable is written.
 */
package com.quasavio.kanaha.de.javaplugin.datacentermodel;

import com.quasavio.kanaha.datacentermodel.DcmObjectSoftwareStack;
import com.quasavio.kanaha.datacentermodel.DeploymentEngineUC;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;

/**
 * Finds the software stack ID for the given device (if it has one).
 * Command Driver.
 */
public class FindDeviceSoftwareStack extends BaseDcmDriver {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Acme\n5724-F75\n(C) Copyright Acme Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

    /** the Device ID */
    public static final String DEVICE_ID_PROPNAME  = "Device ID";

    // These are the outputs of this driver.
    
    /** the Software Stack ID */
    public static final String STACK_ID_PROPNAME  = "Software Stack ID";
    
    //
    // Constructor
    //
    public FindDeviceSoftwareStack( ) throws DeploymentException {
	}

    public void doIt( ParameterStack runtimeParameters ) throws DeploymentException {
        int deviceId = stringToInt( runtimeParameters.getVariableNewValue( DEVICE_ID_PROPNAME ) );
        
        DeploymentEngineUC dcm = UCFactory.newDeploymentEngineUC();
        // The device ID is used as a data center object ID, so the lookup goes through the
        // object-to-stack association record rather than through a device.
        DcmObjectSoftwareStack objectStackAssoc = dcm.findDcmObjectStackByDcmObjectId( deviceId );
        
        // A null association means the device has no stack. The output is still written, as null,
        // so the variable is set on both paths.
        if( objectStackAssoc == null ) {
            runtimeParameters.setVariableNewValue( STACK_ID_PROPNAME, null );
        }
        else {
            runtimeParameters.setVariableNewValue( STACK_ID_PROPNAME, integerIdToStringId( objectStackAssoc.getStackId() ) );
        }
    }

    public void undoIt( ParameterStack runtimeParameters )  throws DeploymentException {
        // Do nothing.
    }


}
