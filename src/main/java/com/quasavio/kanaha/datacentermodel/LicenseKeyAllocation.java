/*
 * Links one license allocation to one license key by holding their two integer ids, with plain
 * getters and setters and no further logic; equals is not overridden, so two instances holding the
 * same pair are still distinct objects.
 */
package com.quasavio.kanaha.datacentermodel;

public class LicenseKeyAllocation {
    /**
     * An identifier to license allocation.
     */
    private int licenseAllocationId;

    /**
     * An identifier to the license key.
     */
    private int licenseKeyId;

    /**
     * The default constructor.
     */
    public LicenseKeyAllocation()
    {
        // No constructor takes the ids, so both stay at 0 until setLicenseAllocationId and
        // setLicenseKeyId are called.
        super();
    }

    public int getLicenseAllocationId()
    {
        return licenseAllocationId;
    }

    public int getLicenseKeyId()
    {
        return licenseKeyId;
    }

    public void setLicenseAllocationId(int licenseAllocationId)
    {
        this.licenseAllocationId = licenseAllocationId;
    }

    public void setLicenseKeyId(int licenseKeyId)
    {
        this.licenseKeyId = licenseKeyId;
    }

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n"
            + "5724-F75\n" + "(C) Copyright Example Corp.  2003, 2004\n"
            + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -Use, duplication or \n"
            + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

}
