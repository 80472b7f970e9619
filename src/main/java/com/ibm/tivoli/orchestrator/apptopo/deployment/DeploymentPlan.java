/*
 * Collects what one deployment will need, built around a hardware-set offer: switches, subnets,
 * VLANs, routers, new pools, clusters and servers outside clusters. addSubnet and addRouter work
 * as a pair so that every router ends up asked for an IP in every subnet other than the
 * default-gateway destination, whichever of the two is added first. Adding a subnet, directly or
 * through a new pool's template, also records its VLAN. Reads either copy the lists into arrays
 * or, for switches and non-clustered servers, return the live lists.
 */
package com.ibm.tivoli.orchestrator.apptopo.deployment;

import com.ibm.tivoli.orchestrator.apptopo.InsufficientResourcesException;
import com.ibm.tivoli.orchestrator.apptopo.Property;
import com.ibm.tivoli.orchestrator.apptopo.template.HardwareSetOffer;
import com.quasavio.kanaha.datacentermodel.Switch;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DeploymentPlan {
    
    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of IBM\n" +
        "5724-F75\n" +
        "(C) Copyright IBM Corp.  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -Use, duplication or \n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private HardwareSetOffer hardwareSet;
    private DpSwitchFabric dpSwitchFabric;
    private List switches = new ArrayList();  
    private List subnets = new ArrayList();
    /**
     * Deduplicated by addNonClusteredServer through List.contains, so equality is whatever
     * DpServer.equals defines.
     */
    private List nonClusteredServers = new ArrayList(); // of DpServer
    /**
     * Keyed by cluster name, which DpCluster takes from its server template at the time it is
     * added.
     */
    private Map clusters = new HashMap();
    private List routers = new ArrayList();
    private List pools = new ArrayList();
    private List vlans = new ArrayList();
    private List appDeploymentProperties = new ArrayList(); 
    
    public DeploymentPlan(HardwareSetOffer hardwareSet) {
        this.hardwareSet = hardwareSet;
        // The plan wraps the offer's switch fabric once, at construction.
        this.dpSwitchFabric = new DpSwitchFabric(hardwareSet.getDcf().getSwitchFabric());
    }
    
    public void addNonClusteredServer(DpServer dpServer) {
        if (!nonClusteredServers.contains(dpServer))
            nonClusteredServers.add(dpServer);
    }
		
    public void addSwitch(Switch dcmSwitch) {
        // Each call adds a new wrapper; switches are not deduplicated.
        DpSwitch dpSwitch = new DpSwitch(dcmSwitch);
        switches.add(dpSwitch);
    }
    
    public String toString() {
        return "DeploymentPlan{" +
        "subnets=" + (subnets==null? null : "size:" +subnets.size()+"\n"+subnets) +
        ", nonClusteredServers=" + (nonClusteredServers==null? null : "size:" +nonClusteredServers.size()+"\n"+nonClusteredServers) +
        ", clusters=" + (clusters==null? null : "size:" +clusters.size()+"\n"+clusters) +
        ", routers=" + routers.size() +"\n"+ routers +        
        "}";
    }
    
    public DpPool[] getPools() {
        return (DpPool[])pools.toArray(new DpPool[pools.size()]);  
    }
    
    public void addSubnet(DpSubnet subnet) {
        if (! subnets.contains(subnet)) {
            subnets.add(subnet);
            // The default-gateway destination is kept in the plan but never gets router IPs.
            if (! DpSubnet.DEFAULT_GATEWAY_DESTINATION.equals(subnet))
	            for (int i = 0; i < routers.size(); i++) {
	                DpRouter dpRouter = (DpRouter) routers.get(i);
	                // Only routers added before this subnet are handled here; addRouter covers the
	                // ones added later.
	                dpRouter.getIpInSubnet(subnet);
	            }
        }
        // Runs even for a subnet already present, so its VLAN is recorded once either way.
        if (!vlans.contains(subnet.getVlan()))
            vlans.add(subnet.getVlan());
    }
    
    public void addRouter(DpRouter dpRouter) {
        for (Iterator subnetsIt = subnets.iterator(); subnetsIt.hasNext();) {
            DpSubnet dpSubnet = (DpSubnet) subnetsIt.next();
            if (! DpSubnet.DEFAULT_GATEWAY_DESTINATION.equals(dpSubnet))
            	dpRouter.getIpInSubnet(dpSubnet);
        }
        if (!routers.contains(dpRouter))
        	routers.add(dpRouter);
    }

    /**
     * @return Returns the switches.
     */
    public List getSwitches() {
        return switches;
    }
    
    public DpSubnet[] getSubnets() {
        return (DpSubnet[])subnets.toArray(new DpSubnet[subnets.size()]);
    }
    
    public List getNonClusteredServers() {
        return nonClusteredServers;
    }

    public List getAllServers() {
        List servers = new ArrayList();
        servers.addAll(nonClusteredServers);
        for (Iterator clustersIt = clusters.values().iterator(); clustersIt.hasNext();) {
            DpCluster dpCluster = (DpCluster) clustersIt.next();
            // Only clusters on new pools contribute servers; each cluster must have a pool set, or
            // getPool() returns null and this call fails.
            if (dpCluster.getPool().isNew())
                servers.addAll(dpCluster.getPool().getServers());
        }
        return servers;        
    }
    
    /**
     * @return Returns the clusters.
     */
    public DpCluster[] getClusters() {
        return (DpCluster[])clusters.values().toArray(new DpCluster[clusters.size()]);
    }
    
    /**
     * @return Returns the routers.
     */
    public DpRouter[] getRouters() {
        return (DpRouter[])routers.toArray(new DpRouter[routers.size()]);
    }
    
    public void addCluster(DpCluster dpCluster) {
        if (dpCluster != null)
            clusters.put(dpCluster.getName(), dpCluster);
    }

    public DpCluster getDpCluster(String name) {
        return (DpCluster)clusters.get(name);
    }
    
    public void addNewPool(DpPool dpPool) {
        if (!pools.contains(dpPool)) {
            pools.add(dpPool);
            // The pool's subnet passes through addSubnet, so routers get IPs in it and its VLAN is
            // recorded.
            addSubnet(dpPool.getServerTemplate().getPoolSubnet());
        }
    }
    
    public DpLogicalCluster getDpLogicalCluster(String name) {
        // Returns the first match in HashMap order, so if two clusters hold a logical cluster of
        // the same name, which one is returned is not defined.
        for (Iterator clustersIt = clusters.values().iterator(); clustersIt.hasNext();) {
            DpCluster dpCluster = (DpCluster) clustersIt.next();
            DpLogicalCluster dpLogicalCluster = dpCluster.getLogicalCluster(name);
            if (dpLogicalCluster != null)
                return dpLogicalCluster;
        }
        return null;
    }
    
    public DpVlan[] getVlans() {
        return (DpVlan[])vlans.toArray(new DpVlan[vlans.size()]);
    }

    public void addVlan(DpVlan dpVlan) {
        // Unlike the VLAN step in addSubnet, this appends without checking for duplicates.
        vlans.add(dpVlan);
    }

    public DpServerTemplate[] getServerTemplates() {
        List sts = new ArrayList();
        for (Iterator clustersIt = clusters.values().iterator(); clustersIt.hasNext();) {
            DpCluster dpCluster = (DpCluster) clustersIt.next();
            // Cluster templates come first, then pool templates; a template shared by both appears
            // twice.
            sts.add(dpCluster.getServerTemplate());
        }
        for (int i = 0; i < pools.size(); i++) {
            DpPool dpPool = (DpPool) pools.get(i);
            sts.add(dpPool.getServerTemplate());
        }
        return (DpServerTemplate[])sts.toArray(new DpServerTemplate[sts.size()]);
    }
    
    public DpRouter getAnyRouter() throws InsufficientResourcesException {
        // Returns the first router added; with none it throws.
        if (routers.size() > 0)
            return (DpRouter) routers.get(0);
        else
            throw new InsufficientResourcesException(ErrorCode.COPJEE245EDPNeedsARouter);
    }

    public DpRouter getAdminRouter() throws InsufficientResourcesException {
        // With two or more routers the second one is the admin router; with exactly one it falls
        // back to that router, and with none getAnyRouter throws.
        if (routers.size() > 1)
            return (DpRouter) routers.get(1);
        else
            return getAnyRouter();
    }

    public DpSwitchFabric getDpSwitchFabric() {
        return dpSwitchFabric;
    }

    public DpSubnet[] getAdminSubnets() {
        List adminSubnets = new ArrayList();
        // Works on a copy of the subnet list, filtering on isAdmin.
        DpSubnet[] subnets = getSubnets();
        for (int i = 0; i < subnets.length; i++) {
            DpSubnet subnet = subnets[i];
            if (subnet.isAdmin())
            		adminSubnets.add(subnet);
		  }
        return (DpSubnet[]) adminSubnets.toArray(new DpSubnet[adminSubnets.size()]);  
    }
    
    public void addAppDeploymentProperties(Property[] properties) {
        // Appends without deduplication; a null array throws NullPointerException.
        appDeploymentProperties.addAll(Arrays.asList(properties));
    }

    public Property[] getAppDeploymentProperties() {
        return (Property[]) appDeploymentProperties.toArray(new Property[appDeploymentProperties.size()]);
    }

}
