/*
 * Wraps a data-center switch port together with the VLAN id planned for it and a flag showing
 * whether a VLAN was ever assigned.
 */
package com.ibm.tivoli.orchestrator.apptopo.deployment;

import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.SwitchPort;

public class DpSwitchPort implements HardwareInfrastructure {
    public static final String IBM_COPYRIGHT =
                        "Licensed Materials - Property of Example Vendor\n" +
                        "5724-F75\n" +
                        "(C) Copyright Example Vendor  2003, 2004\n" +
                        "All Rights Reserved\n" +
                        "US Government Users Restricted Rights -" +
                        "Use, duplication or \n" +
                        "disclosure restricted by GSA ADP Schedule " +
                        "Contract with Example Vendor.";
    
	/**
	 * Stays 0 until setVlanId is called; isConfigured tells an assigned 0 from the default.
	 */
	private int vlanId;

	private SwitchPort dcmSwitchPort;

	private boolean configured;

	public void setVlanId(int vlanId) {
		this.vlanId = vlanId;
		// Any call, even one that repeats the current VLAN, marks the port configured.
		this.configured = true;
	}
	
	public DpSwitchPort(SwitchPort dcmSwitchPort) {
		super();
		this.dcmSwitchPort = dcmSwitchPort;
	}

	public Integer getId() {
		// DpSwitch uses this value as the key when it stores the port.
		return this.dcmSwitchPort.getIntegerId();
	}

	public DcmObject getDcmObject() {
		return this.dcmSwitchPort;
	}

	public Integer getDcmObjectId() {
		if (this.dcmSwitchPort != null) {
			return this.dcmSwitchPort.getIntegerId();
		} else {
			return null;
		}
	}

	public int getVlanId() {
		return this.vlanId;
	}

	public boolean isConfigured() {
		return this.configured;
	}

}
