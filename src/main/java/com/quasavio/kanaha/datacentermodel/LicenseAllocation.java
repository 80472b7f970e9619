package com.quasavio.kanaha.datacentermodel;

import java.sql.Timestamp;

/**
* A very simple object to store a link to a specific broker and other basic
* pieces of relevent information.
*/
public class LicenseAllocation {
    /**
     * A unique identifier.
     */
    private int licenseAllocationId = -1;

    /**
     * An identifier to the license pool.
     */
    private int licensePoolId;

    /**
     * The date that this allocation started.
     */
    private Timestamp startDateTime;

    /**
     * The date that this allocation ended.
     */
    private Timestamp endDateTime;

    /**
     * An identifier to associated managed system (if applicable).
     */
    private Integer managedSystemId;

    /**
     * An identifier to associated software product (if applicable).
     */
    private Integer productId;

    /**
     * An identifier for associated broker.
     */
    private int brokerId;

    /**
     * The default constructor.
     */
    public LicenseAllocation()
    {
        // licenseAllocationId stays -1 until setLicenseAllocationId is called. brokerId and
        // licensePoolId stay 0, and the dates and optional ids stay null.
        super();
    }

    /**
     * Create an allocation using the provided information.
     */
    public LicenseAllocation(int licensePoolId, Timestamp startDateTime, int brokerId)
    {
        // The fields are set through the setters. endDateTime, managedSystemId and productId are
        // left null, and licenseAllocationId keeps its starting value of -1.
        super();
        setLicensePoolId(licensePoolId);
        setStartDateTime(startDateTime);
        setBrokerId(brokerId);
    }

    /**
     * @return Returns the endDateTime.
     */
    public Timestamp getEndDateTime()
    {
        // Null until setEndDateTime is called.
        return endDateTime;
    }

    /**
     * @return Returns the licenseAllocationId.
     */
    public int getLicenseAllocationId()
    {
        return licenseAllocationId;
    }

    /**
     * @return Returns the licensePoolId.
     */
    public int getLicensePoolId()
    {
        return licensePoolId;
    }

    /**
     * @return Returns the managedSystemId.
     */
    public Integer getManagedSystemId()
    {
        // This is a wrapper rather than an int, so it can be null when the allocation is tied to
        // no managed system.
        return managedSystemId;
    }

    /**
     * @return Returns the productId.
     */
    public Integer getProductId()
    {
        // Null when no software product applies to this allocation.
        return productId;
    }

    /**
     * @return Returns the startDateTime.
     */
    public Timestamp getStartDateTime()
    {
        return startDateTime;
    }

    /**
     * @param endDateTime The endDateTime to set.
     */
    public void setEndDateTime(Timestamp endDateTime)
    {
        this.endDateTime = endDateTime;
    }

    /**
     * @param licenseAllocationId The licenseAllocationId to set.
     */
    public void setLicenseAllocationId(int licenseAllocationId)
    {
        this.licenseAllocationId = licenseAllocationId;
    }

    /**
     * @param licensePoolId The licensePoolId to set.
     */
    public void setLicensePoolId(int licensePoolId)
    {
        this.licensePoolId = licensePoolId;
    }

    /**
     * @param managedSystemId The managedSystemId to set.
     */
    public void setManagedSystemId(Integer managedSystemId)
    {
        this.managedSystemId = managedSystemId;
    }

    /**
     * @param productId The productId to set.
     */
    public void setProductId(Integer productId)
    {
        this.productId = productId;
    }

    /**
     * @param startDateTime The startDateTime to set.
     */
    public void setStartDateTime(Timestamp startDateTime)
    {
        this.startDateTime = startDateTime;
    }

    public int getBrokerId()
    {
        return brokerId;
    }

    public void setBrokerId(int brokerId)
    {
        this.brokerId = brokerId;
    }

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n"
            + "5724-F75\n" + "(C) Copyright Example Corp.  2003, 2004\n"
            + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -Use, duplication or \n"
            + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

}
