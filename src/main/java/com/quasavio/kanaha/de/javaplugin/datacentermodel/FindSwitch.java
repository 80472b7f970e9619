/*
 * Reads a switch ID from the runtime parameter stack, loads the switch through the data-center use
 * case, and publishes its name, its maintenance and failure flags, and its management IP address.
 * The address comes from a second query keyed by the same ID rather than from the switch object.
 * undoIt is empty.
 */
package com.quasavio.kanaha.de.javaplugin.datacentermodel;

import com.quasavio.kanaha.datacentermodel.DeploymentEngineUC;
import com.quasavio.kanaha.datacentermodel.Switch;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;

public class FindSwitch extends BaseDcmDriver {
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    /**
	 * Switch ID: integer
	 */ 
	public static final String SWITCH_ID_PROPNAME = "Switch ID";
	
    /**
     * Switch Name: string
     */
    public static final String NAME_PROPNAME = "Name";

    /**
     * isFailed: string
     */
    public static final String IS_FAILED_PROPNAME = "Is Failed";
    /**
     * isInMaintenance: string
     */
    public static final String IS_IN_MAINTENANCE_PROPNAME = "Is In Maintenance";
    /**
     * Management IP Address: string
     */
    public static final String MGMT_IPADDRESS_PROPNAME = "Management IP Address";
    
	public FindSwitch() throws DeploymentException {
        super();
	}

	public void doIt(ParameterStack runtimeParameters)
			throws DeploymentException {
        
        // The same converted ID drives both the switch lookup and the management address query
        // below.
        int switchId = stringToInt(runtimeParameters.getVariableNewValue(SWITCH_ID_PROPNAME));
        
        DeploymentEngineUC dcm = UCFactory.newDeploymentEngineUC();
        
        Switch aSwitch = dcm.findSwitch(switchId);
        
        runtimeParameters.setVariableNewValue(NAME_PROPNAME, aSwitch.getName());
        // Concatenating with an empty string turns each flag into its text form, e.g. a boolean
        // true is stored as "true".
        runtimeParameters.setVariableNewValue(IS_IN_MAINTENANCE_PROPNAME, aSwitch.isInMaintenance()+"");
        runtimeParameters.setVariableNewValue(IS_FAILED_PROPNAME, aSwitch.isFailed()+"");
        // The management address lookup takes the switch ID, the same key used for findSwitch.
        runtimeParameters.setVariableNewValue(MGMT_IPADDRESS_PROPNAME, dcm.findManagementIpaddress(switchId));
	}

	public void undoIt(ParameterStack runtimeParameters)
			throws DeploymentException {
        // Do nothing
	}

}
