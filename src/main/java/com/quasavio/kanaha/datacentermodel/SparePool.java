/*
 * Data center model object for a spare pool, adding a single vlanId to the fields DcmObject keeps.
 */
package com.quasavio.kanaha.datacentermodel;

import java.util.Date;

public class SparePool extends DcmObject
{
    public static final String IBM_COPYRIGHT = ""
        + "Licensed Materials - Property of IBM\n5724-F75\n"
        + "(C) Copyright IBM Corp.  2003, 2004\n"
        + "All Rights Reserved\n"
        + "US Government Users Restricted Rights -"
        + "Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Plain int, so a pool built with the no-argument constructor reports 0 until setVlanId is
     * called.
     */
    private int vlanId;
    
    public SparePool() {}

    public SparePool(int id, DcmObjectType type, Date lockedUntil, String name, int vlanId) {
        // Id, type, lock expiry and name go to DcmObject; only vlanId is stored here.
        super(id, type, lockedUntil, name);
        this.vlanId = vlanId;
    }

/**
 * @return Returns the vlanId.
 */
public int getVlanId() {
    return vlanId;
}
/**
 * @param vlanId The vlanId to set.
 */
public void setVlanId(int vlanId) {
    this.vlanId = vlanId;
}
}
