/*
 * Gives Raid a DcmObject base with no fields of its own; both constructors only forward to
 * DcmObject.
 */
package com.quasavio.kanaha.datacentermodel;

import java.util.Date;

public class Raid extends DcmObject {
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

    public Raid( ) {
        super( );
    }

    /**
     * @param id
     * @param type
     * @param lockedUntil
     * @param name
     */
    public Raid(int id, DcmObjectType type, Date lockedUntil, String name) {
        // The caller supplies the object type, so nothing here fixes it to one value, unlike
        // classes that pass their own DcmObjectType.
        super(id, type, lockedUntil, name);

    }
}
