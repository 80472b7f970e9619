/*
 * Form bean that carries a route's interface id, subnet id and gateway between the route pages and
 * RouteAction; the route's own id comes from BaseForm. A subnet id of -1 means no subnet.
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

public class RouteForm extends BaseForm {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    public static final String ROUTE_FORM = "routeForm";

    protected int interfaceId;
    protected int subnetId;
    protected String gateway;

    public int getInterfaceId() {
        return interfaceId;
    }

    public void setInterfaceId(int id) {
        interfaceId = id;
    }

    public int getSubnetId() {
        return subnetId;
    }

    public void setSubnetId(int id) {
        subnetId = id;
    }

    public String getGateway() {
        return gateway;
    }

    /**
     * The gateway is kept exactly as entered, and RouteAction turns an empty value into null.
     */
    public void setGateway(String ip) {
        gateway = ip;
    }
} // RouteForm
