/*
 * Resolves one named parameter of a software product and stores its value under Parameter Value.
 * The product ID and parameter name come from the runtime stack, and the matching entity parameter
 * is fetched from the data-center use case. A missing parameter ends in a DeploymentException
 * rather than an empty output; undoIt is empty.
 */
package com.quasavio.kanaha.de.javaplugin.datacentermodel;

import com.quasavio.kanaha.datacentermodel.DeploymentEngineUC;
import com.quasavio.kanaha.datacentermodel.SoftwareEntityParameter;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;
import com.quasavio.kanaha.util.exception.ErrorCode;

public class FindSoftwareProductParameter extends BaseDcmDriver {
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
	 * Software Product ID: integer
	 */
    public static final String PRODUCT_ID_PROPNAME = "Product ID";
    
    /**
	 * Parameter Name: string
	 */
    public static final String PARAMETER_NAME = "Parameter Name";
        
    /**
	 * Parameter Value: string
	 */
    public static final String PARAMETER_VALUE = "Parameter Value";
    
	public FindSoftwareProductParameter() throws DeploymentException {
		super();
	}


	public void doIt(ParameterStack runtimeParameters)
			throws DeploymentException {

        int productId = stringToInt(runtimeParameters.getVariableNewValue(PRODUCT_ID_PROPNAME));
        // The parameter name is passed to the lookup as read, with no conversion.
        String propName = runtimeParameters.getVariableNewValue(PARAMETER_NAME);
        
        DeploymentEngineUC dcm = UCFactory.newDeploymentEngineUC();
        
        SoftwareEntityParameter entityParam = 
            dcm.findSoftwareEntityParameterByProductIdAndName(productId, propName);
        
        // There is no fallback lookup here: a null result stops the driver, and the error carries
        // the ID and name, e.g. {"42", "port"}.
        if (entityParam == null)
            throw new DeploymentException(ErrorCode.COPTDM081EdeCannotFindProductParameter, new String[] {String.valueOf(productId), propName});
        
        runtimeParameters.setVariableNewValue(PARAMETER_VALUE, entityParam.getValue());
        
	}

	public void undoIt(ParameterStack runtimeParameters)
			throws DeploymentException {
        // Do nothing.
	}

}
