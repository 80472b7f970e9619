/*
 * Represents a router as a managed system with three flags: failed, in maintenance, and whether it
 * also acts as a firewall. The flags are independent plain fields, so setting one never changes
 * another.
 */
package com.quasavio.kanaha.datacentermodel;

/**
 * Bean mapped to the datacentermodel.routers table in the DCM database.
 */
public class Router extends ManagedSystem 
    implements Maintainable, Failable {
    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of IBM\n" +
        "5724-F75\n" +
        "(C) Copyright IBM Corp.  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -" +
        "Use, duplication or \ndisclosure restricted by GSA ADP Schedule " +
        "Contract with IBM Corp.";


    private boolean failed;
    private boolean inMaintenance;
    private boolean firewall;

    public Router() {
    }

    public Router(int id, boolean firewall) {
        // Sets id and firewall through setters after the implicit no-arg superclass constructor;
        // failed and inMaintenance start false.
        this.setId(id);
        this.setFirewall(firewall);
    }

    public boolean isFailed() {
        return failed;
    }

    public void setFailed(boolean failed) {
        this.failed = failed;
    }

    public boolean isInMaintenance() {
        return inMaintenance;
    }

    public void setInMaintenance(boolean inMaintenance) {
        this.inMaintenance = inMaintenance;
    }

    public boolean isFirewall() {
        return firewall;
    }

    public void setFirewall(boolean firewall) {
        this.firewall = firewall;
    }

}
