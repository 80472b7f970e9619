/*
 * Models a route whose gateway, destination and default-route flag are read live from a
 * DpRouteInfoSet rather than from the fields inherited from DpRoute, so later changes to the info
 * set, such as its realizer or external flag, show through. The inherited setters for gateway,
 * destination and default route do not affect these overridden getters. Equality and hashing
 * delegate to the info set.
 */
package com.ibm.tivoli.orchestrator.apptopo.deployment;

/**
 * Extension of <code>DpRoute</code>.
 * This class extends route with the information set
 * it implements.
 */
public class DpFlexibleRoute extends DpRoute {
    public static final String IBM_COPYRIGHT =
            "Licensed Materials - Property of IBM\n" +
            "5724-F75\n" +
            "(C) Copyright IBM Corp.  2003, 2004\n" +
            "All Rights Reserved\n" +
            "US Government Users Restricted Rights -" +
            "Use, duplication or \ndisclosure restricted by GSA ADP Schedule " +
            "Contract with IBM Corp.";

    private DpRouteInfoSet info;

    /**
     * info must be non-null, because getDestination, getGateway, equals and hashCode all
     * dereference it.
     */
    public DpFlexibleRoute(DpRouteInfoSet info) {
        this.info = info;
    }

    public DpSubnet getDestination() {
        // An external destination yields the shared default-gateway marker instead of the info
        // set's destination subnet.
        if(isDefaultRoute())
            return DpSubnet.DEFAULT_GATEWAY_DESTINATION;
        else
            return info.getDestSubnet();
    }

    public String getInfoSetId() {
        return info.getId();
    }

    public boolean isDefaultRoute() {
        return info.isDestinationExternal();
    }

    /**
     * This is the realizer router's IP in the source subnet, so the info set needs a realizer
     * before this is called.
     */
    public DpIp getGateway() {
        return info.getRouterSourceIp();
    }

    public String toString() {
        return "com.ibm.tivoli.orchestrator.apptopo.deployment.DpFlexibleRoute{" +
                "info=" + info +
                "}";
    }

    public boolean equals(Object o) {
        if(this == o) return true;
        if(!(o instanceof DpFlexibleRoute)) return false;

        final DpFlexibleRoute dpRoute = (DpFlexibleRoute) o;

        // Routes are equal exactly when their info sets are equal, matching hashCode.
        if(!info.equals(dpRoute.info)) return false;

        return true;
    }

    public int hashCode() {
        return info.hashCode();
    }
}
