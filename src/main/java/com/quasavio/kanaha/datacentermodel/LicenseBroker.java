package com.quasavio.kanaha.datacentermodel;

/**
* Describes a license broker, located by its JNDI name.
*/
public class LicenseBroker {

    /**
     * The identifier attribute.
     */
    private int brokerId;

    /**
     * The JNDI name for this broker
     */
    private String jndiName;

    /**
     * The associated licence pool ID
     */
    private Integer licensePoolId;
    
    /**
     * The description associated with a license pool
     */
    private String description;
    
    /**
     * The JNDI name for Dedicated Pool License Broker
     */
    public static final String DEDICATED_POOL_LICENSE_BROKER = "com.quasavio.ejb.licensemanagement.DedicatedPoolLicenseBrokerProxy";
    
    /**
     * The default constructor.
     */
    public LicenseBroker() {
        // Starts at -1 rather than the int default of 0. Both constructors use this same starting
        // id until setBrokerId is called.
        brokerId = -1;
    }

    /**
     * Construct this object with a JNDI name for the broker.
     */
    public LicenseBroker(String jndiName) {
        this.jndiName = jndiName;
        // jndiName is stored without a check and may be null. The id starts at the same value as
        // in the default constructor.
        brokerId = -1;
    }

    public int getBrokerId() {
        return brokerId;
    }

    public String getDescription() {
        return description;
    }

    public String getJndiName() {
        return jndiName;
    }

    public Integer getLicensePoolId() {
        // Null when the broker is tied to no license pool.
        return licensePoolId;
    }

    public void setBrokerId(int i) {
        brokerId = i;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setJndiName(String string) {
        jndiName = string;
    }

    public void setLicensePoolId(Integer integer) {
        licensePoolId = integer;
    }

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n"
            + "5724-F75\n" + "(C) Copyright Example Corp.  2003, 2004\n"
            + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -Use, duplication or \n"
            + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

}
