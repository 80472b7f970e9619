/*
 * Represents a switch fabric as a bare DcmObject with no fields of its own; both constructors only
 * forward to the superclass, the full one passing id, type, lock date and name.
 */
package com.quasavio.kanaha.datacentermodel;

import java.util.Date;

/**
 * DCM switch fabric.
 */
public class SwitchFabric extends DcmObject {

    public SwitchFabric() {
        super();
    }

    public SwitchFabric(int id, DcmObjectType type, Date lockedUntil, String name) {
        super(id, type, lockedUntil, name);
    }

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n" + "5724-F75\n"
            + "(C) Copyright Example Vendor Inc.  2003, 2004\n" + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -" + "Use, duplication or \n"
            + "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.";
}
