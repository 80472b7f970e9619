package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Form object for searching monitoring configurations.
 */
public class SearchMonitorConfigsForm extends BaseForm {
    /**
     * The IBM_COPYRIGHT and SEARCH_MONITOR_CONFIGS_FORM constants are not read by the shown code.
     */
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    public static final String SEARCH_MONITOR_CONFIGS_FORM = "searchMonitorConfigsForm";

    /**
     * -1 means no device model chosen. The search then treats it as any model.
     */
    private int deviceModelId = -1;
    /**
     * -1 means no monitoring application chosen. The search then treats it as any application.
     */
    private int monitorAppId = -1;
    /**
     * A string flag compared case-insensitively with "true". It starts as "false", so no search
     * runs until it is set.
     */
    private String mcSearch = "false";

    /**
     * Null until execute sets it. execute always sets a list, which is empty when no search ran.
     */
    private ArrayList allMonitorConfigs = null;

    /**
     *  Get the value of deviceModelId
     */
    public int getDeviceModelId() {
        return deviceModelId;
    }

    /**
     * Set the value of the deviceModelId
     * @param Id    the new value of the deviceModelId
     */
    public void setDeviceModelId(int Id) {
        deviceModelId = Id;
    }

    /**
     *  Get the value of monitorAppId
     */
    public int getMonitorAppId() {
        return monitorAppId;
    }

    /**
     * Set the value of the monitorAppId
     * @param Id    the new value of the monitorAppId
     */
    public void setMonitorAppId(int Id) {
        monitorAppId = Id;
    }

    public String getMCSearch(){
        return mcSearch;
    }

   /**
    * Set the value of the search (monitoring configurations)
    */
   public void setMCSearch(String search) {
       mcSearch = search;
   }

    /**
     * Fetch the list of all monitoring configurations
     */
    public Collection getAllMonitorConfigs() {
        // Returns the stored list itself.
        return allMonitorConfigs;
    }

   /**
    * Set the value of the monitoring configurations List
    */
    public void setAllMonitorConfigs(ArrayList list) {
        this.allMonitorConfigs = list;
    }

}
