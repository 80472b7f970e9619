/*
 * Holds the settings of one balanced address: a name, a DpIp, an inbound port range, an outbound
 * port, the owning load balancer and a balancing type. The constructor fixes the load balancer,
 * which has no setter. The IP, ports and name are filled in later through setters. getName depends
 * on the IP whenever no name was set.
 */
package com.ibm.tivoli.orchestrator.apptopo.deployment;

import com.ibm.tivoli.orchestrator.apptopo.constants.LoadBalancingType;

public class DpVip {
	
	public final static String IBM_COPYRIGHT =
	"Licensed Materials - Property of Acme Holdings\n"+
	"5724-F75\n" +
	"(C) Copyright Acme Holdings  2003, 2004\n" +
	"All Rights Reserved\n" +
	"US Government Users Restricted Rights -Use, " +
	"duplication or \ndisclosure restricted by " +
	"GSA ADP Schedule Contract with Acme Holdings";

    private String name;
    private DpIp ip;
    /**
     * Both ends of the inbound port range, like outPort, stay 0 until their setters are called.
     */
    private int firstInPort;
    private int lastInPort;
    private int outPort;
    private DpLoadBalancer loadBalancer;
    private LoadBalancingType loadBalancingType;

    /**
     * Name, IP and ports are left unset here, so callers must set the IP before getName is used on
     * an unnamed instance.
     */
    public DpVip(DpLoadBalancer loadBalancer, LoadBalancingType loadBalancingType) {
        this.loadBalancer = loadBalancer;
        this.loadBalancingType = loadBalancingType;
    }

    public void setIp(DpIp ip) {
        this.ip = ip;
    }

    public DpIp getIp() {
        return ip;
    }

    public int getFirstInPort() {
        return firstInPort;
    }

    public void setFirstInPort(int firstInPort) {
        this.firstInPort = firstInPort;
    }

    public int getLastInPort() {
        return lastInPort;
    }

    public void setLastInPort(int lastInPort) {
        this.lastInPort = lastInPort;
    }

    public int getOutPort() {
        return outPort;
    }

    public void setOutPort(int outPort) {
        this.outPort = outPort;
    }

    public DpLoadBalancer getLoadBalancer() {
        return loadBalancer;
    }

    public LoadBalancingType getLoadBalancingType() {
        return loadBalancingType;
    }

    public void setLoadBalancingType(LoadBalancingType loadBalancingType) {
        this.loadBalancingType = loadBalancingType;
    }

    /**
     * An explicit name wins; otherwise the IP's id is used. If neither the name nor the IP is set,
     * ip.getId() throws NullPointerException.
     */
    public String getName() {
        if (name != null) {
            return name;
        } else {
            return ip.getId();
        }
    }

    public void setName(String name) {
        this.name = name;
    }
}
