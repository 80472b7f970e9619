package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

/**
 * This class defines the ActionForm bean used to store basic information for a
 * VLAN that has not been defined yet.
 * 
 */
public class VlanForm extends BaseForm
{
	public static final String IBM_COPYRIGHT =
		"Licensed Materials - Property of IBM\n"
			+ "5724-F75\n"
			+ "(C) Copyright IBM Corp.  2003, 2004\n"
			+ "All Rights Reserved\n"
			+ "US Government Users Restricted Rights -Use, duplication or \n"
			+ "disclosure restricted by GSA "
			+ "ADP Schedule Contract with IBM Corp.";

	/**
	 * The number assigned to the VLAN.
	 */
	private int vlanNumber = 0;

	/**
	 * The ID of the Subnetwork to which this VLAN belongs.
	 */
	private int subnetID = 0;

	public int getVlanNumber()
	{
		return vlanNumber;
	}

	/**
	 * No range check. VlanAction copies the value into the VLAN unchanged.
	 */
	public void setVlanNumber(int newVlanNumber)
	{
		vlanNumber = newVlanNumber;
	}

	/**
	 * Sets the Subnetwork ID.
	 * 
	 * @param int
	 *            newSubnetID - An int ID for a Subnetwork.
	 */
	public void setSubnetID(int newSubnetID)
	{
		// VlanAction.add sets this only when the parent is a Subnetwork. Otherwise the value
		// already in the form is kept, 0 for a new form.
		subnetID = newSubnetID;
	}

	/**
	 * Retrieves the Subnetwork ID.
	 * 
	 * @return int - The Subnetwork ID.
	 */
	public int getSubnetID()
	{
		return subnetID;
	}
}
