/*
 * Plain pair that links a discovery id to a managed system id. It has no validation, and equality
 * is object identity because equals is not overridden.
 */
package com.quasavio.kanaha.datacentermodel;

public class DiscoveryAssociation {
    public static final String IBM_COPYRIGHT = 
        "Licensed Materials - Property of IBM\n" +
        "5724-F75\n" +
        "(C) Copyright IBM Corp.  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -Use, duplication or \n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private int discoveryId;
    private int managedSystemId;

    /**
     * Both ids stay 0 until the setters are called.
     */
    public DiscoveryAssociation () {
    }

    /**
     * Values are stored as given; nothing checks that either id refers to an existing record.
     */
    public DiscoveryAssociation (int discoveryId, int managedSystemId) {
        this.discoveryId = discoveryId;
        this.managedSystemId = managedSystemId;
    }

    public int getDiscoveryId() {
        return discoveryId;
    }

    public int getManagedSystemId() {
        return managedSystemId;
    }

    public void setDiscoveryId(int discoveryId) {
        this.discoveryId = discoveryId;
    }

    public void setManagedSystemId(int managedSystemId) {
        this.managedSystemId = managedSystemId;
    }    
}
