package com.quasavio.kanaha.de.javaplugin.datacentermodel;

import com.quasavio.kanaha.datacentermodel.DeploymentEngineUC;
import com.quasavio.kanaha.datacentermodel.SoftwareAssociation;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;

/**
 * Reports the software state of one product on one device under "Product State", keyed by product
 * ID and device ID.
 */
public class FindSoftwareAssociations extends BaseDcmDriver {
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
    // Default return value for software state. This value indicates
    // that the software is not on the managed system.
    private final int CLEAN_STATE = 0;
    
    /**
	 * Software Product ID: integer
	 */
    public static final String SOFTWARE_PRODUCT_ID_PROPNAME = "Software Product ID";
    
    /**
	 * Device ID: integer
	 */
    public static final String DEVICE_ID_PROPNAME = "Device ID";
    
    /**
	 * Product State: integer
	 */
    public static final String PRODUCT_STATE_PROPNAME = "Product State";
    
	public FindSoftwareAssociations() throws DeploymentException {
		super();
	}

	public void doIt(ParameterStack runtimeParameters)
			throws DeploymentException {
        
        int productId = stringToInt(runtimeParameters.getVariableNewValue(SOFTWARE_PRODUCT_ID_PROPNAME));
        int deviceId = stringToInt(runtimeParameters.getVariableNewValue(DEVICE_ID_PROPNAME));
        
        DeploymentEngineUC dcm = UCFactory.newDeploymentEngineUC();
        
        // A null result means this product and device have no association, and that is not treated
        // as an error.
        SoftwareAssociation assoc = dcm.findSoftwareAssocByProductAndManagedSystemId(productId, deviceId);
        
        // If we could not find the software assoc.
        // This means that the software is clean (not on the device)
        // We will return 0 to indicate that the software is clean
        if (assoc == null) {
            // CLEAN_STATE is 0, so an absent product is written as "0". That is the same text as
            // an association whose stored state is 0.
            runtimeParameters.setVariableNewValue(PRODUCT_STATE_PROPNAME, String.valueOf(CLEAN_STATE));
        }
        else {
            runtimeParameters.setVariableNewValue(PRODUCT_STATE_PROPNAME, String.valueOf(assoc.getSoftwareState()));
        }
        
	}

	/**
	 * doIt only reads the model and sets output variables, so there is nothing to roll back.
	 */
	public void undoIt(ParameterStack runtimeParameters)
			throws DeploymentException {
        // Do nothing.
        
	}

}
