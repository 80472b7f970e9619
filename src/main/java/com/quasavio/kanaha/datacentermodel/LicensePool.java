package com.quasavio.kanaha.datacentermodel;

import java.sql.Timestamp;
import java.util.Date;

/**
* Describes a set of individual licenses that apply to a given piece of
* software purchased.
*/
public class LicensePool extends DcmObject {

    /**
     * An identifier to associated software product.
     */
    private Integer softwareProductId;

    /**
     * Are an unlimited number of licenses available.
     */
    private boolean unlimited;

    /**
     * The time period over which the license pool is available.
     */
    private Timestamp fromDate;

    /**
     * The time period over which the license pool is available.
     */
    private Timestamp toDate;

    /**
     * The license type that the software product was purchased with.
     */
    private int licenseType;

    /**
     * Is a license required, or just advisable
     */
    private boolean licenseAtInstall;

    /**
     * Is a license required, or just advisable
     */
    private boolean licenseAtStart;

    /**
     * The organisation that owns this licence.
     */
    private String owner;

    /**
     * The default constructor.
     */
    public LicensePool()
    {
        // licenseType stays 0, which matches none of the ids declared in LicenseType (1 to 3). Set
        // it with setLicenseType.
        super();
        init();
    }

    /**
     * Constructs a new license pool. This is used to represent a piece of
     * software purchased with a given license type. Used to manage the limits
     * on the number of usages allowed.
     */
    public LicensePool(int id, Date lockedUntil, String name, int licenseType)
    {
        // The object type is fixed to LICENSE_POOL. licenseType is stored as a raw int and is not
        // checked against LicenseType.
        super(id, DcmObjectType.LICENSE_POOL, lockedUntil, name);
        setLicenseType(licenseType);
        // init only touches the two license flags, so running it after setLicenseType does not
        // change the license type.
        init();
    }

    /**
     * Sets the defaults: a license is expected at install time but not at start. Because this
     * method is public, a later call overwrites any flags set since construction. unlimited, the
     * dates, owner and product are left alone.
     */
    public void init()
    {
        setLicenseAtStart(false);
        setLicenseAtInstall(true);
    }

    /**
     * @return Returns the productId.
     */
    public Integer getSoftwareProductId()
    {
        return softwareProductId;
    }

    /**
     * @return Returns the unlimited.
     */
    public boolean isUnlimited()
    {
        // False unless setUnlimited(true) is called.
        return unlimited;
    }

    /**
     * @param productId
     *            The productId to set.
     */
    public void setSoftwareProductId(Integer productId)
    {
        this.softwareProductId = productId;
    }

    /**
     * @param unlimited
     *            The unlimited to set.
     */
    public void setUnlimited(boolean unlimited)
    {
        this.unlimited = unlimited;
    }

    /**
     * @return Returns the fromDate.
     */
    public Timestamp getFromDate()
    {
        // Null until set. setFromDate and setToDate are independent of each other.
        return fromDate;
    }

    /**
     * @return Returns the toDate.
     */
    public Timestamp getToDate()
    {
        return toDate;
    }

    /**
     * @param fromDate
     *            The fromDate to set.
     */
    public void setFromDate(Timestamp fromDate)
    {
        this.fromDate = fromDate;
    }

    /**
     * @param toDate
     *            The toDate to set.
     */
    public void setToDate(Timestamp toDate)
    {
        this.toDate = toDate;
    }

    /**
     * @param licenseType
     *            The license type to use.
     */
    public void setLicenseType(int licenseType)
    {
        this.licenseType = licenseType;
    }

    /**
     * @return The license type to use.
     */
    public int getLicenseType()
    {
        // Holds the id of a LicenseType entry, such as 1 for C, 2 for B or 3 for N. It is 0 after
        // the default constructor.
        return licenseType;
    }

    /**
     * @return Returns the is a license required for an install, or just advisable.
     */
    public boolean isLicenseAtInstall()
    {
        return licenseAtInstall;
    }

    /**
     * @return Returns the is a license required for a start, or just advisable.
     */
    public boolean isLicenseAtStart()
    {
        return licenseAtStart;
    }

    /**
     * @param licenseAtInstall
     *            set value of is a license required for an install, or just advisable.
     */
    public void setLicenseAtInstall(boolean licenseAtInstall)
    {
        this.licenseAtInstall = licenseAtInstall;
    }

    /**
     * @param licenseAtStart
     *            set value of is a license required for a start, or just advisable.
     */
    public void setLicenseAtStart(boolean licenseAtStart)
    {
        this.licenseAtStart = licenseAtStart;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }
    

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n"
            + "5724-F75\n" + "(C) Copyright Example Corp.  2003, 2004\n"
            + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -Use, duplication or \n"
            + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

}
