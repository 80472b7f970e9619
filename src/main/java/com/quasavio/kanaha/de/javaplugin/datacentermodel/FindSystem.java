/*
 * Loads a managed system by the ID in the runtime parameter stack and writes its name and
 * management IP address to output variables. The name comes from the system record, and the
 * address from a separate query on the same ID. undoIt is empty.
 */
package com.quasavio.kanaha.de.javaplugin.datacentermodel;

import com.quasavio.kanaha.datacentermodel.DeploymentEngineUC;
import com.quasavio.kanaha.datacentermodel.ManagedSystem;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;

public class FindSystem extends BaseDcmDriver {
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    /**
	 * System ID: integer
	 */ 
	public static final String SYSTEM_ID_PROPNAME = "System ID";
	
    /**
     * System Name: string
     */
    public static final String NAME_PROPNAME = "Name";

    /**
     * Management IP Address: string
     */
    public static final String MGMT_IPADDRESS_PROPNAME = "Management IP Address";
    
	public FindSystem() throws DeploymentException {
        super();
	}

	public void doIt(ParameterStack runtimeParameters)
			throws DeploymentException {
        
        // The System ID string is converted with the inherited stringToInt and reused for both
        // lookups.
        int systemId = stringToInt(runtimeParameters.getVariableNewValue(SYSTEM_ID_PROPNAME));
        
        DeploymentEngineUC dcm = UCFactory.newDeploymentEngineUC();
        
        ManagedSystem system = dcm.findManagedSystem(systemId);
        
        runtimeParameters.setVariableNewValue(NAME_PROPNAME, system.getName());
        // findManagementIpaddress is called with the system ID, the same call shape the switch
        // driver uses with a switch ID.
        runtimeParameters.setVariableNewValue(MGMT_IPADDRESS_PROPNAME, dcm.findManagementIpaddress(systemId));
    }

	public void undoIt(ParameterStack runtimeParameters)
			throws DeploymentException {
        // Do nothing
	}

}
