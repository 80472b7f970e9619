package com.quasavio.kanaha.datacentermodel;

import java.io.Serializable;

/**
 * A named IP address space that subnetworks belong to.
 */
public class AddressSpace implements Serializable {

	private int addressSpaceId = -1;
	private String name;

	public AddressSpace() {
	}

	public int getAddressSpaceId() {
		return addressSpaceId;
	}

	public void setAddressSpaceId(int addressSpaceId) {
		this.addressSpaceId = addressSpaceId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
