package com.quasavio.kanaha.datacentermodel;

import java.io.Serializable;

/**
 * A range of IP addresses of a subnetwork, from one address to another inclusive, that is blocked
 * from allocation.
 */
public class IpaddressRange implements Serializable {

	private int id;
	private String fromAddress;
	private String toAddress;
	private int subnetworkId;

	public IpaddressRange() {
	}

	public IpaddressRange(int id, String fromAddress, String toAddress, int subnetworkId) {
		this.id = id;
		this.fromAddress = fromAddress;
		this.toAddress = toAddress;
		this.subnetworkId = subnetworkId;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getFromAddress() {
		return fromAddress;
	}

	public void setFromAddress(String fromAddress) {
		this.fromAddress = fromAddress;
	}

	public String getToAddress() {
		return toAddress;
	}

	public void setToAddress(String toAddress) {
		this.toAddress = toAddress;
	}

	public int getSubnetworkId() {
		return subnetworkId;
	}

	public void setSubnetworkId(int subnetworkId) {
		this.subnetworkId = subnetworkId;
	}
}
