/*
 * Tracks planned changes on one data-center switch: its ports keyed by port id, the VLAN ids it
 * must carry, and whether anything was changed. movePortToVlan ties these together by recording
 * the VLAN once, setting the port's VLAN and marking the switch configured.
 */
package com.ibm.tivoli.orchestrator.apptopo.deployment;

import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.Switch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DpSwitch implements HardwareInfrastructure {
    public static final String IBM_COPYRIGHT =
                        "Licensed Materials - Property of Example Vendor\n" +
                        "5724-F75\n" +
                        "(C) Copyright Example Vendor  2003, 2004\n" +
                        "All Rights Reserved\n" +
                        "US Government Users Restricted Rights -" +
                        "Use, duplication or \n" +
                        "disclosure restricted by GSA ADP Schedule " +
                        "Contract with Example Vendor.";

	private Switch dcmSwitch;

	private boolean configured;

	/**
	 * Keyed by DpSwitchPort.getId; adding a port whose id is already present replaces the earlier
	 * one.
	 */
	private Map switchPorts = new HashMap();
	private List vlans = new ArrayList();

	/**
	 * Creates a DpSwitch which uses the given Switch to find all necessary
	 * information for making the required switch activities.
	 * 
	 */
	public DpSwitch(Switch dcmSwitch) {
		super();
		this.dcmSwitch = dcmSwitch;
	}
	
	private void defineVlan(Integer vlanId) {
		// Each VLAN id is recorded once, and this step sets configured only when a new id is
		// added.
		if(!vlans.contains(vlanId)) {
			vlans.add(vlanId);
			this.configured = true;
		}
	}
	
	public Switch getDcmSwitch() {
		return this.dcmSwitch;
	}

	public void setDcmSwitch(Switch dcmSwitch) {
		this.dcmSwitch = dcmSwitch;
	}

	public void movePortToVlan(Integer switchPortId, int vlanId) {
		defineVlan(new Integer(vlanId));
		((DpSwitchPort) this.switchPorts.get(switchPortId)).setVlanId(vlanId);
		this.configured = true;
	}

	public Integer getId() {
		return dcmSwitch.getIntegerId();
	}

	public void addSwitchPort(DpSwitchPort switchPort) {
		this.switchPorts.put(switchPort.getId(), switchPort);
	}

	public boolean hasPort(Integer switchPortId) {
		return this.switchPorts.containsKey(switchPortId);
	}

	public DcmObject getDcmObject() {
		return this.dcmSwitch;
	}

	public Integer getDcmObjectId() {
		if (this.dcmSwitch != null) {
			return this.dcmSwitch.getIntegerId();
		} else {
			return null;
		}
	}

	public DpSwitchPort[] getSwitchPorts() {
		return (DpSwitchPort[]) this.switchPorts.values().toArray(
				new DpSwitchPort[0]);
	}

	public List getVlans() {
		// Returns the live list, so changes made by callers alter what this switch records.
		return this.vlans;
	}

	public boolean isConfigured() {
		return this.configured;
	}

}
