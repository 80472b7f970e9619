package com.quasavio.kanaha.datacentermodel;

import java.util.Date;

/**
 * ClusterAdminServer
 * 
 * 
 *
 */
public class ClusterAdminServer extends ManagedSystem implements Failable {
    
    public final static String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n" //$NON-NLS-1$
		+ "5724-F75\n" //$NON-NLS-1$					
		+ "(C) Copyright Example Vendor Inc.  2003, 2004\n" //$NON-NLS-1$
		+ "All Rights Reserved\n" //$NON-NLS-1$
		+ "US Government Users Restricted Rights -Use, duplication or \n" //$NON-NLS-1$
		+ "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc."; //$NON-NLS-1$

    /**
     * failed flag
     */
    private boolean failed;
    /**
     * cluster admin server TCP port
     */
    private int tcpPort;
    
    /**
     * constructor
     */
    public ClusterAdminServer() {
    }

    /**
     * @param id
     * @param type
     * @param lockedUntil
     * @param name
     * @param failed
     * @param tcpPort
     */
    public ClusterAdminServer(int id, DcmObjectType type, Date lockedUntil, String name, boolean failed, int tcpPort) {
        // Unlike BootServer, the caller supplies the DcmObjectType, so nothing here fixes it to a
        // cluster admin server type.
        super(id, type, lockedUntil, name);
        this.failed = failed;
        this.tcpPort = tcpPort;
    }

    /** 
     * @return Returns the failed.
     */
    public boolean isFailed() {
        return failed;
    }
    
    /**
     * @param failed The failed to set.
     */
    public void setFailed(boolean failed) {
        this.failed = failed;
    }
  
    /**
     * @return Returns the tcpPort.
     */
    public int getTcpPort() {
        return tcpPort;
    }
    
    /**
     * @param tcpPort The tcpPort to set.
     */
    public void setTcpPort(int tcpPort) {
        // Stored as given with no range check; the no-arg constructor leaves the port at 0 and
        // failed at false.
        this.tcpPort = tcpPort;
    }
    
}
