/*
 * Holds the state of the monitoring configuration add/edit page, adding the owning monitoring
 * application's id and a list of applications to the inherited id, name and description;
 * MonitoringConfigurationAction fills it in add and objectToForm and reads it back in
 * formToObject.
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

import java.util.Collection;

public class MonitoringConfigurationForm extends BaseForm {

    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of Example Corp\n"
            + "5724-F75\n"
            + "(C) Copyright Example Corp.  2003, 2004\n"
            + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -Use, duplication or \n"
            + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    public static final String MONITORING_CONFIGURATION_FORM = "monitoringConfigurationForm";

    /**
     * Set by add to the parent application's id, or 0 when the location has no parent application.
     */
    private int monitorAppId;

    /**
     * Filled by add from all monitoring applications only when there is no parent application;
     * otherwise add leaves it unset.
     */
    private Collection monitorAppList;
    
	/**
	 * @param Id The Id to set.
	 */
	public void setMonitorAppId(int Id) {
		monitorAppId = Id;
	}

	/**
	 * @return Returns the monitorAppId.
	 */
	public int getMonitorAppId() {
		return monitorAppId;
	}
	
	/**
	 * @param list The monitorAppList to set.
	 */
	public void setMonitorAppList(Collection list) {
		monitorAppList = list;
	}
	
	/**
	 * @return Returns the monitorAppList.
	 */
	public Collection getMonitorAppList() {
	    return monitorAppList;
	}

}
