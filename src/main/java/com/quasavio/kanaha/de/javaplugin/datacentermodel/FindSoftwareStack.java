/*
 * Loads a software stack by the ID found in the runtime parameter stack. It publishes the stack's
 * boot server ID, stack type, description and name as output variables. Numeric fields are turned
 * into text with String.valueOf, because the outputs are written as strings. undoIt is empty.
 */
package com.quasavio.kanaha.de.javaplugin.datacentermodel;

import com.quasavio.kanaha.datacentermodel.DeploymentEngineUC;
import com.quasavio.kanaha.datacentermodel.SoftwareStack;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;

public class FindSoftwareStack extends BaseDcmDriver {
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	/**
	 * Software Stack ID: integer
	 */ 
	public static final String SOFTWARE_STACK_ID_PROPNAME = "Software Stack ID";
	
    /**
     * Boot Server ID: integer
     */
    public static final String BOOT_SERVER_ID_PROPNAME = "Boot Server ID";
    
    /**
     * Stack Type: string
     */
    public static final String STACK_TYPE = "StackType";
    
    /**
     * description: string
     */
    public static final String DESCRIPTION_PROPNAME = "Description";
    /**
     * name: string
     */
    public static final String NAME_PROPNAME = "Name";
    
	public FindSoftwareStack() throws DeploymentException {
		super();
	}

	public void doIt(ParameterStack runtimeParameters)
			throws DeploymentException {
        
        // StackId is a local variable despite its capitalised name; it only feeds the lookup
        // below.
        int StackId = stringToInt(runtimeParameters.getVariableNewValue(SOFTWARE_STACK_ID_PROPNAME));
        
        DeploymentEngineUC dcm = UCFactory.newDeploymentEngineUC();
        
        SoftwareStack stack = dcm.findSoftwareStack(StackId);
        
        // String.valueOf turns the boot server ID and the stack type into text, e.g. 7 becomes
        // "7", while description and name are passed through as returned.
        runtimeParameters.setVariableNewValue(BOOT_SERVER_ID_PROPNAME, String.valueOf(stack.getBootServerId()));
        runtimeParameters.setVariableNewValue(STACK_TYPE, String.valueOf(stack.getStackType()));
        runtimeParameters.setVariableNewValue(DESCRIPTION_PROPNAME, stack.getDescription());
        runtimeParameters.setVariableNewValue(NAME_PROPNAME, stack.getName());
        
	}

	public void undoIt(ParameterStack runtimeParameters)
			throws DeploymentException {
        // Do nothing.
	}

}
