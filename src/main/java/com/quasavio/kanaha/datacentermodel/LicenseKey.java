package com.quasavio.kanaha.datacentermodel;

import java.util.Date;

/**
* A key that represents a piece of software purchased with a given license
* type.
*/
public class LicenseKey extends DcmObject {
    /**
     * An identifier to associated licence pool.
     */
    private Integer licensePoolId;

    /**
     * Is this license in use by a managed system.
     */
    private boolean inUse;

    /**
     * The default constructor.
     */
    public LicenseKey()
    {
        // licensePoolId stays null and inUse stays false until their setters are called.
        super();
    }

    /**
     * Constructs a new license key. This is used to represent a piece of
     * software purchased with a given license type. Used to manage the limits
     * on the number of usages allowed.
     */
    public LicenseKey(int id, Date lockedUntil, String name)
    {
        // The object type is always LICENSE_KEY here, so this constructor cannot build a key of
        // another DcmObject type. licensePoolId and inUse keep their defaults.
        super(id, DcmObjectType.LICENSE_KEY, lockedUntil, name);
    }

    /**
     * @return Returns the inUse.
     */
    public boolean isInUse()
    {
        return inUse;
    }

    /**
     * @return Returns the licensePoolId.
     */
    public Integer getLicensePoolId()
    {
        // Null when the key belongs to no license pool.
        return licensePoolId;
    }

    /**
     * @param inUse The inUse to set.
     */
    public void setInUse(boolean inUse)
    {
        this.inUse = inUse;
    }

    /**
     * @param licensePoolId
     *            The licensePoolId to set.
     */
    public void setLicensePoolId(Integer licensePoolId)
    {
        this.licensePoolId = licensePoolId;
    }

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n"
            + "5724-F75\n" + "(C) Copyright Example Corp.  2003, 2004\n"
            + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -Use, duplication or \n"
            + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

}
