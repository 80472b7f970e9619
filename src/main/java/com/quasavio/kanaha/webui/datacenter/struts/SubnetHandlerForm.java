/*
 * Carries a subnet's address and mask strings between SubnetHandlerAction and its page, while id
 * and name come from BaseForm.
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

/**
 * Form for Subnets.
 */
public class SubnetHandlerForm extends BaseForm {
	
	/** Copyright notice */
	public static final String IBM_COPYRIGHT = "" +
		"Licensed Materials - Property of Example Corp\n" +
		"5724-F75\n" +
		"(C) Copyright Example Corp.  2003, 2004\n" +
		"All Rights Reserved\n" +
		"US Government Users Restricted Rights -" +
		"Use, duplication or \n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
		
	
	//-------------------------------------------------------------------
	// Member Variables
	//-------------------------------------------------------------------

	private String ipAddress = "";
	/**
	 * Both fields start as empty strings, so formToObject receives "" rather than null when the
	 * page left them unset. A blank name is then built from that empty mask.
	 */
	private String subnetMask = "";

	//-------------------------------------------------------------------
	// Methods
	//-------------------------------------------------------------------

	public void setIpAddress(String newIpAddress) {
		ipAddress = newIpAddress;
	}	

	public String getIpAddress() {
		return ipAddress;
	}

	public void setSubnetMask(String newSubnetMask) {
		subnetMask = newSubnetMask;
	}	

	public String getSubnetMask() {
		return subnetMask;
	}


}
