/*
 * Form bean for the discovery page, holding a name, a description, a discovery id and an optional
 * collection of discoveries. DiscoveryAction fills it and reads it back in formToObject.
 */
package com.ibm.tivoli.orchestrator.webui.datacenter.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

import java.util.Collection;

public class DiscoveryForm extends BaseForm {

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Acme Systems\n5724-F75\n(C) Copyright Acme Systems  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Acme Systems";

	public static final String DISCOVERY_FORM = "discoveryForm";

	/**
	 * Kept apart from the id that DiscoveryAction sets with setId; edit writes only that other id.
	 */
	private int discoveryId;
	private String name;
	private String description;

	private Collection discoveryList = null;

	
	public String getDefaultName() {
       	// Fixed placeholder label, returned whatever the form holds.
       	return "[new discovery]";
	}
	
	public int getDiscoveryId() {
		return discoveryId;
	}
	
	public Collection getDiscoveryList() {
		return discoveryList;
	}
	
	public String getName() {
		return name;
	}
	
	public void setDiscoveryId(int id) {
		discoveryId = id;
	}

	public void setDiscoveryList(Collection discoveryList) {
		this.discoveryList = discoveryList;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
	
}
