/*
 * Holds a whole logical deployment topology: machines indexed by name, clusters, external nodes,
 * network configuration items, application deployment properties, and a DeploymentMapping for each
 * HostedModule. The three host methods place a module on a new external node, on a single machine,
 * or on a set of cluster member machines. Each records the mapping and throws
 * LogicalDeploymentException if the module is already mapped. The add methods ignore duplicates:
 * machines by name, the other lists by equals. Clusters are not registered by hostModuleInCluster;
 * callers add them through addCluster.
 */
package com.ibm.tivoli.orchestrator.apptopo.ld;

import com.ibm.tivoli.orchestrator.apptopo.LogicalDeploymentException;
import com.ibm.tivoli.orchestrator.apptopo.Property;
import com.ibm.tivoli.orchestrator.apptopo.constants.ModuleType;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class represents Logical Deployment Topology.
 */
public class LogicalDeployment {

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
	
	/**
	 * Accumulates every property array passed to addAppDeploymentProperties, duplicates included.
	 */
	private List appDeploymentProperties = new ArrayList();
	
	/**
	 * Keyed by HostedModule, with at most one mapping per module. getDeploymentMappings returns
	 * this live map.
	 */
	private Map deploymentMappings = new HashMap();
	
	/**
	 * Keyed by machine name. The first machine registered under a name is kept, and
	 * hostModuleInCluster looks members up here to reuse them.
	 */
	private Map machines = new HashMap(); 
	
	private List clusters = new ArrayList();

	private List networkConfigurationItems = new ArrayList();
	
	private List externalNodes = new ArrayList();
	
	/**
	 * The non clustered machines
	 */
	private List ncMachines = new ArrayList();

    /**
     * The order follows HashMap iteration and is not defined.
     */
    public LDServer[] getMachines() {
        return (LDServer[]) machines.values().toArray(new LDServer[machines.size()]);
    }

    public Map getDeploymentMappings() {
		return deploymentMappings;
	}

	public LDCluster[] getClusters() {
		return (LDCluster[])clusters.toArray(new LDCluster[clusters.size()]);
	}

	public NetworkConfigurationItem[] getNetworkConfigurationItems() {
		return (NetworkConfigurationItem[])networkConfigurationItems.toArray(new NetworkConfigurationItem[networkConfigurationItems.size()]);
	}

	public LDExternal[] getExternalNodes() {
		return (LDExternal[])externalNodes.toArray(new LDExternal[externalNodes.size()]);
	}

	public void addMachine(LDServer machine) {
		// A later machine with an already registered name is ignored, and the earlier instance
		// stays.
		if (machines.containsKey(machine.getName()))
			return;
		else
			machines.put(machine.getName(), machine);
	}
	
	public void addNonClusteredMachine(LDServer machine) {
		// The list check (by equals) and the map check (by name) are independent. A machine can
		// therefore join the non-clustered list while another machine already holds its name in
		// the map.
		if (!ncMachines.contains(machine))
			ncMachines.add(machine);
		if (machines.containsKey(machine.getName()))
			return;
		else
			machines.put(machine.getName(), machine);
	}

    public LDExternal hostModuleInExternalNode(HostedModule hostedModule) throws LogicalDeploymentException {
        // A new node is created on every call. It hosts the module before the duplicate check, but
        // on failure the node is discarded and no stored state changes.
        LDExternal ldExternal = new LDExternal();
        ldExternal.host(hostedModule);
        DeploymentMapping deploymentMapping = new DeploymentMapping(ldExternal, hostedModule);

        if (deploymentMappings.containsKey(hostedModule)) {
            throw new LogicalDeploymentException(
		            ErrorCode.COPJEE003EatDuplicateHostingAttempt,
                    hostedModule.toString());
		}
		deploymentMappings.put(hostedModule, deploymentMapping);

        addExternalNode(ldExternal);
        return ldExternal;
    }

    public LDServer hostModuleInMachine(HostedModule hostedModule, 
                                        ModuleType[] hostableModuleTypes, 
                                        String deviceDriverName,
                                        LDServer existingMachine) throws LogicalDeploymentException {
        LDServer machine;
        // Without an existing machine, a new LDServer is created; the loop over
        // hostableModuleTypes sets nothing on it.
        if (existingMachine == null) {
            machine = new LDServer();
            for (int i = 0; i < hostableModuleTypes.length; i++) {
                ModuleType hostableModuleType = hostableModuleTypes[i];
                // TODO fill-in properties
            }
        }
        else {
            machine = existingMachine;
        }
        
        // Hosting and setting the device model happen before the duplicate check. With an existing
        // machine, a duplicate attempt has therefore already changed that machine when the
        // exception is thrown.
        machine.host(hostedModule);
        machine.setDeviceModel(deviceDriverName);
        DeploymentMapping deploymentMapping = new DeploymentMapping(machine, hostedModule);

		if (deploymentMappings.containsKey(hostedModule)) {
            throw new LogicalDeploymentException(
		            ErrorCode.COPJEE003EatDuplicateHostingAttempt,
                    hostedModule.toString());
		}
		deploymentMappings.put(hostedModule, deploymentMapping);

        // Registers the machine both in the non-clustered list and in the name map.
        addNonClusteredMachine(machine);
        return machine;
    }

