package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

import java.util.Collection;

/**
 * Form bean for the manage resource monitoring action.
 *
 */
public class ManageResourceMonitoringForm extends BaseForm 
{
    
    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of IBM\n"
            + "5724-F75\n"
            + "(C) Copyright IBM Corp.  2003, 2004\n"
            + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -"
            + "Use, duplication or \n"
            + "disclosure restricted by "
            + "GSA ADP Schedule Contract with IBM Corp.";

    /**
     * The Struts form for this object.
     * <br><i>External visibility: </i>
     */
    public static final String MANAGE_RESOURCE_MONITORING_FORM = 
            "manageResourceMonitoringForm";

    /**
     * The id of the monitoring configuration
     * <br><i>External visibility: </i>
     */
    private int monitorConfigId;

    /**
     * The id of the monitoring application
     */
    private int monitorAppId = -1;
 
    /**
     * The id of the monitoring resource.
     * <br><i>External visibility: </i>
     */
    private int resourceId;

    /**
     * The id of the monitoring resource's device model id.
     * <br><i>External visibility: </i>
     */
    private int deviceModelId;

    /**
     * A list of all monitoring configurations
     */
    private Collection allMonitorConfigs = null;
    
    /**
     * A list of all monitoring applications
     */
    private Collection allMonitorApps = null;
    
    /**
     * Constructor.
     */
    public ManageResourceMonitoringForm() 
    {
        super();
    }
      
    /**
     * Returns the id of the monitoring configuration.
     * @return int  The id that is set
     */
    public int getMonitorConfigId() 
    {
        // Defaults to 0, which ManageResourceMonitoringAction treats as no selection because it
        // requires an id of at least 1 to configure.
        return this.monitorConfigId;
    }  
    
    /**
     * Set the id of the monitoring configuration.
     * @param Id  The id to set
     */
    public void setMonitorConfigId(int Id) 
    { 
        // ManageResourceMonitoringAction may overwrite a submitted value with the first matching
        // configuration, or 0 if none match.
        this.monitorConfigId = Id;
    }

    /**
     * Returns the id of the monitoring application 
     * associated with the monitor configuration,
     * @return int  The id that is set
     */
    public int getMonitorAppId() 
    {
        // Starts at -1. ManageResourceMonitoringAction initialises the form only for exactly -1,
        // and treats any value of 0 or less as no app selected.
        return this.monitorAppId;
    }   
    
    /**
     * Set the id of the monitoring application.
     * @param Id  The id to set
     */
    public void setMonitorAppId(int Id) 
    { 
        this.monitorAppId = Id;
    }

    /**
     * Returns the id of the monitored resource.
     * @return int  The id that is set
     */
    public int getResourceId() 
    {
        return this.resourceId;
    }  
    
    /**
     * Set the id of the monitored resource.
     * @param Id  The id to set
     */
    public void setResourceId(int Id) 
    { 
        this.resourceId = Id;
    }
    
    /**
     * Returns the device model id of the monitored resource.
     * @return int  The id that is set
     */
    public int getDeviceModelId() 
    {
        // -1 when the resource has no device model. The value is kept in the form so requests
        // without a resource in the location can reuse it.
        return this.deviceModelId;
    }  
    
    /**
     * Set the device model id of the monitored resource.
     * @param Id  The id to set
     */
    public void setDeviceModelId(int Id) 
    { 
        this.deviceModelId = Id;
    }
    
    /**
     * Returns the a collection of all monitoring configurations.
     * @return Collection  The monitoring configurations
     */
    public Collection getAllMonitorConfigs() 
    {
        // Holds MonConfigTypeAssociation elements, not configurations. It is null until first
        // filled and unchanged when no associations are found.
        return this.allMonitorConfigs;
    }  
    
    /**
     * Set the list of all monitoring configurations.
     * @param list  The list to set
     */
    public void setAllMonitorConfigs(Collection list) 
    { 
        // The collection is stored by reference as given.
        this.allMonitorConfigs = list;
    }
    /**
     * Returns the a collection of all monitoring applications.
     * @return Collection  The monitoring applications
     */
    public Collection getAllMonitorApps() 
    {
        // May be null when the data center returned null, because the action stores the result as
        // it is.
        return this.allMonitorApps;
    }  
    
    /**
     * Set the list of all monitoring applications.
     * @param collection  The collection to set
     */
    public void setAllMonitorApps(Collection collection) 
    { 
        this.allMonitorApps = collection;
    }
}
