/*
 * Describes one cluster in a deployment plan: its server template, which also supplies its name,
 * an optional pool, server-count limits, tier, device model, properties and a name-keyed set of
 * logical clusters. Plans look clusters up by that derived name.
 */
package com.ibm.tivoli.orchestrator.apptopo.deployment;

import com.ibm.tivoli.orchestrator.apptopo.Property;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DpCluster {

    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of IBM\n" +
        "5724-F75\n" +
        "(C) Copyright IBM Corp.  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -Use, duplication or \n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Keyed by logical-cluster name; a later entry with the same name replaces the earlier one.
     */
    private Map logicalClusters = new HashMap(); 
    private DpPool pool;
    private DpServerTemplate serverTemplate;

    private int minNumberOfServers;
    private int maxNumberOfServers;
    /**
     * Clusters are managed unless setManaged(false) is called, while the server counts and tier
     * start at zero.
     */
    private boolean managed = true;
    private int tier;
    private List properties = new ArrayList();
    private String deviceModel;
    
    public DpCluster (DpServerTemplate serverTemplate) {
        super();
        this.serverTemplate = serverTemplate;
    }

    public String getName() {
        // The name comes from the template, so a cluster stored in a plan's map keeps its old key
        // if setServerTemplate is called later.
        if (serverTemplate != null)
            return serverTemplate.getName();
        return null;
    }


    public void setPool(DpPool pool) {
        this.pool = pool;
    }

    public DpPool getPool() {
        return pool;
    }

    public void setServerTemplate(DpServerTemplate serverTemplate) {
        this.serverTemplate = serverTemplate;
    }

    public DpServerTemplate getServerTemplate() {
        return serverTemplate;
    }

    public void setMinNumberOfServers(int numberOfInstances) {
        this.minNumberOfServers = numberOfInstances;
    }

    public int getMinNumberOfServers() {
        return minNumberOfServers;
    }
    
    public boolean isSingleServer() {
        // True only when both limits are exactly 1; the default 0 and 0 is not single-server.
        return (minNumberOfServers == 1) && (maxNumberOfServers == 1); 
    }

    public void setMaxNumberOfServers(int maxNumberOfServers) {
        this.maxNumberOfServers = maxNumberOfServers;
    }
    
    public void addLogicalCluster(DpLogicalCluster dpLogicalCluster) {
        if (dpLogicalCluster != null)
            logicalClusters.put(dpLogicalCluster.getName(), dpLogicalCluster);
    }

    public DpLogicalCluster getLogicalCluster(String name) {
        return (DpLogicalCluster) logicalClusters.get(name);
    }

    public DpLogicalCluster[] getLogicalClusters() {
        return (DpLogicalCluster[])logicalClusters.values().
            toArray(new DpLogicalCluster[logicalClusters.size()]);
    }

    public void addProperties(List properties) {
        // The list's elements are not checked; anything that is not a Property makes getProperties
        // throw ArrayStoreException.
        this.properties.addAll(properties);
    }

    public void addProperties(Property[] properties) {
        // Both bulk adds skip the duplicate check that addProperty makes, so one property can
        // appear more than once.
        this.properties.addAll(Arrays.asList(properties));
    }
    
    public void addProperty(Property property) {
        // Duplicates are found with Property.equals.
        if (! properties.contains(property))
            properties.add(property);
    }
    
    public Property[] getProperties() {
        // Returns a new array in insertion order each time.
        return (Property[])properties.toArray(new Property[properties.size()]);
    }

    public int getMaxNumberOfServers() {
        return maxNumberOfServers;
    }

    public boolean isManaged() {
        return managed;
    }

    public void setManaged(boolean managed) {
        this.managed = managed;
    }

    public int getTier() {
        return tier;
    }

    public void setTier(int tier) {
        this.tier = tier;
    }

    /**
     * @return Returns the deviceModel.
     */
    public String getDeviceModel() {
        return deviceModel;
    }
    /**
     * @param deviceModel The deviceModel to set.
     */
    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }
}
