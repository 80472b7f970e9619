/*
 * Struts form bean for a fibre-channel adapter port. It adds the adapter card name, permanent
 * address, link technology, group name and a connected permanent address to the fields it inherits
 * from InterfaceCardPortForm. FcAdapterAction fills it from an FcPort and reads it back when
 * saving.
 */
package com.ibm.tivoli.orchestrator.webui.storage.struts;

import com.quasavio.kanaha.webui.datacenter.struts.InterfaceCardPortForm;

public class FcAdapterForm extends InterfaceCardPortForm {
	
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n"
		+ "5724-F75\n"
		+ "(C) Copyright IBM Corp.  2003, 2004\n"
		+ "All Rights Reserved\n"
		+ "US Government Users Restricted Rights -"
		+ "Use, duplication or \ndisclosure restricted by GSA ADP Schedule"
		+ " Contract with IBM Corp.";
	
	/**
	 * Marks an unset id. FcAdapterAction compares the connected system id against it and stores it
	 * as the pep id when the port has none.
	 */
	public static final int NULL_ID = -1;
	
	public static final String FC_ADAPTER_FORM = "fcAdapterForm";
	
	private String HBAName;
	
	private String permanentAddress;
	
	private String linkTechnology;
	
	private int connectedPermanentAddress;
	
	private String groupName;
	
	public int getConnectedPermanentAddress() {
		return connectedPermanentAddress;
	}
	
	public String getHBAName(){
		return HBAName;
	}
	
	public String getPermanentAddress() {
		return permanentAddress;
	}
	
	public void setConnectedPermanentAddress(int value) {
		this.connectedPermanentAddress = value;
	}
	
	public void setHBAName(String value){
		  this.HBAName = value;	
	}

	public void setPermanentAddress(String value) {
		this.permanentAddress = value;
	}
	
	public String getLinkTechnology() {
		return linkTechnology;
	}
	
	public void setLinkTechnology(String value) {
		this.linkTechnology = value;
	}
	
	public String getGroupName() {
		return groupName;
	}
	
	public void setGroupName(String value) {
		this.groupName = value;
	}
}
