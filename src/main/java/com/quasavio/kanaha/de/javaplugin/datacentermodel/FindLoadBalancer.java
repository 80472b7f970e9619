package com.quasavio.kanaha.de.javaplugin.datacentermodel;

import com.quasavio.kanaha.datacentermodel.DeploymentEngineUC;
import com.quasavio.kanaha.datacentermodel.LoadBalancer;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;
import com.quasavio.kanaha.util.exception.ErrorCode;

/**
 * Finds the load balancer for the given ID.
 */
public class FindLoadBalancer extends BaseDcmDriver {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Acme\n5724-F75\n(C) Copyright Acme Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

    /** the load balancer ID */
    public static final String LOAD_BALANCER_ID_PROPNAME  = "Load Balancer ID";
    
    // The following are outputs.
    
    /** the name of the load balancer */
    public static final String NAME_PROPNAME  = "Name";
    
    /** is the load balancer failed? */
    public static final String IS_FAILED_PROPNAME  = "Is Failed";
    
    /** is the load balancer in maintenance mode? */
    public static final String IS_IN_MAINTENANCE_PROPNAME  = "Is In Maintenance";
    
    /** the management IP address of the load balancer */
    public static final String MGMT_IPADDRESS_PROPNAME  = "Management IP Address";
    
    //
    // Constructor
    //
    public FindLoadBalancer( ) throws DeploymentException {
	}


    /**
     * Copies the load balancer's name, its maintenance and failed flags, and its management IP
     * address into the outputs.
     */
    public void doIt( ParameterStack runtimeParameters ) throws DeploymentException {
        int loadBalancerId = stringToInt( runtimeParameters.getVariableNewValue( LOAD_BALANCER_ID_PROPNAME ) );
        
        DeploymentEngineUC dcm = UCFactory.newDeploymentEngineUC();
        
        LoadBalancer loadBalancer = dcm.findLoadBalancer( loadBalancerId );
        if ( loadBalancer == null ) {
            throw new DeploymentException( ErrorCode.COPCOM071EdcmLoadBalancer_NotFound, "" + loadBalancerId );
        }

        runtimeParameters.setVariableNewValue( NAME_PROPNAME, loadBalancer.getName() );
        // The flags are stored as the text "true" or "false".
        runtimeParameters.setVariableNewValue( IS_IN_MAINTENANCE_PROPNAME, ""+loadBalancer.isInMaintenance() );
        runtimeParameters.setVariableNewValue( IS_FAILED_PROPNAME, ""+loadBalancer.isFailed() );
        
        // Look up the management IP address
        String mgmtIPAddress = dcm.findManagementIpaddress( loadBalancerId );
        // The management IP comes from a separate lookup by the same ID, not from the LoadBalancer
        // object. Whatever that lookup returns is stored unchanged.
        runtimeParameters.setVariableNewValue( MGMT_IPADDRESS_PROPNAME, mgmtIPAddress );
    }

    /**
     * This is a lookup only, so there is nothing to undo.
     */
    public void undoIt( ParameterStack runtimeParameters )  throws DeploymentException {
        // Do nothing.
    }


}
