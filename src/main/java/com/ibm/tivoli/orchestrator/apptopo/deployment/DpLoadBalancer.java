/*
 * Represents a load balancer in the deployment plan, either wrapping an existing DCM LoadBalancer
 * or simulated with none. The private constructor means instances come only from the two static
 * factories, and each gets a generated "lb-" id. The virtual IP and outgoing IP are set afterwards
 * and determine the subnets the balancer sits in. Properties accumulate in a list and are returned
 * as an array copy.
 */
package com.ibm.tivoli.orchestrator.apptopo.deployment;

import com.ibm.tivoli.orchestrator.apptopo.IdGeneratorEmulator;
import com.ibm.tivoli.orchestrator.apptopo.Property;
import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.LoadBalancer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Represents <code>LoadBalancer</code> implementation of <code>HardwareInfrastructure</code>.
 * In case of <code>LoadBalancer</code> (realizer is not simulated so <code>simulated</code> 
 * member is false) <code>dcmLoadBalancer</code> refers to the corresponding <code>LoadBalancer</code>.
 */
public class DpLoadBalancer extends RoutedSystem implements HardwareInfrastructure {
    public static final String IBM_COPYRIGHT =
            "Licensed Materials - Property of IBM\n" +
            "5724-F75\n" +
            "(C) Copyright IBM Corp.  2003, 2004\n" +
            "All Rights Reserved\n" +
            "US Government Users Restricted Rights -" +
            "Use, duplication or \ndisclosure restricted by GSA ADP Schedule " +
            "Contract with IBM Corp.";

    /**
     * Null for simulated balancers, so getDcmObject and getDcmObjectId then return null.
     */
    private LoadBalancer dcmLoadBalancer;
    private boolean      simulated;
    private DpVip        vip;
    private DpIp         outIp;
    private String id;
    private List properties = new ArrayList();

    /**
     * Private so that callers must choose between the real and simulated factories.
     */
    private DpLoadBalancer() {
        this.id = createLbId();
    }

    private String createLbId() {
        return new StringBuffer()
            .append("lb-")
            .append(IdGeneratorEmulator.getNextId())
            .toString();
    }

    public DcmObject getDcmObject() {
        return dcmLoadBalancer;
    }

    public Integer getDcmObjectId() {
        // Guarded because a simulated balancer, or one created from a null LoadBalancer, has no
        // DCM object.
        if(dcmLoadBalancer != null)
            return dcmLoadBalancer.getIntegerId();
        else
            return null;
    }
    
    public DpSubnet getVipSubnet() {
        // Needs setVip called first and a VIP with an IP; otherwise this throws
        // NullPointerException.
        return vip.getIp().getSubnet();
    }

    public DpSubnet getOutSubnet() {
        // Needs setOutIp called first, for the same reason.
        return outIp.getSubnet();
    }

    public boolean isSimulated() {
        return simulated;
    }

    public void setSimulated(boolean simulated) {
        this.simulated = simulated;
    }

    /**
     * simulated stays false here even if loadBalancer is null.
     */
    public static DpLoadBalancer createDpLoadBalancer(LoadBalancer loadBalancer) {
        DpLoadBalancer dpLoadBalancer = new DpLoadBalancer();
        dpLoadBalancer.dcmLoadBalancer = loadBalancer;
        return dpLoadBalancer;
    }

    public static DpLoadBalancer createSimulatedDpLoadBalancer() {
        DpLoadBalancer dpLoadBalancer = new DpLoadBalancer();
        dpLoadBalancer.simulated = true;
        return dpLoadBalancer;
    }

    public void setVip(DpVip vip) {
        this.vip = vip;
    }

    public void setOutIp(DpIp outIp) {
        this.outIp = outIp;
    }

    public DpVip getVip() {
        return vip;
    }

    public DpIp getOutIp() {
        return outIp;
    }

    public String getId() {
        return id;
    }

    public void addProperties(List properties) {
        // Appends every entry as given, including ones already present; only addProperty skips
        // duplicates.
        this.properties.addAll(properties);
    }

    public void addProperties(Property[] properties) {
        this.properties.addAll(Arrays.asList(properties));
    }
    
    public void addProperty(Property property) {
        // Duplicates are detected with Property.equals.
        if(!properties.contains(property))
            properties.add(property);
    }

    public Property[] getProperties() {
        // Returns a new array, so changing it does not alter the stored list.
        return (Property[]) properties.toArray(new Property[properties.size()]);
    }
}
