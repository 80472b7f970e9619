/*
 * Template node of type LOAD_BALANCER that adds only a load balancing type. setField defers
 * entirely to the base class, so the type changes only through its setter.
 */
package com.ibm.tivoli.orchestrator.apptopo.template;

import com.ibm.tivoli.orchestrator.apptopo.constants.LDTNodeType;
import com.ibm.tivoli.orchestrator.apptopo.constants.LoadBalancingType;

public class LdtLoadBalancer extends LdtNode
{
	public static final String	IBM_COPYRIGHT	= "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	/**
	 * Defaults to STICKY_SESSION, while a cluster defaults to LOAD; the template copies this value
	 * onto the logical load balancer it builds.
	 */
	private LoadBalancingType loadBalancingType = LoadBalancingType.STICKY_SESSION;
	
	public LdtLoadBalancer(String name)
	{
		super(name, LDTNodeType.LOAD_BALANCER);
	}
	
	public void setField(String fieldName, String value)
	{
	    super.setField(fieldName, value);
	}

	public LoadBalancingType getLoadBalancingType()
	{
		return loadBalancingType;
	}

	public void setLoadBalancingType(LoadBalancingType loadBalancingType)
	{
		this.loadBalancingType = loadBalancingType;
	}
}
