/*
 * Reads a software product ID from the runtime parameter stack and looks the product up through a
 * deployment-engine data-center use case. It then writes the product's install path, name and
 * package path back to the stack under the fixed property names declared below. doIt is the only
 * step with an effect, and undoIt is empty.
 */
package com.quasavio.kanaha.de.javaplugin.datacentermodel;

import com.quasavio.kanaha.datacentermodel.DeploymentEngineUC;
import com.quasavio.kanaha.datacentermodel.SoftwareProduct;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;

public class FindSoftwareProduct extends BaseDcmDriver {
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	/**
	 * Software Product ID: integer
	 */ 
	public static final String SOFTWARE_PRODUCT_ID_PROPNAME = "Software Product ID";
	
    /**
     * Install Path: string
     */
    public static final String INSTALL_PATH_PROPNAME = "Install Path";
    
    /**
     * Name: string
     */
    public static final String NAME_PROPNAME = "Name";
    
    /**
     * Package Path: string
     */
    public static final String PACKAGE_PATH_PROPNAME = "Package Path";

	public FindSoftwareProduct() throws DeploymentException {
		super();
	}

	public void doIt(ParameterStack runtimeParameters)
			throws DeploymentException {
        
        // The ID arrives as a string in the stack's new-value slot and is converted by the
        // inherited stringToInt before the lookup.
        int productId = stringToInt(runtimeParameters.getVariableNewValue(SOFTWARE_PRODUCT_ID_PROPNAME));
        
        DeploymentEngineUC dcm = UCFactory.newDeploymentEngineUC();
        
        SoftwareProduct product = dcm.findSoftwareProduct(productId);
        
        // The output keys are the constants above, so a caller reads the results back by exactly
        // those names, such as Install Path with its space.
        runtimeParameters.setVariableNewValue(INSTALL_PATH_PROPNAME, product.getInstallPath());
        runtimeParameters.setVariableNewValue(NAME_PROPNAME, product.getName());
        runtimeParameters.setVariableNewValue(PACKAGE_PATH_PROPNAME, product.getPackagePath());
        
	}

	public void undoIt(ParameterStack runtimeParameters)
			throws DeploymentException {
        // Do nothing.
	}

}
