package com.quasavio.kanaha.datacentermodel;

import java.io.Serializable;

/**
 * This is the Endstation-VLAN association. It links the
 * endstation and VLAN id.
 */
public class EndstationInVlan implements Serializable {
    public static final String IBM_COPYRIGHT = 
        "Licensed Materials - Property of IBM\n" +
        "5724-F75\n" +
        "(C) Copyright IBM Corp.  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -Use, duplication or \n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Both ids are int and default to 0 on the no-argument constructor.
     */
    private int vlanId;
    private int endpointId;

    public EndstationInVlan () {
    }

    /**
     * Takes the VLAN id first and the endpoint id second. Both are int, so swapped arguments still
     * compile.
     */
    public EndstationInVlan (int vlanId, int endpointId) {
        this.vlanId = vlanId;
        this.endpointId = endpointId;
    }

    /**
	 * @return Returns the endpointId.
	 */
	public int getEndpointId() {
		return endpointId;
	}

	/**
	 * @return Returns the vlanId.
	 */
	public int getVlanId() {
		return vlanId;
	}

	/**
	 * @param endpointId
	 *            The endpointId to set.
	 */
	public void setEndpointId(int endpointId) {
		this.endpointId = endpointId;
	}

	/**
	 * @param vlanId
	 *            The vlanId to set.
	 */
	public void setVlanId(int vlanId) {
		this.vlanId = vlanId;
	}
}
