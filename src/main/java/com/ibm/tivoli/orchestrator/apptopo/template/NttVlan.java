/*
 * Models a VLAN as a named node with a numeric id and an ordered list of its subnets.
 * NetworkTopologyTemplate walks this list to collect subnets and to find the VLAN that holds a
 * given subnet.
 */
package com.ibm.tivoli.orchestrator.apptopo.template;

import com.ibm.tivoli.orchestrator.apptopo.constants.NTTNodeType;

import java.util.ArrayList;
import java.util.List;

public class NttVlan extends NttNode{

    public final static String IBM_COPYRIGHT = "Licensed Materials - Property of Examplesoft Inc." +
            "\n5724-F75" + "\n(C) Copyright Examplesoft Inc.  2003, 2004" + "\nAll Rights Reserved" + "\nUS Government Users Restricted Rights -" +
            "Use, duplication or " + "\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.";

    private int vlanId;
    /**
     * vlanId is not assigned from this constant. It starts at Java's default of 0, which equals
     * this value.
     */
    public static final int DEFAULT_VLAN_ID = 0;
    private List subnets = new ArrayList();
    
    
    public NttVlan(String name) {
        super(name, NTTNodeType.VLAN);
    }
    
    public int getVlanId() {
        return vlanId;
    }
    public void setVlanId(int vlanId) {
        this.vlanId = vlanId;
    }
    /**
     * Returns the live list, not a copy, so a caller's additions or removals change this VLAN's
     * subnets.
     */
    public List getSubnets() {
        return subnets;
    }
    public void addSubnet(NttSubnet subnet) {
        subnets.add(subnet);
    }
    /**
     * Ignores every field, so parsed name/value pairs never change a VLAN.
     */
    public void setField(String name, String value) {
    }    
}
