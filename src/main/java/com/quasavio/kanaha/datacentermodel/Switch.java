/*
 * Describes a network switch as a managed system that can be failed or in maintenance, belonging
 * to a switch fabric by id and carrying a port count.
 */
package com.quasavio.kanaha.datacentermodel;

import java.util.Date;

/**
 * DCM switch object.
 */
public class Switch extends ManagedSystem implements Maintainable, Failable {

    public Switch() {
        // Leaves every field at its Java default: not failed, not in maintenance, fabric id 0 and
        // no ports.
        super();
    }

    public Switch(int id, DcmObjectType type, Date lockedUntil, String name, boolean failed, boolean inMaintenance,
            int switchFabricId) {
        // Sets failure, maintenance and fabric id but not numberOfPorts, which stays 0 until
        // setNumberOfPorts is called.
        super(id, type, lockedUntil, name);
        this.failed = failed;
        this.inMaintenance = inMaintenance;
        this.switchFabricId = switchFabricId;
    }

    public boolean isFailed() {
        return failed;
    }

    public void setFailed(boolean isFailed) {
        this.failed = isFailed;
    }

    public boolean isInMaintenance() {
        return inMaintenance;
    }

    public void setInMaintenance(boolean isInMaintenance) {
        this.inMaintenance = isInMaintenance;
    }

    /**
     * A plain int with no object link to a SwitchFabric; the no-argument constructor leaves it at
     * 0.
     */
    public int getSwitchFabricId() {
        return switchFabricId;
    }

    public void setSwitchFabricId(int id) {
        this.switchFabricId = id;
    }

    public int getNumberOfPorts() {
        return numberOfPorts;
    }

    public void setNumberOfPorts(int numberOfPorts) {
        this.numberOfPorts = numberOfPorts;
    }

    private boolean failed;

    private boolean inMaintenance;

    private int switchFabricId;

    private int numberOfPorts;

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n" + "5724-F75\n"
            + "(C) Copyright Example Vendor Inc.  2003, 2004\n" + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -" + "Use, duplication or \n"
            + "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.";

}
