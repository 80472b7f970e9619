/*
 * Models a cluster in a deployment template: an ordered list of server nodes, at most one load
 * balancer, a minimum and maximum size, and a load balancing type. Sizes arrive as text through
 * setField, which lets the base class handle the name and device driver first and then parses the
 * resolved value as an integer. addSubnode sends servers and the load balancer to their own fields
 * and leaves the base subnode list untouched, so getSubnodes rebuilds its result from those
 * fields. Hosting checks fall back to the first server when the cluster declares no module types
 * of its own.
 */
package com.ibm.tivoli.orchestrator.apptopo.template;

import com.ibm.tivoli.orchestrator.apptopo.constants.LDTNodeType;
import com.ibm.tivoli.orchestrator.apptopo.constants.LoadBalancingType;
import com.ibm.tivoli.orchestrator.apptopo.constants.ModuleType;
import com.ibm.tivoli.orchestrator.apptopo.exceptions.ValidationException;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.util.ArrayList;
import java.util.List;

public class LdtCluster extends LdtNode
{
	public static final String	IBM_COPYRIGHT	= "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private int minSize;

	private int maxSize;

	/**
	 * Servers in insertion order; unlike the base addSubnode, duplicates are not filtered out
	 * here.
	 */
	private List servers = new ArrayList();

	private LdtLoadBalancer loadBalancer;

	public static final String MIN_SIZE = "min-size";

	public static final String MAX_SIZE = "max-size";
	
	/**
	 * Starts as LOAD; the template copies this value onto the logical cluster only when no load
	 * balancer is attached.
	 */
	private LoadBalancingType loadBalancingType = LoadBalancingType.LOAD;

	public LdtCluster(String name)
	{
		super(name, LDTNodeType.CLUSTER);
	}

	public int getMaxSize()
	{
		return maxSize;
	}

	public void setMaxSize(int maxSize)
	{
		this.maxSize = maxSize;
	}

	public int getMinSize()
	{
		return minSize;
	}

	public void setMinSize(int minSize)
	{
		this.minSize = minSize;
	}

	public void setField(String fieldName, String value)
	{
		super.setField(fieldName, value);
		// The value is resolved again here because the base call does not return its resolved
		// value.
		String realValue = processParameterizedValue(fieldName, value);
		// Integer.valueOf throws NumberFormatException on non-numeric text, so "3" sets 3 but
		// "three" fails before the size changes.
		if (MIN_SIZE.equalsIgnoreCase(fieldName)) this.setMinSize(Integer.valueOf(realValue).intValue());
		if (MAX_SIZE.equalsIgnoreCase(fieldName)) this.setMaxSize(Integer.valueOf(realValue).intValue());
	}

	public void setLoadBalancer(LdtLoadBalancer loadBalancer)
	{
		this.loadBalancer = loadBalancer;
	}

	public void addServer(LdtServer server)
	{
		servers.add(server);
	}

	public LdtServer[] getServers()
	{
		return (LdtServer[]) servers.toArray(new LdtServer[servers.size()]);
	}

	public LdtLoadBalancer getLoadBalancer()
	{
		return loadBalancer;
	}

	public boolean canHost(ModuleType moduleType)
	{
		// Types declared on the cluster itself take priority; otherwise only the first server
		// decides, and a cluster with neither types nor servers hosts nothing.
		if (hostableModuleTypes.size() > 0) return super.canHost(moduleType);
		if (servers.size() != 0) return ((LdtServer) servers.get(0)).canHost(moduleType);
		return false;
	}

	public ModuleType[] getHostableModuleTypes()
	{
		// Unlike canHost, this prefers the first server's types over the cluster's own list
		// whenever any server exists.
		if (servers.size() != 0) return ((LdtServer) servers.get(0)).getHostableModuleTypes();
		return super.getHostableModuleTypes();
	}

	/**
	 * Retrieves all nodes that can be hosted by cluster
	 *
	 * @return the cluster's servers followed by its load balancer, if any
	 */
	public LdtNode[] getSubnodes()
	{
		List subnodes = new ArrayList();
		subnodes.addAll(servers);
		if (loadBalancer != null) subnodes.add(loadBalancer);
		return (LdtNode[]) subnodes.toArray(new LdtNode[subnodes.size()]);
	}


	/**
	 * Servers are appended even if repeated, a second load balancer replaces the first, and any
	 * other type, such as EXTERNAL, throws ValidationException.
	 */
	public void addSubnode(LdtNode node) throws ValidationException
	{//Cluster can host servers and a single load balancer
		LDTNodeType nodeType = node.getNodeType();
		if (LDTNodeType.SERVER.equals(nodeType))
		{
			addServer((LdtServer) node);
		} else if (LDTNodeType.LOAD_BALANCER.equals(nodeType))
		{
			this.loadBalancer = (LdtLoadBalancer) node;
		} else
		{
			throw new ValidationException(ErrorCode.COPJEE010EatUnsupportedLdtNodeType, nodeType.toString());
		}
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
