/*
 * Represents a boot server as a managed system; its full constructor fixes the object type to
 * BOOT_SERVER and takes only the id, lock time and friendly name from the caller.
 */
package com.quasavio.kanaha.datacentermodel;

import java.util.Date;

/**
 * Represents a boot server
 * 
 * @see Server
 * 
 *
 */
public class BootServer extends ManagedSystem {

    public final static String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n" //$NON-NLS-1$
		+ "5724-F75\n" //$NON-NLS-1$					
		+ "(C) Copyright Example Vendor Inc.  2003, 2004\n" //$NON-NLS-1$
		+ "All Rights Reserved\n" //$NON-NLS-1$
		+ "US Government Users Restricted Rights -Use, duplication or \n" //$NON-NLS-1$
		+ "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc."; //$NON-NLS-1$

    /**
     * constructor
     */
    public BootServer() {
    }

    public BootServer(int id, Date lockedUntil, String friendlyName) {
        // The type is passed here rather than taken as an argument, unlike ClusterAdminServer.
        super(id, DcmObjectType.BOOT_SERVER, lockedUntil, friendlyName);
    }

}
