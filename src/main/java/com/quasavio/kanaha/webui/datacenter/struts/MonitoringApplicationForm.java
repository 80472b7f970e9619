package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

import java.util.Collection;

/**
 * Form bean behind the monitoring application pages. The host server is held both as an id and as
 * a name. objectToForm sets both, but formToObject reads only the name.
 */
public class MonitoringApplicationForm extends BaseForm {

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n"
		+ "5724-F75\n"
		+ "(C) Copyright Example Corp.  2003, 2004\n"
		+ "All Rights Reserved\n"
		+ "US Government Users Restricted Rights -Use, duplication or \n"
		+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	public static final String MONITORING_APPLICATION_FORM = "monitoringApplicationForm";

	private String version;
	private String description;
	private String appHostServerName;
	/**
	 * -1 means no host server. It matches the value objectToForm writes when the application has a
	 * null host server id.
	 */
	private int appHostServerId = -1;
	private String vendor;
	/**
	 * objectToForm fills these lists with all servers and all monitoring configurations; they stay
	 * null until then.
	 */
	private Collection serverList = null;
	private Collection configList = null;

	/**
	 * Sets the appHostServerId.
	 * @param appHostServerId The appHostServerId to set
	 */
	public void setAppHostServerId(int appHostServerId) {
		this.appHostServerId = appHostServerId;
	}

	/**
	 * Returns the appHostServerId.
	 * @return The appHostServerId
	 */
	public int getAppHostServerId() {
		return appHostServerId;
	}

	/**
	 * Sets the appHostServerName.
	 * @param appHostServerName The appHostServerName to set
	 */
	public void setAppHostServerName(String appHostServerName) {
		this.appHostServerName = appHostServerName;
	}

	/**
	 * Returns the appHostServerName.
	 * @return The appHostServerName
	 */
	public String getAppHostServerName() {
		return appHostServerName;
	}

	/**
	 * @param description The description to set.
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return Returns the description.
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param version The version to set.
	 */
	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * @return Returns the version.
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * @param vendor The vendor to set.
	 */
	public void setVendor(String vendor) {
		this.vendor = vendor;
	}

	/**
	 * @return Returns the vendor.
	 */
	public String getVendor() {
		return vendor;
	}

	/**
	 * @return Returns the serverList.
	 */
	public Collection getServerList() {
		return serverList;
	}

	/**
	 * @param serverList The serverList to set.
	 */
	public void setServerList(Collection serverList) {
		this.serverList = serverList;
	}

	/**
	 * @return Returns the configList.
	 */
	public Collection getConfigList() {
		return configList;
	}

	/**
	 * @param configList The configList to set.
	 */
	public void setConfigList(Collection configList) {
		this.configList = configList;
	}

	/**
	 *  Returns the default name used when none is provided 
	 *  by the user.
	 * 
	 * @return Default Name of the Monitoring Application
	 */
	public String getDefaultName() {
		return "[new monitoring appplication]";
	}
}
