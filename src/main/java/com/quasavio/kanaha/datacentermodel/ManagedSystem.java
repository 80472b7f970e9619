package com.quasavio.kanaha.datacentermodel;

import java.util.Date;

/**
 * This is the base object for all managed system classes such as Chassis, Blade, Server,
 * etc.  It is a specialization of ManagedElement.
 */
public abstract class ManagedSystem extends ManagedElement {

    public static final String IBM_COPYRIGHT = "" //$NON-NLS-1$
            + "Licensed Materials - Property of Example Corp\n" + "5724-F75\n"
            + "(C) Copyright Example Corp.  2003, 2004\n"
            + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -Use, duplication or \n"
            + "disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
    
    /**
     * No-args default constructor.
     */
    public ManagedSystem() {
    
    }

    /**
     * Forwards unchanged to ManagedElement; each subclass passes its own DcmObjectType, since none
     * is fixed here.
     */
    public ManagedSystem(int id, DcmObjectType type, Date lockedUntil, String name) {
        super(id, type, lockedUntil, name);
    }

}
