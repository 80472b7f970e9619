/*
 * Links two ports by id under a connection id, and uses that connection id alone as identity.
 * equals compares only that id and hashCode returns it, so the two agree when connections are kept
 * in hash-based collections.
 */
package com.quasavio.kanaha.datacentermodel;

/**
 * Class which models port connections.
 */
public class PortConnection {
    //************************************************************************
    // COPYRIGHT NOTICE
    //************************************************************************

    public static final String IBM_COPYRIGHT =
    "Licensed Materials - Property of Example Vendor\n"
    + "5724-F75\n"
    + "(C) Copyright Example Vendor Inc.  2003, 2004\n"
    + "All Rights Reserved\n"
    + "US Government Users Restricted Rights -Use, duplication or \n"
    + "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.";

    /**
     * Constructor defaults connection id to -1.
     */
    public PortConnection(){
        super();
        // Until setConnectionId is called the id is -1, so two new connections compare equal
        // whatever their port ids.
        setConnectionId(-1);
    }

//************************************************************************
// PUBLIC METHODS
//************************************************************************

    /**
     * Two port connections are equal when their connection ids match.
     * 
     * @param other
     *            The other object
     */
    public boolean equals(Object other) {

        // A null or non-PortConnection argument fails instanceof and falls through to false.
        if (other instanceof PortConnection) {
            return ((PortConnection) other).getConnectionId()
                    == this.getConnectionId();
        }

        return false;
    }

    public int hashCode() {
        // The id itself is the hash, so changing it while the object sits in a HashSet or HashMap
        // leaves it under its old bucket.
        return getConnectionId();
    }

    public int getConnectionId() {
        return connectionId;
    }

    public int getPortId1() {
        return portId1;
    }

    public int getPortId2() {
        return portId2;
    }

    public void setConnectionId(int connectionid) {
        this.connectionId = connectionid;
    }

    public void setPortId1(int portid1) {
        this.portId1 = portid1;
    }

    public void setPortId2(int portid2) {
        this.portId2 = portid2;
    }

    private int connectionId;

    private int portId1;

    private int portId2;
}
