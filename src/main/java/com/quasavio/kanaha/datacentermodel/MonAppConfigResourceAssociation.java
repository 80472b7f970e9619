package com.quasavio.kanaha.datacentermodel;

/**
 * Associates a data center resource with a monitoring application, the deployed
 * monitoring configuration and the monitor state.
 *
 */
public class MonAppConfigResourceAssociation {

    public static final String IBM_COPYRIGHT = "" //$NON-NLS-1$
            + "Licensed Materials - Property of Example Corp\n" + "5724-F75\n"
            + "(C) Copyright Example Corp.  2003, 2004\n"
            + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -Use, duplication or \n"
            + "disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

    // Fields    
    
    /**
     * The resource this row associates with a deployed monitoring configuration.
     */
    private int resourceDcmObjectId;
    
    /**
     * The id of the monitoring app in use.
     */
    private int monitorAppId;
    
    /**
     * Unique identifier of the deployed monitoring configuration.
     * May be null.
     */
    private Integer deployedMonitorConfigId;
    
    /**
     * The current state of the monitor (see MonitorState).
     */
    private int monitorStateId;

    /**
     * No argument constructor.
     */
    public MonAppConfigResourceAssociation() {
     
    }
    
    /**
     * Primary constructor used to fully initialize this class.
     * @param resourceDcmObjectId
     * @param monitorAppId
     * @param deployedMonitorConfigId
     * @param monitorStateId
     */
    public MonAppConfigResourceAssociation(int resourceDcmObjectId, int monitorAppId,
            Integer deployedMonitorConfigId, int monitorStateId) {
        // Only deployedMonitorConfigId is an Integer, so only it can hold null. The other three
        // ids are int and default to 0 with the no-arg constructor.
        this.resourceDcmObjectId = resourceDcmObjectId;
        this.deployedMonitorConfigId = deployedMonitorConfigId;
        this.monitorAppId = monitorAppId;
        this.monitorStateId = monitorStateId;
    }
    
    /**
     * @return Returns the resourceDcmObjectId.
     */
    public int getResourceDcmObjectId() {
        return resourceDcmObjectId;
    }

    /**
     * @return Returns the deployedMonitorConfigId.
     */
    public Integer getDeployedMonitorConfigId() {
        // Can return null. Unboxing the result into an int without a null check throws
        // NullPointerException.
        return deployedMonitorConfigId;
    }

    /**
     * @return Returns the monitorAppId
     */
    public int getMonitorAppId() {
        return monitorAppId;
    }

    
    /**
     * @return Returns the monitorStateId
     */
    public int getMonitorStateId() {
        // Holds a MonitorState id. MonitorState.getMonitorState(int) turns it back into the state
        // object.
        return monitorStateId;
    }
    
    
    /**
     * @param resourceDcmObjectId The resourceDcmObjectId to set.
     */
    public void setResourceDcmObjectId(int resourceDcmObjectId) {
        this.resourceDcmObjectId = resourceDcmObjectId;
    }

    /**
     * @param deployedMonitorConfigId The deployedMonitorConfigId to set.
     */
    public void setDeployedMonitorConfigId(Integer deployedMonitorConfigId) {
        this.deployedMonitorConfigId = deployedMonitorConfigId;
    }

    /**
     * @param monitorAppId Id of the monitor application that performs the monitoring for
     *                     this monitoring configuration.
     */
    public void setMonitorAppId(int monitorAppId) {
        this.monitorAppId = monitorAppId;
    }
  
    /**
     * @param monitorStateId
     */
    public void setMonitorStateId(int monitorStateId) {
        // Any int is accepted; nothing checks it against the defined MonitorState ids, 0 to 3.
        this.monitorStateId = monitorStateId;
    }
    
}
