package com.ibm.tivoli.orchestrator.apptopo.deployment;

import com.ibm.tivoli.orchestrator.apptopo.ApplicationModule;
import com.ibm.tivoli.orchestrator.apptopo.IdGeneratorEmulator;
import com.ibm.tivoli.orchestrator.apptopo.Property;
import com.ibm.tivoli.orchestrator.apptopo.constants.LoadBalancingType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Represents instance of <code>LogicalCluster</code> on <code>DpLoadBalancer</code> <br />
 * This class:
 * <ul>
 * <li>Contains the virtual IP which the client is connecting to (vip)</li>
 * <li>Contains network that this cluster is created in</li>
 * </ul>
 *
 */
public class DpLogicalCluster {
    public static final String IBM_COPYRIGHT =
            "Licensed Materials - Property of IBM\n" +
            "5724-F75\n" +
            "(C) Copyright IBM Corp.  2003, 2004\n" +
            "All Rights Reserved\n" +
            "US Government Users Restricted Rights -" +
            "Use, duplication or \ndisclosure restricted by GSA ADP Schedule " +
            "Contract with IBM Corp.";

    private String       name;
    private DpSubnet     clusterSubnet;
    private DpVip        vip;
    private String id;
    private ApplicationModule hostedApplicationModule;
    private List properties = new ArrayList();

    /**
     * vip must not be null, because the load-balancing type and the load balancer are both read
     * from it. The id gets a "logical-cluster-" prefix, e.g. "logical-cluster-7".
     */
    public DpLogicalCluster(String name, DpVip vip) {
        this.name = name;
        this.vip = vip;
        this.id = getLdClusterId();
    }

    private String getLdClusterId() {
        return new StringBuffer()
                .append("logical-cluster-")
                .append(IdGeneratorEmulator.getNextId())
                .toString();
    }

    /**
     * Not stored here; always read from the VIP.
     */
    public LoadBalancingType getLoadBalancingType() {
        return vip.getLoadBalancingType();
    }

    /**
     * Sets logical cluster name
     *
     * @param name logical cluster name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Return logical cluster name
     *
     * @return logical cluster name
     */
    public String getName() {
        return name;
    }

    public DpLoadBalancer getLoadBalancer() {
        return vip.getLoadBalancer();
    }

    /**
     * Gets the <code>DpSubnet</code> this logical cluster is created in
     *
     * @return cluster subnet
     */
    public DpSubnet getClusterSubnet() {
        // Null until setClusterSubnet is called.
        return clusterSubnet;
    }

    /**
     * Sets the <code>DpSubnet</code> this logical cluster is created in
     *
     * @param clusterSubnet subnet which logical cluster is created in
     */
    public void setClusterSubnet(DpSubnet clusterSubnet) {
        this.clusterSubnet = clusterSubnet;
    }

    public String getId() {
        return id;
    }

    /**
     * Null until setHostedApplicationModule is called.
     */
    public ApplicationModule getHostedApplicationModule() {
        return hostedApplicationModule;
    }

    public void setHostedApplicationModule(ApplicationModule hostedApplicationModule) {
        this.hostedApplicationModule = hostedApplicationModule;
    }

    public DpVip getVip() {
        return vip;
    }

    public void addProperties(List properties) {
        this.properties.addAll(properties);
    }

    public void addProperties(Property[] properties) {
        this.properties.addAll(Arrays.asList(properties));
    }

    /**
     * Skips a property that is already present by equals. The addProperties methods append without
     * this check.
     */
    public void addProperty(Property property) {
        if(!properties.contains(property))
            properties.add(property);
    }

    /**
     * Returns a new array in insertion order; changing it does not affect this cluster.
     */
    public Property[] getProperties() {
        return (Property[]) properties.toArray(new Property[properties.size()]);
    }
}
