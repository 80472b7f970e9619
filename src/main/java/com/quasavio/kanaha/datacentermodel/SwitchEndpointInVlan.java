package com.quasavio.kanaha.datacentermodel;

import java.io.Serializable;

/**
 * This class has an association between a switch endpoint and a vlan that it is
 * associated with, so that we know on which switch end points we can find a
 * given vlan.
 */
public class SwitchEndpointInVlan implements Serializable {

    /**
     * Leaves both ids at 0. equals is not overridden, so identical pairs are still distinct
     * objects.
     */
    public SwitchEndpointInVlan() {
        super();
    }

    /**
     * Records one endpoint-to-VLAN link; an endpoint in several VLANs needs one object per VLAN.
     */
    public SwitchEndpointInVlan(int vlanId, int endpointId) {
        this.vlanId = vlanId;
        this.endpointId = endpointId;
    }

    public int getEndpointId() {
        return endpointId;
    }

    public int getVlanId() {
        return vlanId;
    }

    public void setEndpointId(int endpointId) {
        this.endpointId = endpointId;
    }

    public void setVlanId(int vlanId) {
        this.vlanId = vlanId;
    }

    private int vlanId;

    private int endpointId;

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n" + "5724-F75\n"
            + "(C) Copyright Example Vendor Inc.  2003, 2004\n" + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -" + "Use, duplication or \n"
            + "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.";
}
