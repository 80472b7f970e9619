package com.quasavio.kanaha.datacentermodel;

import java.util.Date;

public class MonitoringConfiguration extends DcmObject {

    public static final String IBM_COPYRIGHT = "" //$NON-NLS-1$
            + "Licensed Materials - Property of Example Corp\n" + "5724-F75\n"
            + "(C) Copyright Example Corp.  2003, 2004\n"
            + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -Use, duplication or \n"
            + "disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

    /**
     * The link to the monitoring application that defines the configuration.
     */
    private int monitorAppId;
    
    /**
     * Longer, more verbose description of the monitoring configuration object.
     */
    private String description;

    /**
     * No-arg constructor.
     */
    public MonitoringConfiguration() {
        // Sets the type explicitly, so the no-arg path gives the same type as the full
        // constructor.
        super.setObjectType(DcmObjectType.MONITORING_CONFIGURATION);
    }

    /**
     * The primary full argument constructor for this class.
     */
    public MonitoringConfiguration(Date lockedUntil, String name,
            String description, int monitorAppId, int monitorConfigId) {
        // monitorConfigId becomes the DcmObject id, so getMonitorConfigId and getId always return
        // the same value.
        super(monitorConfigId, DcmObjectType.MONITORING_CONFIGURATION, lockedUntil, name);

        // Required field settings.
        this.monitorAppId = monitorAppId;
        this.description = description;
    }

    /**
     * Always returns a non-null String.
     * @return Returns the description.
     */
    public String getDescription() {
        if (description == null) {
            return ""; //$NON-NLS-1$
        }
        return description;
    }

    /**
     * @return Returns the monitorAppId
     */
    public int getMonitorAppId() {
        // This is 0 when the no-arg constructor was used and no value was set.
        return monitorAppId;
    }

    /**
     * @param description The description to set.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @param monitorAppId The 'id' field value from the MONITORING_APPLICATION object.
     */
    public void setMonitorAppId(int monitorAppId) {
        this.monitorAppId = monitorAppId;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        // The hash uses only the id. Changing it with setMonitorConfigId while the object is in a
        // hash-based collection leaves it under the old hash.
        return this.getId();
    }

    /*
     * Wrapper around the DcmObject method.
     */
    public int getMonitorConfigId() {
        return this.getId();
    }

    /*
     * Wrapper around the DcmObject method.
     */
    public void setMonitorConfigId(int monitorConfigId) {
        this.setId(monitorConfigId);
    }

    
}
