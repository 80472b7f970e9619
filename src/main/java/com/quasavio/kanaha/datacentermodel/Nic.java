/*
 * Models a network interface card as a Resource whose resource type is always the NIC type id,
 * adding a MAC address, the failed flag required by Failable and a netboot flag. Both argument
 * constructors forward id, name, system id, NIC type id, group name and managed flag to Resource,
 * then set the object type and the NIC fields. The default constructor sets only the resource
 * type.
 */
package com.quasavio.kanaha.datacentermodel;

import java.util.Date;

/**************************************************************************
 * Will be used for creating NIC object
 * 
 ***************************************************************************/
@SuppressWarnings("serial")
public class Nic extends Resource implements Failable {

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n5724-F75\n(C) Copyright Sample Vendor Inc.  "
			+ "2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights "
			+ "-Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Sample Vendor Inc.";

	private String macaddress;

	private boolean failed;
	
	private boolean netbootEnabled;
	
	/**
	 * Delegates unchanged to Resource, so the CMDB name for newId is built there.
	 */
	public String getCmdbName(int newId)
	{
		return super.getCmdbName(newId);
	}
	
	/**
	 * creates new NIc object without any values
	 */
	public Nic() {
		// Even an empty Nic reports the NIC resource type; macaddress stays null and both flags
		// stay false.
		setResourceType(ResourceType.NIC.getId());
	}

	public Nic(int id, DcmObjectType type, Date lockedUntil, String name,
			String macaddress, boolean managed, boolean failed,
			int systemId, String groupName) {
		super(id, name, systemId, ResourceType.NIC.getId(),
				groupName, managed, false);

		setObjectType(type);

		this.macaddress = macaddress;

		this.failed = failed;
		// Netboot always starts off here; only setNetbootEnabled turns it on.
		this.netbootEnabled = false;
	}

	public Nic(int id, DcmObjectType type, Date lockedUntil, String name,
			String macaddress, boolean managed, boolean failed,
			int systemId) {

		// Same as the constructor above but with a null group name.
		super(id, name, systemId, ResourceType.NIC.getId(), null,
				managed, false);

		setObjectType(type);

		this.macaddress = macaddress;

		this.failed = failed;
		this.netbootEnabled = false;
	}

	/**
	 * @return macaddress
	 */
	public String getMacaddress() {
		return macaddress;
	}

	public void setMacaddress(String macaddress) {
		this.macaddress = macaddress;
	}

	/**
	 * @return failed
	 */
	public boolean isFailed() {
		return failed;
	}

	/**
	 * @param failed -
	 *            indicates whether the nic is failed or not
	 */
	public void setFailed(boolean failed) {
		this.failed = failed;
	}

	/**
	 * @return netbootEnabled
	 */
	public boolean isNetbootEnabled() {
		return netbootEnabled;
	}
	
	/**
	 * @param netbootEnabled - indicates whether network booting is enabled
	 */
	public void setNetbootEnabled(boolean netbootEnabled) {
		this.netbootEnabled = netbootEnabled;
	}
}
