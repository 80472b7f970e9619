package com.quasavio.kanaha.datacentermodel;

import java.io.Serializable;
import java.util.Date;

/**
 * Records when an IP address of a subnetwork was last used by a NIC and until when it stays blocked
 * from being handed out again.
 */
public class AddressAllocationHistory implements Serializable {

	private int subnetworkId;
	private int nicId;
	private String ipaddress;
	private Date blockedUntil;
	private Date lastUsed;

	public AddressAllocationHistory() {
	}

	public AddressAllocationHistory(int subnetworkId, int nicId, String ipaddress, Date blockedUntil, Date lastUsed) {
		this.subnetworkId = subnetworkId;
		this.nicId = nicId;
		this.ipaddress = ipaddress;
		this.blockedUntil = blockedUntil;
		this.lastUsed = lastUsed;
	}

	public int getSubnetworkId() {
		return subnetworkId;
	}

	public void setSubnetworkId(int subnetworkId) {
		this.subnetworkId = subnetworkId;
	}

	public int getNicId() {
		return nicId;
	}

	public void setNicId(int nicId) {
		this.nicId = nicId;
	}

	public String getIpaddress() {
		return ipaddress;
	}

	public void setIpaddress(String ipaddress) {
		this.ipaddress = ipaddress;
	}

	public Date getBlockedUntil() {
		return blockedUntil;
	}

	public void setBlockedUntil(Date blockedUntil) {
		this.blockedUntil = blockedUntil;
	}

	public Date getLastUsed() {
		return lastUsed;
	}

	public void setLastUsed(Date lastUsed) {
		this.lastUsed = lastUsed;
	}
}
