/*
 * Builds a LogicalDeployment from a business software module tree by matching each direct child
 * module against this template's subnodes. createLogicalDeployment first copies the application's
 * properties. It then places each child module on every cluster or external subnode able to host
 * its type. Only after all placements does it add network items for connectivity dependencies.
 * That order matters because generateConnections reads the deployment's mappings and looks up
 * destination modules in them. By default the template is itself an LdtNode of type APPLICATION.
 */
package com.ibm.tivoli.orchestrator.apptopo.template;

import com.ibm.tivoli.orchestrator.apptopo.ApplicationModule;
import com.ibm.tivoli.orchestrator.apptopo.BusinessSoftwareModule;
import com.ibm.tivoli.orchestrator.apptopo.Dependency;
import com.ibm.tivoli.orchestrator.apptopo.LogicalApplicationStructure;
import com.ibm.tivoli.orchestrator.apptopo.LogicalDeploymentException;
import com.ibm.tivoli.orchestrator.apptopo.Property;
import com.ibm.tivoli.orchestrator.apptopo.constants.DependencyType;
import com.ibm.tivoli.orchestrator.apptopo.constants.LDTNodeType;
import com.ibm.tivoli.orchestrator.apptopo.constants.ModuleType;
import com.ibm.tivoli.orchestrator.apptopo.exceptions.SoftwareRegistryException;
import com.ibm.tivoli.orchestrator.apptopo.ld.DeploymentMapping;
import com.ibm.tivoli.orchestrator.apptopo.ld.HostedModule;
import com.ibm.tivoli.orchestrator.apptopo.ld.LDCluster;
import com.ibm.tivoli.orchestrator.apptopo.ld.LDExternal;
import com.ibm.tivoli.orchestrator.apptopo.ld.LDLoadBalancer;
import com.ibm.tivoli.orchestrator.apptopo.ld.LDServer;
import com.ibm.tivoli.orchestrator.apptopo.ld.LogicalDeployment;
import com.ibm.tivoli.orchestrator.apptopo.ld.LogicalDeploymentNode;
import com.ibm.tivoli.orchestrator.apptopo.ld.NetworkConfigurationItem;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaSystemException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LogicalDeploymentTemplate extends LdtNode
{
	public static final String	IBM_COPYRIGHT	= "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	public LogicalDeploymentTemplate(String name)
	{
		super(name, LDTNodeType.APPLICATION);
	}

	public LogicalDeploymentTemplate(String name, LDTNodeType type)
	{
		super(name, type);
	}

	/**
	 * Creates a Logical Deployment based on the Logical Application Structure passed in
	 * and this Logical Deployment Template.
	 * <p>
	 * 
	 * @param logicalAppStructure
	 * @return The Logical Deployment created
	 * @throws LogicalDeploymentException
	 * @throws SoftwareRegistryException
	 */
	public LogicalDeployment createLogicalDeployment(LogicalApplicationStructure logicalAppStructure)
			throws LogicalDeploymentException, SoftwareRegistryException
	{
		// The cast throws ClassCastException if the structure is not a BusinessSoftwareModule.
		return createLogicalDeployment((BusinessSoftwareModule) logicalAppStructure);
	}

	public LogicalDeployment createLogicalDeployment(BusinessSoftwareModule logicalApplication)
			throws LogicalDeploymentException, SoftwareRegistryException
	{
		LogicalDeployment logicalDeployment = new LogicalDeployment();
		logicalDeployment.addAppDeploymentProperties(logicalApplication.getProperties());
		deployApplication(logicalApplication, logicalDeployment);
		generateConnections(logicalApplication, logicalDeployment);
		return logicalDeployment;
	}

	private void deployApplication(BusinessSoftwareModule logicalApplication, LogicalDeployment logicalDeployment)
			throws LogicalDeploymentException, SoftwareRegistryException
	{
		// Only direct children are placed; deeper descendants matter only when they are named as
		// connection destinations.
		BusinessSoftwareModule[] appModules = logicalApplication.getChildModules();
		Map physicalSeries = new HashMap();

		for (int i = 0; i < appModules.length; i++)
		{
			// loops over all combinations of pairs of app-model & ldt-node, and
			// updates logical deployment whenever possible
			// if no corresponding node is found, variable ldtNodeFound stays false
			// and an exception is raised after the loop ends
			BusinessSoftwareModule appModule = appModules[i];
			ModuleType appModuleType= appModule.getModuleType();
			// A module without a type fails before any subnode is examined.
			if( appModuleType == null)
			{
				throw new KanahaSystemException(ErrorCode.COPJEE232EUnknownSoftwareModuleType);
			}
			HostedModule hostedModule;
			// External modules are wrapped directly, while all others are converted by the module
			// itself.
			if(!appModuleType.equals(ModuleType.EXTERNAL))
			{
				hostedModule = appModule.getAsHostedModule();
			}
			else
			{
				hostedModule = new HostedModule(appModule);
			}
			boolean ldtNodeFound = false;
			// A module goes onto every subnode that can host it, not just the first; two clusters
			// hosting the same type each receive it.
			for (int j = 0; j < subnodes.size(); j++)
			{
				LdtNode ldtNode = (LdtNode) subnodes.get(j);
				ModuleType moduleType =  appModule.getModuleType();
				// Subnodes that cannot host the type are skipped without error.
				if (ldtNode.canHost(moduleType))
				{
					LDTNodeType ldtNodeType = ldtNode.getNodeType();

					// A nested template that could host the module is rejected as unsupported, and
					// so is any other matching type, such as a bare server subnode, in the final
					// else branch.
					if (LDTNodeType.APPLICATION.equals(ldtNodeType))
					{
						throw new KanahaSystemException(ErrorCode.COPJEE009EatUnsupportedFeature);
					}
					if (LDTNodeType.CLUSTER.equals(ldtNodeType))
					{
						handleCluster((LdtCluster) ldtNode, logicalDeployment, hostedModule);
						ldtNodeFound = true;
					} else if(LDTNodeType.EXTERNAL.equals(ldtNodeType))
					{
						handleExternal(ldtNode, logicalDeployment, hostedModule);
						ldtNodeFound = true;
					}
					else
					{
						throw new LogicalDeploymentException(ErrorCode.COPJEE010EatUnsupportedLdtNodeType,
								ldtNodeType.toString());
					}
				}
			}
			// Raised when no subnode could host the module, for example a module type listed on no
			// cluster or external node.
			if (!ldtNodeFound) throw new LogicalDeploymentException(ErrorCode.COPJEE214ENoCorrespondingLDTNodeFound,
					appModule.getName());
		}
		Iterator iterator = physicalSeries.values().iterator();
		while (iterator.hasNext())
		{
			List l = (List) iterator.next();
			for (int i = 0; i < l.size(); i++)
			{
				LDServer physicalMachine = (LDServer) l.get(i);
				logicalDeployment.addMachine(physicalMachine);
			}
		}
	}

	
	private void handleExternal(LdtNode ldtNode, LogicalDeployment logicalDeployment, HostedModule hostedModule) throws LogicalDeploymentException
	{

		// The external node returned for the module is renamed to match the template node.
		LDExternal ldExternal = logicalDeployment.hostModuleInExternalNode(hostedModule);
		ldExternal.setName(ldtNode.getName());
	}
	/**
	 * Handles the ldt node that is a cluster type node.
	 * It will add necessary nodes to the LD for the cluster.
	 * Along with the cluster members, the load balancer is also added.
	 *
	 * @param ldtCluster
	 * @param logicalDeployment
	 * @param hostedModule
	 * @throws LogicalDeploymentException
	 */
	private void handleCluster(LdtCluster ldtCluster, LogicalDeployment logicalDeployment, HostedModule hostedModule)
			throws LogicalDeploymentException
	{

		// Determine LD Node Name & min and max size
		int minSize = ldtCluster.getMinSize();
		// A new LDCluster is built on every call, so once for each module placed on this template
		// cluster.
		int maxSize = ldtCluster.getMaxSize();
		String clusterDeviceModel = ldtCluster.getDeviceModel();
		LDCluster cluster = new LDCluster();
		cluster.setName(ldtCluster.getName());
		cluster.setDeviceModel(clusterDeviceModel);
		LdtNode ldtServers[] = ldtCluster.getServers();
		for (int k = 0; k < ldtServers.length; k++)
		{
			LdtNode ldtServer = ldtServers[k];
			String machineName = ldtServer.getName();
			// Called once per template server with the same size bounds; servers "a" and "b" with
			// minimum 1 and maximum 3 give two calls whose machine names are "a" and "b". With no
			// servers, the cluster is still added below but nothing is hosted in it here.
			logicalDeployment.hostModuleInCluster(cluster, hostedModule, minSize, maxSize, machineName);
		}
		LdtLoadBalancer ldtLb = ldtCluster.getLoadBalancer();
		// With a load balancer, its own type is used and the cluster's loadBalancingType is
		// ignored; without one, the cluster's type is copied onto the logical cluster.
		if (ldtLb != null)
		{
			LDLoadBalancer loadBalancer = new LDLoadBalancer();
			loadBalancer.setName(ldtLb.getName());
			loadBalancer.setLoadBalancingType(ldtLb.getLoadBalancingType());
			// add load balancer properties to the logical deployment node
			copyProperties(ldtLb, loadBalancer);
			cluster.setLoadBalancer(loadBalancer);
		} else cluster.setLoadBalancingType(ldtCluster.getLoadBalancingType());
		// add cluster properties to the logical deployment node
		copyProperties(ldtCluster, cluster);
		// Added only after its load balancer and properties are in place.
		logicalDeployment.addCluster(cluster);
		return;
	}

	private void generateConnections(BusinessSoftwareModule logicalApplication, LogicalDeployment logicalDeployment)
			throws LogicalDeploymentException
	{
		// Keys are HostedModule objects and values are their DeploymentMapping entries.
		Map deploymentMappings = logicalDeployment.getDeploymentMappings();// in memory datastructure

		//For every deployment mapping
		Set set = deploymentMappings.entrySet();
		Iterator iterator = set.iterator();
		while (iterator.hasNext() )
		{
			Map.Entry entry = (Map.Entry) iterator.next();
			HostedModule hostedModule = (HostedModule) entry.getKey();
			ApplicationModule appModule = hostedModule.getApplicationModule();
			//Get source DeploymentMapping
			DeploymentMapping dm = (DeploymentMapping) entry.getValue();
			LogicalDeploymentNode srcNode = dm.getLdNode();
			//Check if there are any connectivity dependencies
			Set uniqueItems = new HashSet();
			// Modules of any other kind produce no connections.
			if (appModule instanceof BusinessSoftwareModule)
			{
				BusinessSoftwareModule bsm = (BusinessSoftwareModule) appModule;
				Dependency[] dependencies = bsm.getDependencies();
				for (int j = 0; j < dependencies.length; j++)
				{
					Dependency dependency = dependencies[j];
					// Dependencies of any other type are ignored here.
					if (dependency.getType().equals(DependencyType.CONNECTIVITY))
					{
						String destName = dependency.getProviderName();
						//Dest may not be a child of "bsm",
						//but both of them should be descendants of "logicalApplication"
						BusinessSoftwareModule descendantModule = logicalApplication
								.getDescendantModule(destName);
						//get the deployment mapping of this descendantModule
						HostedModule destHm = getHostedModuleByAppModuleName(deploymentMappings, descendantModule
								.getName());
						DeploymentMapping dm2 = (DeploymentMapping) deploymentMappings.get(destHm);

						LogicalDeploymentNode destNode = dm2.getLdNode();
						// Links the source node to the destination node and carries the
						// dependency's properties.
						NetworkConfigurationItem item = new NetworkConfigurationItem(srcNode, destNode, dependency
								.getProperties());
						if (!uniqueItems.contains(item))
						{
							uniqueItems.add(item);
							logicalDeployment.addNetworkConfigurationItem(item);
						}
					}
				}
			}
		}
	}

	/**
	 * Finds the hosted module whose application module has the given name.
	 * 
	 * @param deploymentMappings
	 * @param name
	 * @return the matching HostedModule
	 * @throws LogicalDeploymentException if no hosted module matches
	 */
	private HostedModule getHostedModuleByAppModuleName(Map deploymentMappings, String name)
			throws LogicalDeploymentException
	{
		// Linear scan in HashMap order, so when two hosted modules share a name, which one is
		// returned is not defined.
		Set set = deploymentMappings.entrySet();
		Iterator iterator = set.iterator();
		while (iterator.hasNext() )
		{
			Map.Entry entry = (Map.Entry) iterator.next();
			HostedModule hostedModule = (HostedModule) entry.getKey();
			ApplicationModule appModule = hostedModule.getApplicationModule();
			if (appModule.getName().equals(name)) return hostedModule;
		}
		throw new LogicalDeploymentException(ErrorCode.COPJEE001EatAppModuleNotFound, name);
	}

	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		// Prints the base description, then each subnode on its own tab-indented line, then a
		// closing brace.
		sb.append("LogicalDeploymentTemplate" + " - " + super.toString() + "\n");
		for (int i = 0; i < subnodes.size(); i++)
		{
			sb.append("\t" + subnodes.get(i) + "\n");
		}
		sb.append("}");
		return sb.toString();
	}

	public void setField(String fieldName, String value)
	{
		super.setField(fieldName, value);
	}


	/**
	 * Copies the template node's property objects in array order; the same objects are added to
	 * the logical node.
	 */
	private void copyProperties(LdtNode ldtNode, LogicalDeploymentNode ldNode)
	{
		Property [] ldtProperties = ldtNode.getProperties();
		for(int i = 0; i< ldtProperties.length;i++)
		{
			ldNode.addProperty(ldtProperties[i]);
		}
	}
}
