package com.quasavio.kanaha.datacentermodel;

import java.util.Date;

/**
 * Records the last drift check of one managed system under one discovery.
 */
public class DiscoveryExecution {
    public static final String IBM_COPYRIGHT = 
        "Licensed Materials - Property of IBM\n" +
        "5724-F75\n" +
        "(C) Copyright IBM Corp.  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -Use, duplication or \n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";


    private int discoveryId;
    private int managedSystemId;
    private Date lastDriftCheck;

    public DiscoveryExecution () {
    }

    /**
     * The Date is kept by reference, not copied, so later changes the caller makes to it show
     * through here.
     */
    public DiscoveryExecution (int discoveryId, int managedSystemId, Date lastDriftCheck) {
        this.discoveryId = discoveryId;
        this.managedSystemId = managedSystemId;
        this.lastDriftCheck = lastDriftCheck;
    }

    public int getDiscoveryId() {
        return discoveryId;
    }

    public int getManagedSystemId() {
        return managedSystemId;
    }

    /**
     * Returns the stored Date itself. It is null unless a Date was set.
     */
    public Date getLastDriftCheck() {
        return lastDriftCheck;
    }

    public void setDiscoveryId(int discoveryId) {
        this.discoveryId = discoveryId;
    }

    public void setManagedSystemId(int managedSystemId) {
        this.managedSystemId = managedSystemId;
    }

    public void setLastDriftCheck(Date lastDriftCheck) {
        this.lastDriftCheck = lastDriftCheck;
    }    
}
