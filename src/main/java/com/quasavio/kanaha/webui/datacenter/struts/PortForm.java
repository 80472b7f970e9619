/*
 * Plain bean that PortAction places in the request, holding a port string and the VLAN and server
 * ids.
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

public class PortForm extends BaseForm {
	
	/**
	 * Starts as an empty string, not null; vlanId and serverId default to 0.
	 */
	private String port = "";
	int vlanId;
	int serverId;
	
	public void setPort(String s) {
		this.port = s;
	}
	
	public String getPort() {
		return this.port;
	}

	public void setVlanId(int value) {
		this.vlanId = value;
	}

	public int getVlanId() {
		return this.vlanId;
	}
	
	public void setServerId(int value) {
		this.serverId = value;
	}

	public int getServerId() {
		return this.serverId;
	}	
}
