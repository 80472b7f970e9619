package com.quasavio.kanaha.datacentermodel;

import java.util.Date;

/**
 * Base class for all physical entities that can be modelled in the data center.
 *
 */
public abstract class ManagedElement extends DcmObject {

    public static final String IBM_COPYRIGHT = "" //$NON-NLS-1$
            + "Licensed Materials - Property of Example Corp\n" + "5724-F75\n"
            + "(C) Copyright Example Corp.  2003, 2004\n"
            + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -Use, duplication or \n"
            + "disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

    /**
     * No argument constructor.
     */
    public ManagedElement() {}
    
    /**
     * @param id
     * @param type
     * @param lockedUntil
     * @param name
     */
    public ManagedElement(int id, DcmObjectType type, Date lockedUntil, String name) {
        // Passes all identity fields straight to DcmObject; this class adds no state of its own.
        super(id, type, lockedUntil, name);
    }

}
