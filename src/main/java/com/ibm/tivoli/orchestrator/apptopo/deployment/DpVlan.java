/*
 * Pairs a VLAN number with a string id that the constructor generates from IdGeneratorEmulator. As
 * a result, two instances built with the same number normally differ by id and are not equal.
 * equals and hashCode both use the number and the id.
 */
package com.ibm.tivoli.orchestrator.apptopo.deployment;

import com.ibm.tivoli.orchestrator.apptopo.IdGeneratorEmulator;

public class DpVlan {
	
	public final static String IBM_COPYRIGHT =
	"Licensed Materials - Property of Acme Holdings\n"+
	"5724-F75\n" +
	"(C) Copyright Acme Holdings  2003, 2004\n" +
	"All Rights Reserved\n" +
	"US Government Users Restricted Rights -Use, " +
	"duplication or \ndisclosure restricted by " +
	"GSA ADP Schedule Contract with Acme Holdings";

    private int vlanNo;
    private String id;

    public DpVlan(int vlanNo) {
        this.vlanNo = vlanNo;
        this.id = generateVlanId();
    }

    /**
     * Prefixes "vlan-" to the next id; each call advances the shared generator.
     */
    private String generateVlanId() {
        return "vlan-"+ IdGeneratorEmulator.getNextId();
    }

    public int getVlanNo() {
        return vlanNo;
    }

    public void setVlanNo(int vlanNo) {
        this.vlanNo = vlanNo;
    }

    public String getId() {
        return id;
    }

    /**
     * Changing the id changes equality and hash, so it should not be changed while the object sits
     * in a hash-based collection.
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Two instances are equal only when both number and id match; two null ids count as matching.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DpVlan)) return false;

        final DpVlan dpVlan = (DpVlan) o;

        if (vlanNo != dpVlan.vlanNo) return false;
        if (id != null ? !id.equals(dpVlan.id) : dpVlan.id != null) return false;

        return true;
    }

    /**
     * Uses the same fields as equals, so equal objects hash alike; for example, number 2 with a
     * null id gives 29 * 2 + 0 = 58.
     */
    public int hashCode() {
        int result;
        result = vlanNo;
        result = 29 * result + (id != null ? id.hashCode() : 0);
        return result;
    }

    /**
     * Created during class initialization with number 0, which consumes one generated id.
     */
    public final static DpVlan DEFAULT_VLAN = new DpVlan(0);
}
