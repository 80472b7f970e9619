package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

/**
 * Form bean holding the fields of a license key.
 */
public class LicenseKeyForm extends BaseForm {
    /**
     * @uml.property  name="iBM_COPYRIGHT" readOnly="true"
     */
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * @uml.property  name="licensePoolId"
     */
    private static int licensePoolId = 0;
    /**
     * @uml.property  name="name"
     */
    private String name = null;
    /**
     * @uml.property  name="softwareProductId"
     */
    private int softwareProductId = 0;
    /**
     * @uml.property  name="inUse"
     */
    private boolean inUse = false;
    /**
     * @uml.property  name="managedSystemId"
     */
    private int managedSystemId = 0;
    /**
     * @uml.property  name="nULL_ID" readOnly="true"
     */
    public static final int NULL_ID = -1;

    /**
     * Returns the licensePoolId.
     * @return int
     * @uml.property  name="licensePoolId"
     */
    public int getLicensePoolId() {
        // The value is held in a static field, so a pool id set on one LicenseKeyForm is seen by
        // every instance.
        return licensePoolId;
    }

    /**
     * Sets the licensePoolId.
     * @param licensePoolId The licensePoolId to set
     * @uml.property  name="licensePoolId"
     */
    public void setLicensePoolId(int licensePoolId) {
        // Set by LicenseKeyAction.add from the parent pool and read by insert.
        this.licensePoolId = licensePoolId;
    }

    /**
     * Returns the softwareProductId.
     * @return int
     * @uml.property  name="softwareProductId"
     */
    public int getSoftwareProductId() {
        // Not read by LicenseKeyAction.
        return softwareProductId;
    }

    /**
     * Sets the softwareProductId.
     * @param softwareProductId The softwareProductId to set
     * @uml.property  name="softwareProductId"
     */
    public void setSoftwareProductId(int softwareProductId) {
        this.softwareProductId = softwareProductId;
    }

    /**
     * Returns the name.
     * @return String
     * @uml.property  name="name"
     */
    public String getName() {
        // The only field LicenseKeyAction copies between the form and the key on edit and update.
        return name;
    }

    /**
     * Sets the name.
     * @param name The name to set
     * @uml.property  name="name"
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the inuse.
     * @return boolean
     * @uml.property  name="inUse"
     */
    public boolean getInUse() {
        return inUse;
    }

    /**
     * Sets the inuse.
     * @param value The inuse to set
     * @uml.property  name="inUse"
     */
    public void setnUse(boolean value) {
        this.inUse = value;
    }

    /**
     * Returns the managedSystemId.
     * @return int
     * @uml.property  name="managedSystemId"
     */
    public int getManagedSystemId() {
        // Not read by LicenseKeyAction.
        return managedSystemId;
    }

    /**
     * Sets the managedSystemId.
     * @param value The managedSystemId to set
     * @uml.property  name="managedSystemId"
     */
    public void setManagedSystemId(int value) {
        this.managedSystemId = value;

    }

}
