package com.quasavio.kanaha.de.javaplugin.datacentermodel;

import com.quasavio.kanaha.datacentermodel.Cluster;
import com.quasavio.kanaha.datacentermodel.ClusterAdminServer;
import com.quasavio.kanaha.datacentermodel.DeploymentEngineUC;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.VirtualIp;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;

import java.util.Collection;
import java.util.Iterator;

/**
 * Finds the cluster for the given cluster ID.
 */
public class FindCluster extends BaseDcmDriver {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Acme\n5724-F75\n(C) Copyright Acme Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

    /** the cluster ID */
    public static final String CLUSTER_ID_PROPNAME  = "Cluster ID";
    
    // The following are outputs.
    
    /** the name of the cluster */
    public static final String NAME_PROPNAME  = "Name";
    
    /** the ID of the resource pool containing the cluster */
    public static final String POOL_ID_PROPNAME  = "Pool ID";
    
    /** is the cluster in maintenance mode? */
    public static final String IS_IN_MAINTENANCE_PROPNAME  = "Is In Maintenance";
    
    /** the maximum number of servers in this cluster */
    public static final String MAX_NUM_SVRS_PROPNAME  = "Max Number of Servers";
    
    /** the minimum number of servers in this cluster */
    public static final String MIN_NUM_SVRS_PROPNAME  = "Min Number of Servers";

    /** The virtual IP address */
    public static final String VIRTUAL_IP_PROPNAME  = "Virtual IP Address";

    /** The virtual port */
    public static final String VIRTUAL_PORT_PROPNAME  = "Virtual Port";

    /** The virtual IP address identifier */
    public static final String VIRTUAL_IP_ID_PROPNAME  = "Virtual IP ID";

    /** the VLAN identifier */
    public static final String VLAN_ID_PROPNAME  = "VLAN ID";

    /** Is the cluster managed? */
    public static final String IS_MANAGED_PROPNAME  = "Is Managed";

    /** The ID of the application the cluster belongs to */
    public static final String APPLICATION_ID_PROPNAME  = "Application ID";

    /** The ID of the load balancer fronting this cluster */
    public static final String LOADBALANCER_ID_PROPNAME  = "Load Balancer ID";

    /** The ID of the admin server in this cluster */
    public static final String ADMIN_SERVER_ID_PROPNAME  = "Admin Server ID";

    /** The tier number of the cluster in an application */
    public static final String TIER_NUMBER_PROPNAME  = "Tier Number";

    
    //
    // Constructor
    //
    public FindCluster( ) throws DeploymentException {
	}


    /**
     * Reads the cluster ID and looks up the cluster. Writes its attributes, one admin server and
     * the first virtual IP into the parameter stack as strings.
     */
    public void doIt( ParameterStack runtimeParameters ) throws DeploymentException {
        int clusterId = stringToInt( runtimeParameters.getVariableNewValue( CLUSTER_ID_PROPNAME ) );
        
        DeploymentEngineUC dcm = UCFactory.newDeploymentEngineUC();
        
        Cluster cluster = dcm.findCluster( clusterId );                    

        // Every output is set on each call, with null where there is no value, so all of these
        // variables are defined after this driver runs.
        runtimeParameters.setVariableNewValue( NAME_PROPNAME, cluster.getName() );
        // IDs, including the tier number, go through integerIdToStringId. Flags and server counts
        // are joined with "" and become plain text such as "true" or "3".
        runtimeParameters.setVariableNewValue( POOL_ID_PROPNAME, integerIdToStringId( cluster.getPoolId() ) );
        runtimeParameters.setVariableNewValue( IS_IN_MAINTENANCE_PROPNAME, ""+cluster.isInMaintenance() );
        runtimeParameters.setVariableNewValue( MAX_NUM_SVRS_PROPNAME, ""+cluster.getMaxServers() );
        runtimeParameters.setVariableNewValue( MIN_NUM_SVRS_PROPNAME, ""+cluster.getMinServers() );
        runtimeParameters.setVariableNewValue( VLAN_ID_PROPNAME, integerIdToStringId( cluster.getVlanId() ) );
        runtimeParameters.setVariableNewValue( IS_MANAGED_PROPNAME, ""+cluster.isManaged() );
        runtimeParameters.setVariableNewValue( APPLICATION_ID_PROPNAME, integerIdToStringId( cluster.getApplicationId() ) );
        runtimeParameters.setVariableNewValue( TIER_NUMBER_PROPNAME, integerIdToStringId( cluster.getTier() ) );
        
        // Only a single admin server ID is reported. When the lookup returns none, the output is
        // set to null rather than left unset.
        ClusterAdminServer ads = dcm.findAnyClusterAdminServerByClusterId( clusterId );
        if( ads != null ) {
            runtimeParameters.setVariableNewValue( ADMIN_SERVER_ID_PROPNAME, integerIdToStringId( ads.getId() ) );
        }
        else {
            runtimeParameters.setVariableNewValue( ADMIN_SERVER_ID_PROPNAME, null );
        }
        
        // Only the first virtual IP of the cluster is used.
        
        Collection vips = dcm.findVirtualIpsByClusterId(clusterId);
        // The iteration order of the returned collection decides which virtual IP is reported. No
        // sorting is applied here.
        Iterator iterVIP = vips.iterator();
        if( iterVIP.hasNext() ) {
            VirtualIp vip = (VirtualIp) iterVIP.next();

            // These two IDs are formatted with plain string conversion, for example 7 becomes "7",
            // not through integerIdToStringId.
            runtimeParameters.setVariableNewValue( VIRTUAL_IP_ID_PROPNAME, ""+vip.getId() );

            runtimeParameters.setVariableNewValue( LOADBALANCER_ID_PROPNAME, ""+vip.getLoadBalancerId() );
            runtimeParameters.setVariableNewValue( VIRTUAL_IP_PROPNAME, vip.getVirtualIpAddress() );
            // Only the first port of the inbound TCP range is reported as the virtual port.
            runtimeParameters.setVariableNewValue( VIRTUAL_PORT_PROPNAME, ""+vip.getInTcpPortFirst() );
        }
        else {
            // With no virtual IP, all four related outputs are set to null together.
            runtimeParameters.setVariableNewValue( VIRTUAL_IP_ID_PROPNAME, null );

            runtimeParameters.setVariableNewValue( LOADBALANCER_ID_PROPNAME, null );
            runtimeParameters.setVariableNewValue( VIRTUAL_IP_PROPNAME, null );
            runtimeParameters.setVariableNewValue( VIRTUAL_PORT_PROPNAME, null );
        }
    }

    /**
     * This driver only reads the model, so there is nothing to reverse.
     */
    public void undoIt( ParameterStack runtimeParameters )  throws DeploymentException {
        // Do nothing.
    }


}
