package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

/**
 * Form object for routing setting.
 */
public class RoutingInfoForm extends BaseForm {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Passed to RoutingInfo as entered. An empty string is not turned into null.
     */
    private String gateway = null;
    /**
     * -1 until a subnetwork is chosen, or until edit copies a stored subnet id.
     */
    private int subnetworkId = -1;
    /**
     * Sorted subnetworks offered by the JSP. Only add and edit fill it, so it is null otherwise.
     */
    private Object[] subnetworks = null;

    /**
     * Get the gateway.
     */
    public String getGateway() {
        return gateway;
    }

    /**
     * Get the subnetwork id.
     */
    public int getSubnetworkId() {
        return subnetworkId;
    }

    /**
     * Get the list of subnetworks.
     */
    public Object[] getSubnetworks() {
        return subnetworks;
    }

    /**
     * Set the gateway.
     * @param gateway gateway.
     */
    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    /**
     * Set the subnetwork id.
     * @param id subnetwork id.
     */
    public void setSubnetworkId(int id) {
        this.subnetworkId = id;
    }

    /**
     * Set the list of subnetworks.
     * @param array list of all subnetworks.
     */
    public void setSubnetworks(Object[] array) {
        this.subnetworks = array;
    }
}
