/*
 * Reads a server group ID from the runtime parameters and asks the data center model for that
 * group's default routing info. It copies the gateway, IP address and net mask into three output
 * variables. When the group has no default route, all three outputs are set to null instead, and
 * doIt does not throw in that case. undoIt does nothing because only parameter-stack variables are
 * written.
 */
package com.quasavio.kanaha.de.javaplugin.datacentermodel;

import com.quasavio.kanaha.datacentermodel.DeploymentEngineUC;
import com.quasavio.kanaha.datacentermodel.RoutingInfo;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;

/**
 * Finds the default route for the given device group (if it
 * has one).  Command Driver.
 */
public class FindDefaultRoute extends BaseDcmDriver {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Acme\n5724-F75\n(C) Copyright Acme Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

    /** the Group ID */
    public static final String GROUP_ID_PROPNAME  = "Group of Servers ID";

    // These are the outputs of this driver.
    
    /** the Gateway */
    public static final String GATEWAY_PROPNAME  = "Gateway";
    
    /** the IP Address */
    public static final String IPADDRESS_PROPNAME  = "IP Address";
    
    /** the Net Mask */
    public static final String NET_MASK_PROPNAME  = "Net Mask";
    
    
    //
    // Constructor
    //
    public FindDefaultRoute( ) throws DeploymentException {
	}

    public void doIt( ParameterStack runtimeParameters ) throws DeploymentException {
        int groupId = stringToInt( runtimeParameters.getVariableNewValue( GROUP_ID_PROPNAME ) );
        
        DeploymentEngineUC dcm = UCFactory.newDeploymentEngineUC();
        // A null result means the group has no default route. That case is handled below as a
        // normal outcome, not an error.
        RoutingInfo route = dcm.findDefaultRoutingInfo( groupId );
        
        if( route != null ) {
            runtimeParameters.setVariableNewValue( GATEWAY_PROPNAME, route.getGateway() );
            runtimeParameters.setVariableNewValue( IPADDRESS_PROPNAME, route.getIpaddress() );
            runtimeParameters.setVariableNewValue( NET_MASK_PROPNAME, route.getNetmask() );
        }
        else {
            // The same three outputs are written in both branches, so each of them is set by this
            // driver whether or not a route was found.
            runtimeParameters.setVariableNewValue( GATEWAY_PROPNAME, null );
            runtimeParameters.setVariableNewValue( IPADDRESS_PROPNAME, null );
            runtimeParameters.setVariableNewValue( NET_MASK_PROPNAME, null );
        }
    }

    public void undoIt( ParameterStack runtimeParameters )  throws DeploymentException {
        // Do nothing.
    }


}
