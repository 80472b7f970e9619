/*
 * Plain bean describing a route to apply to servers built from a server template: a gateway
 * string, a subnet id and the owning template id, plus its own id. It extends no class here, so
 * unlike Route it has no DcmObject fields, and its subnet is a primitive int rather than a
 * nullable Integer.
 */
package com.quasavio.kanaha.datacentermodel;

/**
 * Bean mapped to the datacentermodel.route_templates table in the DCM database.
 */
public class RouteTemplate {
    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of IBM\n" +
        "5724-F75\n" +
        "(C) Copyright IBM Corp.  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -" +
        "Use, duplication or \ndisclosure restricted by GSA ADP Schedule " +
        "Contract with IBM Corp.";


    /**
     * On the no-arg path all four fields start at 0 or null; there is no -1 marker like the other
     * beans use.
     */
    private int routeTemplateId;
    private String gateway;
    private int subnetId;
    private int serverTemplateId;

    public RouteTemplate() {
    }

    public RouteTemplate(int routerTemplateId, String gateway, int subnetId,
            int serverTemplateId) {
        super();
        this.routeTemplateId = routerTemplateId;
        this.gateway = gateway;
        this.subnetId = subnetId;
        this.serverTemplateId = serverTemplateId;
    }

    public String getGateway() {
        return gateway;
    }

    public int getRouteTemplateId() {
        return routeTemplateId;
    }

    public int getServerTemplateId() {
        return serverTemplateId;
    }

    public int getSubnetId() {
        return subnetId;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public void setRouteTemplateId(int routeTemplateId) {
        this.routeTemplateId = routeTemplateId;
    }

    public void setServerTemplateId(int serverTemplateId) {
        this.serverTemplateId = serverTemplateId;
    }

    public void setSubnetId(int subnetId) {
        this.subnetId = subnetId;
    }

    
}
