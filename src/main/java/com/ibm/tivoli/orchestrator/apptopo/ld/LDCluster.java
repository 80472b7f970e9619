/*
 * A logical deployment node for a cluster. It holds its member LDServer machines, an optional load
 * balancer, minimum and maximum instance counts, and a load balancing type. The cluster's hardware
 * requirements and hosting chain are read from its first member machine. Its load balancing type
 * comes from the load balancer when one is set.
 */
package com.ibm.tivoli.orchestrator.apptopo.ld;

import com.ibm.tivoli.orchestrator.apptopo.ApplicationModule;
import com.ibm.tivoli.orchestrator.apptopo.Requirement;
import com.ibm.tivoli.orchestrator.apptopo.constants.LoadBalancingType;

import java.util.ArrayList;
import java.util.List;

/**
 * This class represents logical deployment cluster in deployment hierarchy.
 */
public class LDCluster extends LogicalDeploymentNode {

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

	private LDLoadBalancer loadBalancer;
	
    /**
     * The machines which consist of a single cluster
     */
	private List machines = new ArrayList();

	/**
	 * Set by LogicalDeployment.hostModuleInCluster to the maximum cluster size; it is 0 until
	 * then.
	 */
	private int maxNumberOfInstances;
	
	/**
	 * Set by LogicalDeployment.hostModuleInCluster to the number of members created; it is 0 until
	 * then.
	 */
	private int minNumberOfInstances;
	
    /**
     * Used only while no load balancer is set.
     */
    private LoadBalancingType loadBalancingType = LoadBalancingType.LOAD;
	
	public LDCluster() {
		super();
	}

	public LDLoadBalancer getLoadBalancer() {
		return loadBalancer;
	}
	
	/**
	 * Builds a new array on each call, with machines in the order they were added.
	 */
	public LDServer[] getPhysicalMachines() {
		return (LDServer[])machines.toArray(new LDServer[machines.size()]);
	}
	
	public void addMachine(LDServer machine) {
		// Duplicates are detected with List.contains, which relies on LDServer equality.
		if (!machines.contains(machine))
			machines.add(machine);
	}

	public void setLoadBalancer(LDLoadBalancer loadBalancer) {
		this.loadBalancer = loadBalancer;
	}
	
	public String toString() {
		StringBuffer sb = new StringBuffer();
		// hostedApplicationModules is the hosted module list inherited from LogicalDeploymentNode.
		sb.append("LDCluster "+(loadBalancer!=null ? "with LB":"without LB")+" hosts " + hostedApplicationModules);
		return sb.toString();
	}

	public int getMaxNumberOfInstances() {
		return maxNumberOfInstances;
	}

	public void setMaxNumberOfInstances(int maxNumberOfInstances) {
		this.maxNumberOfInstances = maxNumberOfInstances;
	}

	public int getMinNumberOfInstances() {
		return minNumberOfInstances;
	}

	public void setMinNumberOfInstances(int minNumberOfInstances) {
		this.minNumberOfInstances = minNumberOfInstances;
	}

    /**
     * Returns an empty array when the cluster has no members; otherwise only the first member is
     * consulted.
     */
    public Requirement[] getMachineHardwareRequirements() {
        LDServer[] phMs = getPhysicalMachines();
        if ((phMs == null) || (phMs.length == 0)) {
            return new Requirement[0];
        } else {
            // in cluster all machines are with equal specs.
            return phMs[0].getHardwareRequirements();
        }
    }

    /**
     * Returns a new empty chain when there are no members; otherwise the first member's modules
     * stack.
     */
    public SoftwareHostingChain getMachineHostingChain() {
        LDServer[] phMs = getPhysicalMachines();
        if ((phMs == null) || (phMs.length == 0)) {
            return new SoftwareHostingChain();
        } else {
            // in cluster all machines are with equal OS, AS and LB 
            return phMs[0].getModulesStack();
        }
    }

    /**
     * A separate hook that currently gives the same chain as getMachineHostingChain.
     */
    public SoftwareHostingChain getPoolMachineHostingChain() {
        // defaults to getMachineHostingChain()
        return this.getMachineHostingChain();
    }

    public LoadBalancingType getLoadBalancingType() {
        // A load balancer's type takes precedence, so setLoadBalancingType has no visible effect
        // while a load balancer is set.
        if (loadBalancer != null) return loadBalancer.getLoadBalancingType();
        
        return this.loadBalancingType;
    }

    public void setLoadBalancingType(LoadBalancingType loadBalancingType) {
        this.loadBalancingType = loadBalancingType;
    }

    /**
     * Returns the first hosted module's application module, or null when the cluster hosts
     * nothing.
     */
    public ApplicationModule getHostedAppModule() {
        HostedModule[] hostedApplicationModules = this.getHostedApplicationModules();
        if (hostedApplicationModules.length > 0) {
            return hostedApplicationModules[0].getApplicationModule();
        }
        return null;
    }

}
