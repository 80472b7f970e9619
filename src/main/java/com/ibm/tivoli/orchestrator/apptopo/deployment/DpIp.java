/*
 * Represents an IP address that belongs to a DpSubnet and records what kind of object it is
 * defined on, via the router, server and load-balancer strings, plus that object's id.
 * Construction assigns a generated "ip-" id and registers the new address with its subnet.
 */
package com.ibm.tivoli.orchestrator.apptopo.deployment;

import com.ibm.tivoli.orchestrator.apptopo.IdGeneratorEmulator;

/**
 * Represents IP address
 *
 */
public class DpIp {
    public static final String IBM_COPYRIGHT =
            "Licensed Materials - Property of IBM\n" +
            "5724-F75\n" +
            "(C) Copyright IBM Corp.  2003, 2004\n" +
            "All Rights Reserved\n" +
            "US Government Users Restricted Rights -" +
            "Use, duplication or \ndisclosure restricted by GSA ADP Schedule " +
            "Contract with IBM Corp.";

    /**
     * Kind strings intended for the definedOn field.
     */
    public static final String IP_ROUTER = "router";
    public static final String IP_SERVER = "server";
    public static final String IP_LB = "load-balancer";

    private DpSubnet     subnet;
    private String id;
    private String definedOn;
    private String definedOnId;

    public DpIp(DpSubnet dpSubnet, String definedOn, String definedOnId) {
        this.subnet = dpSubnet;
        // The id is "ip-" plus the next generated id; if the generator yields 7, the id is "ip-7".
        this.id = createIpId();
        this.definedOn = definedOn;
        this.definedOnId = definedOnId;

        // All fields are set before the subnet sees this object; dpSubnet must be non-null or
        // construction fails here.
        subnet.addIp(this);
    }

    private String createIpId() {
        return new StringBuffer()
            .append("ip-")
            .append(IdGeneratorEmulator.getNextId())
            .toString();
    }

    public DpSubnet getSubnet() {
        return subnet;
    }

    /**
     * Only the reference changes; this does not call addIp on the new subnet.
     */
    public void setSubnet(DpSubnet subnet) {
        this.subnet = subnet;
    }

    public String getId() {
        return id;
    }

    public String getDefinedOn() {
        return definedOn;
    }

    public void setDefinedOn(String definedOn) {
        this.definedOn = definedOn;
    }

    public String getDefinedOnId() {
        return definedOnId;
    }
}
