/*
 * Finds the cluster at a given tier of an application. It reads the application ID and tier number
 * from the runtime parameters and asks the data center model for that application's clusters. It
 * writes the ID of the first cluster whose tier matches into "Cluster ID", or null when none
 * matches. undoIt does nothing, since doIt only writes an output variable.
 */
package com.quasavio.kanaha.de.javaplugin.datacentermodel;

import com.quasavio.kanaha.datacentermodel.Cluster;
import com.quasavio.kanaha.datacentermodel.DeploymentEngineUC;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;

import java.util.Collection;
import java.util.Iterator;

/**
 * Finds the cluster ID for the given Application ID and Tier Number.
 */
public class FindClusterIdByApplicationAndTier extends BaseDcmDriver {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Acme\n5724-F75\n(C) Copyright Acme Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

    /** the Application ID */
    public static final String APPLICATION_ID_PROPNAME  = "Application ID";
    
    /** the Tier Number */
    public static final String TIER_NUMBER_PROPNAME  = "Tier Number";
    
    // The following are outputs
    
    /** the cluster ID */
    public static final String CLUSTER_ID_PROPNAME  = "Cluster ID";
    
    //
    // Constructor
    //
    public FindClusterIdByApplicationAndTier( ) throws DeploymentException {
	}


    public void doIt( ParameterStack runtimeParameters ) throws DeploymentException {
        int applicationId = stringToInt( runtimeParameters.getVariableNewValue( APPLICATION_ID_PROPNAME ) );
        int tierNumber = stringToInt( runtimeParameters.getVariableNewValue( TIER_NUMBER_PROPNAME ) );
        
        DeploymentEngineUC dcm = UCFactory.newDeploymentEngineUC();
        
        // Clusters are checked in the order the collection's iterator returns them. If two
        // clusters share the requested tier, the first one returned wins: with tier number 2 and
        // clusters A (tier 1), B (tier 2) and C (tier 2) in that order, B's ID is written.
        Collection clusters = dcm.findClustersByApplicationId( applicationId );
        for( Iterator iterClusters = clusters.iterator(); 
            iterClusters.hasNext(); ) {
            Cluster cluster = (Cluster) iterClusters.next();
            if( cluster.getTier() == tierNumber ) {
                runtimeParameters.setVariableNewValue( CLUSTER_ID_PROPNAME, integerIdToStringId( cluster.getId() ) );
                // Returning here skips the null write below, so a found ID is never overwritten.
                return;
            }
        }
        
        // Reached when no cluster matches, including when the application has no clusters. The
        // output is still written, as null, so the variable is set on every path.
        runtimeParameters.setVariableNewValue( CLUSTER_ID_PROPNAME, null );
    }

    public void undoIt( ParameterStack runtimeParameters )  throws DeploymentException {
        // Do nothing.
    }


}
