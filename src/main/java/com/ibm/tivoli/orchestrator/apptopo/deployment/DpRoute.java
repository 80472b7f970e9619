/*
 * Holds a mutable route made of a gateway IP, a destination subnet and flags for default and admin
 * routes. When defaultRoute is true, getDestination reports the shared
 * DEFAULT_GATEWAY_DESTINATION, while the stored destination is kept.
 */
package com.ibm.tivoli.orchestrator.apptopo.deployment;

/**
 * Represents route. Gateway of this route is specified
 * by <code>DpIp</code> and destination by <code>DpSubnet</code>.
 */
public class DpRoute {
    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of IBM\n" +
        "5724-F75\n" +
        "(C) Copyright IBM Corp.  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -" +
        "Use, duplication or \ndisclosure restricted by GSA ADP Schedule " +
        "Contract with IBM Corp.";

    private DpIp        gateway;
    private DpSubnet    destination;
    private boolean     defaultRoute;
    private boolean     admin;

    public DpIp getGateway() {
        return gateway;
    }

    public void setGateway(DpIp gateway) {
        this.gateway = gateway;
    }

    public DpSubnet getDestination() {
        // For example, setDestination(s) then setDefaultRoute(true) returns
        // DEFAULT_GATEWAY_DESTINATION; setDefaultRoute(false) returns s again.
        return defaultRoute == false ? destination : DpSubnet.DEFAULT_GATEWAY_DESTINATION;
    }

    public void setDestination(DpSubnet destination) {
        this.destination = destination;
    }

    public boolean isDefaultRoute() {
        return defaultRoute;
    }

    public void setDefaultRoute(boolean defaultRoute) {
        this.defaultRoute = defaultRoute;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }
}
