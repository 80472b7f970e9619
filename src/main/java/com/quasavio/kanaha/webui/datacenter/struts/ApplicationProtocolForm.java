/*
 * Form bean for the application protocol pages. It adds default client and host ports to the
 * inherited fields, and ApplicationProtocolAction copies these to and from ApplicationProtocol.
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

public class ApplicationProtocolForm extends BaseForm {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n(C) Copyright Example Vendor  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

	public static final String APPLICATION_PROTOCOL_FORM = "applicationProtocolForm";
	/**
	 * Boxed, so an unset port is null rather than 0. Either port passes unchanged between the form
	 * and the protocol.
	 */
	private Integer defaultClientPort = null;
	private Integer defaultHostPort = null;

	public Integer getDefaultClientPort() {
		return defaultClientPort;
	}
	
	public Integer getDefaultHostPort() {
		return defaultHostPort;
	}

	public void setDefaultClientPort(Integer defaultClientPort) {
		this.defaultClientPort = defaultClientPort;
	}

	public void setDefaultHostPort(Integer defaultHostPort) {
		this.defaultHostPort = defaultHostPort;
	}
	
	
}
