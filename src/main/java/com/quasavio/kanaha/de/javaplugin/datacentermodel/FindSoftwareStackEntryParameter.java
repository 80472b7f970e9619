/*
 * Finds a parameter value for a software stack entry, falling back to the entry's product when the
 * entry itself does not define it. The entry ID and parameter name come from the runtime stack,
 * and all lookups go through one data-center use case instance. The first non-null parameter found
 * is written to Parameter Value. A missing entry and a parameter missing at both levels raise the
 * same error code, with the entry ID and name as arguments.
 */
package com.quasavio.kanaha.de.javaplugin.datacentermodel;

import com.quasavio.kanaha.datacentermodel.DeploymentEngineUC;
import com.quasavio.kanaha.datacentermodel.SoftwareEntityParameter;
import com.quasavio.kanaha.datacentermodel.SoftwareStackEntry;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;
import com.quasavio.kanaha.util.exception.ErrorCode;

public class FindSoftwareStackEntryParameter extends BaseDcmDriver {
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
	 * Software Stack Entry ID: integer
	 */
    public static final String STACK_ENTRY_ID_PROPNAME = "Stack Entry ID";
    
    /**
	 * Parameter Name: string
	 */
    public static final String PARAMETER_NAME = "Parameter Name";
        
    /**
	 * Parameter Value: string
	 */
    public static final String PARAMETER_VALUE = "Parameter Value";
    
	public FindSoftwareStackEntryParameter() throws DeploymentException {
		super();
	}


	public void doIt(ParameterStack runtimeParameters)
			throws DeploymentException {

        int entryId = stringToInt(runtimeParameters.getVariableNewValue(STACK_ENTRY_ID_PROPNAME));
        String propName = runtimeParameters.getVariableNewValue(PARAMETER_NAME);
        
        DeploymentEngineUC dcm = UCFactory.newDeploymentEngineUC();
        
        // The entry level is tried first, so an entry-level value shadows a product value of the
        // same name.
        SoftwareEntityParameter entityParam = 
            dcm.findSoftwareEntityParameterByEntryIdAndName(entryId, propName);

        if (entityParam == null) {
            // If our parameter is not defined at the entry level
            // we will try to see if is defined at the product level.
            // First we will obtain the product id
            SoftwareStackEntry stackEntry = dcm.findSoftwareStackEntry(entryId);
            // Without the entry there is no product ID to fall back to, so the search ends here.
            if (stackEntry == null) 
                throw new DeploymentException(ErrorCode.COPTDM074EdeCannotFindEntityParameter, 
                        new String[] {String.valueOf(entryId), propName});

            // We search for the parameter value at the product level
            entityParam = 
                dcm.findSoftwareEntityParameterByProductIdAndName(stackEntry.getProductId(),
                        propName);
            
            // The error names the entry, not the product, even when it is the product-level lookup
            // that failed.
            if (entityParam == null) 
                throw new DeploymentException(ErrorCode.COPTDM074EdeCannotFindEntityParameter, 
                        new String[] {String.valueOf(entryId), propName});
        }
        
        // Reached only with a non-null parameter from one of the two levels.
        runtimeParameters.setVariableNewValue(PARAMETER_VALUE, entityParam.getValue());
        
	}

	public void undoIt(ParameterStack runtimeParameters)
			throws DeploymentException {
        // Do nothing.
	}

}
