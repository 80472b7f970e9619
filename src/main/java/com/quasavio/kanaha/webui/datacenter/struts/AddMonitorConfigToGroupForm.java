package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

import java.util.Collection;

/**
* To manage the Logical Groups which have been linked to Monitor Applications.
* Resource types are linked to Monitor Applications through the association of a 
* Monitoring Configuration type to the monitoring application configuration, 
* and a Logical Group is linked to the resource type manually here, by defining
* a group and a monitoring configuration for a particular resource type and
* monitoring application.
* 
* Other classes: 
*   AddMonitorConfigToGroupAction.java
* 
*/
public class AddMonitorConfigToGroupForm extends BaseForm
{
    /**
     * Backing bean for AddMonitorConfigToGroupAction. It carries the chosen ids and the dropdown
     * lists between requests.
     */
    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of IBM\n" +
        "5724-F75\n" +
        "(C) Copyright IBM Corp.  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -" +
        "Use, duplication or \n" +
        "disclosure restricted by GSA ADP Schedule" +
        " Contract with IBM Corp.";

    public static final String ADD_MONITOR_CONFIG_TO_GROUP_FORM  = "addMonitorConfigToGroupForm";

    /**
     * A device model id of 0 means no resource type chosen yet; the action then picks defaults. A
     * monitor config id of 0 means none chosen.
     */
    private int deviceModelId;
    private int monitorConfigId;
    private int monitorAppId;
    private int groupId;

    /**
     * Filled by the action. allMonitorConfigs stays null when no configuration matches the
     * selected type and application.
     */
    private Collection allDeviceModels  = null;
    private Collection allMonitorApps  = null;
    private Collection allMonitorConfigs  = null;

    public int getDeviceModelId()
    {
        return deviceModelId;
    }

    public void setDeviceModelId(int Id)
    {
        deviceModelId = Id;
    }

    public int getMonitorConfigId()
    {
        return monitorConfigId;
    }

    public void setMonitorConfigId(int Id)
    {
        monitorConfigId = Id;
    }

    public int getMonitorAppId()
    {
        return monitorAppId;
    }

    public void setMonitorAppId(int Id)
    {
        monitorAppId = Id;
    }

    public int getGroupId()
    {
        return groupId;
    }

    public void setGroupId(int Id)
    {
        groupId = Id;
    }

    public Collection getAllDeviceModels()
    {
        return allDeviceModels;
    }

    public void setAllDeviceModels(Collection list)
    {
        allDeviceModels = list;
    }
    
    public Collection getAllMonitorApps()
    {
        return allMonitorApps;
    }

    public void setAllMonitorApps(Collection list)
    {
        allMonitorApps = list;
    }
    
    public Collection getAllMonitorConfigs()
    {
        return allMonitorConfigs;
    }

    public void setAllMonitorConfigs(Collection list)
    {
        allMonitorConfigs = list;
    }
}
