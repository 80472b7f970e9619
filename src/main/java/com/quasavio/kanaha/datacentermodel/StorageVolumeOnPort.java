/*
 * Links a port id and LUN number to an optional storage volume id, with a managed flag and its own
 * id.
 */
package com.quasavio.kanaha.datacentermodel;

public class StorageVolumeOnPort {

    public StorageVolumeOnPort() {
        super();
        // Defaults are id -1 and managed true, while port id and LUN number stay 0 and
        // storageVolumeId stays null.
        setId(-1);
        setManaged(true);
    }

    public StorageVolumeOnPort(int id, int portId, int lunNumber, boolean managed, Integer storageVolumeId) {
        super();
        setId(id);
        setPortId(portId);
        setLunNumber(lunNumber);
        setManaged(managed);
        // Every value goes through its setter, and storageVolumeId is stored even when null.
        setStorageVolumeId(storageVolumeId);
    }

    public int getId() {
        return id;
    }

    public int getLunNumber() {
        return lunNumber;
    }

    public int getPortId() {
        return portId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLunNumber(int lunNumber) {
        this.lunNumber = lunNumber;
    }

    public void setPortId(int portId) {
        this.portId = portId;
    }

    public Integer getStorageVolumeId() {
        return storageVolumeId;
    }

    public void setStorageVolumeId(Integer storageVolumeId) {
        this.storageVolumeId = storageVolumeId;
    }

    public boolean isManaged() {
        return managed;
    }

    public void setManaged(boolean managed) {
        this.managed = managed;
    }

    private int id;

    private int portId;

    private int lunNumber;

    /**
     * Boxed so the volume id can be held as null, unlike the int fields.
     */
    private Integer storageVolumeId;

    private boolean managed;

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n" + "5724-F75\n"
            + "(C) Copyright Example Vendor Inc.  2003, 2004\n" + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -" + "Use, duplication or \n"
            + "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.";
}
