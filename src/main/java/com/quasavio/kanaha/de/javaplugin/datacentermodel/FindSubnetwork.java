/*
 * Looks up a subnetwork by the integer ID held in the runtime parameter stack. It copies the
 * subnetwork's name, IP address and net mask into output variables, passing each value on as
 * returned. undoIt is empty.
 */
package com.quasavio.kanaha.de.javaplugin.datacentermodel;

import com.quasavio.kanaha.datacentermodel.DeploymentEngineUC;
import com.quasavio.kanaha.datacentermodel.Subnetwork;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;

public class FindSubnetwork extends BaseDcmDriver {
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	/**
	 * Subnetwork ID: integer
	 */ 
	public static final String SUBNETWORK_ID_PROPNAME = "Subnetwork ID";
	
    /**
     * Subnetwork name: string
     */
    public static final String NAME_PROPNAME = "Name";
    
    /**
     * IP Address: string
     */
    public static final String IPADDRESS_PROPNAME = "IP Address";
    
    /**
     * NetMask: string
     */
    public static final String NET_MASK_PROPNAME = "Net Mask";
    
	public FindSubnetwork() throws DeploymentException {
        super();
	}

	public void doIt(ParameterStack runtimeParameters)
			throws DeploymentException {
        
        // The ID is the only input, and it is converted with the inherited stringToInt before the
        // lookup.
        int subnetId = stringToInt(runtimeParameters.getVariableNewValue(SUBNETWORK_ID_PROPNAME));
        
        DeploymentEngineUC dcm = UCFactory.newDeploymentEngineUC();
        
        Subnetwork subnet = dcm.findSubnetwork(subnetId);
        
        // The output keys are the constants above, so a caller must read Net Mask and IP Address
        // with their spaces.
        runtimeParameters.setVariableNewValue(NAME_PROPNAME, subnet.getName());
        runtimeParameters.setVariableNewValue(IPADDRESS_PROPNAME, subnet.getIpaddress());
        runtimeParameters.setVariableNewValue(NET_MASK_PROPNAME, subnet.getNetmask());
	}

	public void undoIt(ParameterStack runtimeParameters)
			throws DeploymentException {
        // Do nothing
	}

}
