/*
 * Pairs one logical deployment node with the hosted module placed on it. LogicalDeployment creates
 * one of these each time it hosts a module and keys it by that HostedModule. getModule unwraps the
 * HostedModule to its application module, and toString prints the module alongside the node's
 * name.
 */
package com.ibm.tivoli.orchestrator.apptopo.ld;

import com.ibm.tivoli.orchestrator.apptopo.ApplicationModule;

/**
 * This class represents mapping between application module and logical deployment node.
 */
public class DeploymentMapping {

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

	private HostedModule module;
	private LogicalDeploymentNode ldNode;
	
	public DeploymentMapping(LogicalDeploymentNode node, HostedModule hostedModule)	{
		this.ldNode = node;
		this.module = hostedModule;
	}
	
	public LogicalDeploymentNode getLdNode() {
		return ldNode;
	}
	
	/**
	 * Returns the application module inside the wrapper, not the HostedModule passed to the
	 * constructor.
	 */
	public ApplicationModule getModule() {
		return module.getApplicationModule();
	}
	
	public String toString() {
		return "DeploymentMapping{" +
			"module=" + module +
			" on node.name=" + ldNode.getName() +"}";
	}
}; // end DeploymentMapping
