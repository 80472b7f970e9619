/*
 * Groups network interface templates under an optional DpVlan. getVlanId falls back to a default
 * number when no VLAN is set.
 */
package com.ibm.tivoli.orchestrator.apptopo.deployment;

import java.util.ArrayList;
import java.util.List;

/**
 * NIC template on a vlan.
 * This class is used to point to multiple network interfaces
 */
public class DpNicTemplate {
    public static final String IBM_COPYRIGHT =
            "Licensed Materials - Property of IBM\n" +
            "5724-F75\n" +
            "(C) Copyright IBM Corp.  2003, 2004\n" +
            "All Rights Reserved\n" +
            "US Government Users Restricted Rights -" +
            "Use, duplication or \ndisclosure restricted by GSA ADP Schedule " +
            "Contract with IBM Corp.";

    private DpVlan vlan;
    private List   interfaces = new ArrayList();

    /**
     * Returned when vlan is null, so callers cannot distinguish a missing VLAN from a VLAN whose
     * number is 0.
     */
    private static final int DEFAULT_VLAN_NO = 0;

    public int getVlanId() {
        return vlan != null ? vlan.getVlanNo() : DEFAULT_VLAN_NO;
    }

    public void addInterface(DpNetworkInterfaceTemplate networkInterface) {
        // No duplicate check: adding the same interface twice lists it twice in getInterfaces.
        interfaces.add(networkInterface);
    }

    public DpNetworkInterfaceTemplate[] getInterfaces() {
        return (DpNetworkInterfaceTemplate[]) interfaces.toArray(new DpNetworkInterfaceTemplate[interfaces.size()]);
    }

    public DpVlan getVlan() {
        return vlan;
    }

    public void setVlan(DpVlan vlan) {
        this.vlan = vlan;
    }
}
