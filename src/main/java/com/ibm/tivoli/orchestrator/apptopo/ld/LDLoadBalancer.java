/*
 * A logical deployment node whose hostable module type is LB. It carries a load balancing type
 * that LDCluster.getLoadBalancingType returns in place of its own once this balancer is attached
 * to the cluster.
 */
package com.ibm.tivoli.orchestrator.apptopo.ld;

import com.ibm.tivoli.orchestrator.apptopo.constants.LoadBalancingType;
import com.ibm.tivoli.orchestrator.apptopo.constants.ModuleType;

public class LDLoadBalancer extends LogicalDeploymentNode {

    /**
     * The copyright notice
     */
    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of IBM\n" +
        "5724-F75\n" +
        "(C) Copyright IBM Corp.  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -Use, duplication or \n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	public LDLoadBalancer() {
		super();
	}
	/**
	 * Returns fixed text; unlike the other nodes, it does not list the hosted modules.
	 */
	public String toString() {
		return "\t\tLDLoadBalancer\n";
	}
	
	public ModuleType[] getHostedModuleTypes(){
		return new ModuleType[]{ModuleType.LB};
	}
    /**
     * The default is STICKY_SESSION, which differs from LDCluster's own default of LOAD.
     */
    private LoadBalancingType loadBalancingType = LoadBalancingType.STICKY_SESSION;
    
    public LoadBalancingType getLoadBalancingType() {
        return loadBalancingType;
    }

    public void setLoadBalancingType(LoadBalancingType loadBalancingType) {
        this.loadBalancingType = loadBalancingType;
    }
}