    public void hostModuleInCluster(LDCluster cluster,
                                    HostedModule hostedModule,
                                    int clusterSize,
                                    int maxClusterSize,
                                    String machineName) throws LogicalDeploymentException {
        // A clusterSize of 0 creates no members, yet it still sets the minimum to 0 and maps the
        // module.
        for (int m = 0; m < clusterSize; m++) {
            // Each member has a name of its own: "web" for the first, then "web-1", "web-2", ...
            String memberName = m == 0 ? machineName : machineName + "-" + m;
            // Reusing a member by name lets several modules hosted with the same machineName share
            // the same machines.
            LDServer machine = (LDServer) machines.get(memberName);
            if (machine == null) {
                machine = new LDServer();
                machine.setName(memberName);
            }
            machine.host(hostedModule);
            
            // Cluster properties are added on every call, so a reused member receives them again.
            Property[] ldtProperties = cluster.getProperties();
            for (int i = 0; i < ldtProperties.length; i++) {
                Property ldtProperty = ldtProperties[i];
                machine.addProperty(ldtProperty);
            }
            
            cluster.addMachine(machine);
            addMachine(machine);
        }
        cluster.setMaxNumberOfInstances(maxClusterSize);
        // The minimum is the number of members just placed, and the maximum is the caller's limit.
        cluster.setMinNumberOfInstances(clusterSize);
        
        DeploymentMapping deploymentMapping = new DeploymentMapping(cluster, hostedModule);

        // This check runs after the members already host the module. On a duplicate, the members
        // keep the module, but the cluster and the mapping are left unchanged.
        if (deploymentMappings.containsKey(hostedModule)) {
            throw new LogicalDeploymentException(
		            ErrorCode.COPJEE003EatDuplicateHostingAttempt,
                    hostedModule.toString());
		}

        // The cluster itself hosts the module only once the duplicate check has passed.
        cluster.host(hostedModule);
		deploymentMappings.put(hostedModule, deploymentMapping);
    }
	
	public void addCluster(LDCluster cluster) {
		if (!clusters.contains(cluster))
			clusters.add(cluster);
	}

	public void addNetworkConfigurationItem(NetworkConfigurationItem configurationItem) {
		if (!networkConfigurationItems.contains(configurationItem))
			networkConfigurationItems.add(configurationItem);
	}

	public void addExternalNode(LDExternal external) {
		if (!externalNodes.contains(external))
			externalNodes.add(external);
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("LogicalDeployment{\n");
        Set set = deploymentMappings.entrySet();
        for (Iterator iterator = set.iterator(); iterator.hasNext();) {
            Map.Entry entry = (Map.Entry) iterator.next();
            sb.append("\t" + entry.getKey() + " -> " + entry.getValue() + "\n");
        }

		sb.append("\n\tMachines:\n");
		LDServer[] ldServers = (LDServer[]) machines.values().toArray(new LDServer[machines.values().size()]);
		for (int i = 0; i < ldServers.length; i++) {
			sb.append(ldServers[i] + "\n");
		}

		sb.append("\n\tClusters:" + (clusters.size() == 0 ? "none\n" : "\n"));
		for (int i = 0; i < clusters.size(); i++) {
			sb.append("\t" + clusters.get(i) + "\n");
		}

		sb.append("\n\tExternal nodes:" + (externalNodes.size() == 0 ? "none\n" : "\n"));
		for (int i = 0; i < externalNodes.size(); i++) {
			// External nodes are printed only by hash code, not by their toString.
			sb.append("\t" + externalNodes.get(i).hashCode() + "\n");
		}
			
		sb.append("\n\tConfiguration items:\n");
		for (int i = 0; i < networkConfigurationItems.size(); i++) {
			NetworkConfigurationItem item = (NetworkConfigurationItem) networkConfigurationItems.get(i);
			sb.append("\t" + item + "\n");
		}
		sb.append("}");
		return sb.toString();
	}

	/**
	 * Lists only machines placed through hostModuleInMachine or addNonClusteredMachine; cluster
	 * members are not included.
	 */
	public LDServer[] getNonClusteredMachines() {
		return (LDServer[])ncMachines.toArray(new LDServer[ncMachines.size()]);
	}

	public void addAppDeploymentProperties(Property[] properties) {
		appDeploymentProperties.addAll(Arrays.asList(properties));
	}

	public Property[] getAppDeploymentProperties() {
		return (Property[])appDeploymentProperties.toArray(new Property[appDeploymentProperties.size()]);
	}
}
