package com.quasavio.kanaha.datacentermodel;

import java.util.Date;

public class MonitoringApplication extends DcmObject {

    public static final String IBM_COPYRIGHT = "" //$NON-NLS-1$
            + "Licensed Materials - Property of Example Corp\n" + "5724-F75\n"
            + "(C) Copyright Example Corp.  2003, 2004\n"
            + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -Use, duplication or \n"
            + "disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

    /**
     * The version of the monitoring application.
     */
    private String version = null;

    /**
     * The vendor of the monitoring application.
     */
    private String vendor;

    /**
     * The description of the monitoring application.
     */
    private String description = null;

    /**
     * If specified, represents the server that is responsible for
     * hosting the monitoring application.
     */
    private Integer appHostServerId;

    /**
     * No-arg constructor.
     */
    public MonitoringApplication() {
        super();
        // Sets the type explicitly, so both constructors give MONITORING_APPLICATION.
        super.setObjectType(DcmObjectType.MONITORING_APPLICATION);
    }

    /**
     * The primary full argument constructor for this class.
     * @param lockedUntil
     * @param name
     * @param version
     * @param description
     * @param appHostServerId
     * @param vendor
     * @param id
     */
    public MonitoringApplication(Date lockedUntil, String name,
            String version, String description,
            Integer appHostServerId, String vendor, int id) {
        // The id is the last parameter here but the first argument to DcmObject; all other fields
        // are copied as given.
        super(id, DcmObjectType.MONITORING_APPLICATION, lockedUntil, name);
        this.version = version;
        this.description = description;
        this.appHostServerId = appHostServerId;
        this.vendor = vendor;
    }

    /**
     * @return Returns the appHostServerId.
     */
    public Integer getAppHostServerId() {
        // May be null when no hosting server is set.
        return appHostServerId;
    }

    /**
     * Always returns a non-null String.
     * @return Returns the description.
     */
    public String getDescription() {
        // Null is mapped to an empty string for callers, while the field stays null. So
        // setDescription(null) reads back as "".
        if (description == null) {
            return ""; //$NON-NLS-1$
        }
        return description;
    }

    /**
     * Always returns a non-null String.
     * @return Returns the vendor.
     */
    public String getVendor() {
        if (vendor == null) {
            return ""; //$NON-NLS-1$
        }
        return vendor;
    }

    /**
     * Always returns a non-null String.
     * @return Returns the version.
     */
    public String getVersion() {
        if (version == null) {
            return ""; //$NON-NLS-1$
        }
        return version;
    }

    /**
     * @param hostServerId The appHostServerId to set.
     */
    public void setAppHostServerId(Integer hostServerId) {
        appHostServerId = hostServerId;
    }

    /**
     * @param description The description to set.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @param vendor The vendor to set.
     */
    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    /**
     * @param version The version to set.
     */
    public void setVersion(String version) {
        this.version = version;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        // The hash depends only on the id. Changing the id through setId or setMonitorAppId while
        // the object is in a hash-based collection leaves it filed under the old hash.
        return this.getId();
    }

    /*
     * Wrapper around the DcmObject method.
     */
    public int getMonitorAppId() {
        return this.getId();
    }

    /*
     * Wrapper around the DcmObject method.
     */
    public void setMonitorAppId(int monitorAppId) {
        this.setId(monitorAppId);
    }

}
