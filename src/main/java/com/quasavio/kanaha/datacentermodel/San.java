package com.quasavio.kanaha.datacentermodel;

import java.util.Date;

/**
 * Bean mapped to the datacentermodel.sans table in the DCM database.
 */
public class San extends DcmObject {
    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of IBM\n" +
        "5724-F75\n" +
        "(C) Copyright IBM Corp.  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -" +
        "Use, duplication or \ndisclosure restricted by GSA ADP Schedule " +
        "Contract with IBM Corp.";


    /**
     * This leaves the id, type and name as DcmObject's no-arg constructor sets them.
     */
    public San() {
        super();
    }

    /**
     * Represent a single SAN.
     *
     * @param id Object identifier.
     */
    public San(int id, DcmObjectType type, Date lockedUntil, String name) {
        // The caller chooses the object type, which is not fixed to a SAN type as it is in the
        // other beans here.
        super(id, type, lockedUntil, name);
    }

	
}
